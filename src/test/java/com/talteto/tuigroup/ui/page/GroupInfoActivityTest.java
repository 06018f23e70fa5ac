/*
 * Opens the group info screen as the owner or a plain member. It checks which entries each one
 * sees and that every entry starts the right screen with the group id. The owner flows are also
 * run through the screens they open: handing the group to another member, changing the avatar with
 * a picked photo, and choosing the credit delay. In each, the result of the second activity is fed
 * back with receiveResult and the group is read back from the store.
 */
package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {
    private static final String GROUP = "@TGS#1LD0001";

    static GroupInfoActivity open(String phone) {
        Session.loginAs(phone);
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("group_id", GROUP)).setup().get();
        LinearLayout icons = screen.findViewById(R.id.group_info_member_icons);
        // The screen counts as loaded once three member icons are shown and the delay label has
        // text, since both fill in asynchronously.
        Backend.await(() -> icons.getChildCount() == 3 && Ui.text(screen, R.id.group_info_delay_value).length() > 0);
        return screen;
    }

    @Test
    public void theOwnerSeesTheGroupItsMembersAndOpensEachEntry() {
        GroupInfoActivity screen = open("13800000001");
        assertEquals(Arrays.asList("群聊信息", "乐度交流群", "群ID：@TGS#1LD0001", "群成员(3)", "群二维码", "我的金币",
                        "向群主索要金币", "金币兑换", "金币明细", "未领取红包", "群组审核", "加群申请", "进退群记录", "红包到账方式",
                        "即时到账", "禁言管理", "禁止领取红包", "群组营销助手", "未到账红包", "金币兑换审核", "转让群主"),
                Session.texts(screen.findViewById(R.id.group_manager_base)));
        // Each row holds the view to tap, the screen expected (a Class, or a simple name resolved
        // in this package), and the extra that must carry the group id.
        Object[][] entries = {
                {R.id.group_info_members, GroupMemberActivity.class, "groupInfo"},
                {R.id.group_info_code, GroupCodeActivity.class, "info"},
                {R.id.group_info_invites, GroupApplyListActivity.class, "group_id"},
                {R.id.group_info_applies, GroupApplyManagerActivity.class, "group_id"},
                {R.id.group_info_record, GroupRecordActivity.class, "id"},
                {R.id.group_info_delay, RedPacketTypeChooseActivity.class, "id"},
                {R.id.group_info_mute, SettingChatPermissionActivity.class, "groupInfo"},
                {R.id.group_info_red_ban, SettingRedPermissionActivity.class, "groupInfo"},
                {R.id.group_info_token, SmartAiActivity.class, "info"},
                {R.id.group_info_my_coin, "MyMoneyActivity", "id"},
                {R.id.group_info_apply_coin, "ApplyMoneyActivity", "id"},
                {R.id.group_info_exchange, "RechargeMoneyActivity", "id"},
                {R.id.group_info_coin_details, "MoneyDetailsActivity", "id"},
                {R.id.group_info_red_unget, "RedUnGetActivity", "id"},
                {R.id.group_info_no_arrive, "NoArriveRedPacketActivity", "id"},
                {R.id.group_info_owner_recharge, "OwerRechargeActivity", "id"}};
        for (Object[] entry : entries) {
            Ui.tap(screen, (int) entry[0]);
            Intent opened = Ui.opened(screen);
            String name = entry[1] instanceof Class ? ((Class<?>) entry[1]).getName() : "com.talteto.tuigroup.ui.page." + entry[1];
            assertEquals(name, opened.getComponent().getClassName());
            String key = (String) entry[2];
            // Keys containing "nfo" ("info" and "groupInfo") carry a serialized GroupInfo whose id
            // is checked. The others carry the id as a plain string; for example,
            // group_info_record must put GROUP under "id".
            assertEquals(GROUP, key.contains("nfo") ? ((GroupInfo) opened.getSerializableExtra(key)).getId() : opened.getStringExtra(key));
        }
        Ui.tap(screen, R.id.group_info_my_coin);
        // The default is false, so this passes only if the owner's screen puts scan_type true
        // explicitly.
        assertTrue(Ui.opened(screen).getBooleanExtra("scan_type", false));
    }

    @Test
    public void aPlainMemberSeesNoManagementEntries() {
        GroupInfoActivity screen = open("13800000002");
        assertEquals(Arrays.asList("群聊信息", "乐度交流群", "群ID：@TGS#1LD0001", "群成员(3)", "群二维码", "我的金币",
                "向群主索要金币", "金币兑换", "金币明细", "未领取红包"), Session.texts(screen.findViewById(R.id.group_manager_base)));
        Ui.tap(screen, R.id.group_info_icon);
        // For a plain member, tapping the avatar starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Ui.tap(screen, R.id.group_info_my_coin);
        // The default here is true, so the assertion proves the extra is set to false rather than
        // left out.
        assertFalse(Ui.opened(screen).getBooleanExtra("scan_type", true));
    }

    @Test
    public void theOwnerHandsTheGroupToAMemberPickedFromTheList() {
        GroupInfoActivity screen = open("13800000001");
        Ui.tap(screen, R.id.group_info_change_owner);
        Intent pick = Ui.opened(screen);
        // The change-owner entry opens the member picker with filter 6. The picker then lists two
        // children, and the test expects the second to be the only other member, ld100003.
        assertEquals(6, pick.getIntExtra("filter", 0));
        GroupMemberActivity picker = Robolectric.buildActivity(GroupMemberActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.group_member_list);
        Backend.await(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("王五"), Session.texts(list.getChildAt(1)));
        list.getChildAt(1).performClick();
        Ui.tapTitleRight(picker, R.id.group_member_title_bar);
        assertEquals(Arrays.asList("ld100003"), shadowOf(picker).getResultIntent().getStringArrayListExtra("list"));
        // The picker's result, a list holding ld100003, is fed back into the info screen. The
        // screen then makes the transfer call and hides its management block.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.await(() -> screen.findViewById(R.id.group_info_manage).getVisibility() == View.GONE);
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        ImData.Group g = Store.get().im.groups.get(GROUP);
        assertEquals("ld100003", g.owner);
        // After the transfer the new owner has role 400 and the old owner drops to 200.
        assertEquals(400, g.role("ld100003"));
        assertEquals(200, g.role("ld100001"));
    }

    @Test
    public void theOwnerChangesTheAvatarWithAPickedPhoto() throws Exception {
        GroupInfoActivity screen = open("13800000001");
        // A photo is written into the app's pictures folder so the picker has exactly that image
        // to offer as item 0.
        File pictures = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "group.png"))) {
            out.write(Store.get().files.get("avatar_2.png").bytes);
        }
        Ui.tap(screen, R.id.group_info_icon);
        Intent pick = Ui.opened(screen);
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        // The photo list is reached by position: the second child of the content view's first
        // child.
        ListView photos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        photos.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String face = Store.get().im.groups.get(GROUP).faceUrl;
        // The upload stores a file whose URL contains /files/up_, and that URL becomes the group's
        // face.
        assertTrue(face, face.contains("/files/up_"));
    }

    @Test
    public void theCreditDelayChosenIsSavedAndShown() {
        GroupInfoActivity screen = open("13800000001");
        Ui.tap(screen, R.id.group_info_delay);
        Intent choose = Ui.opened(screen);
        // The chooser opens with type 0, the current setting.
        assertEquals(0, choose.getIntExtra("type", -1));
        RedPacketTypeChooseActivity chooser = Robolectric.buildActivity(RedPacketTypeChooseActivity.class, choose).setup().get();
        Ui.tap(chooser, R.id.tv_three_immediately);
        // Choosing three minutes shows the second check image and hides the first.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.hb_image2).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.hb_image1).getVisibility());
        Ui.tap(chooser, R.id.tvSure);
        Backend.await(chooser::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The chooser saves the delay itself before finishing, so the store holds 3 even before
        // the info screen gets the result.
        assertEquals(3, Store.get().groupData(GROUP).delayMinute);
        shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The label is updated from the returned result, which shows only after receiveResult.
        assertEquals("3分钟到账", ((TextView) screen.findViewById(R.id.group_info_delay_value)).getText().toString());
    }
}
