/*
 * Robolectric tests of the mute screen (SettingChatPermissionActivity), the red-packet ban screen
 * (SettingRedPermissionActivity) and a muted member sending in the group chat. Each screen is
 * built from a GroupInfo carrying the group id and a group type. Adding members goes through
 * GroupMemberActivity, whose result is handed back to the screen by pick. Results are checked on
 * screen and in Store data: a member's muteUntil and muted(), and the group's forbidden set.
 * Refusals are checked by toast text: a Work group, a plain member with no permission, and a muted
 * sender whose message is not stored.
 */
package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuigroup.R;
import com.talteto.tuichat.ui.page.TUIGroupChatActivity;
import com.talteto.tuicontact.util.ContactUtils;
import com.talteto.tuigroup.bean.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Mutes (SettingChatPermissionActivity) and red-packet bans (SettingRedPermissionActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingPermissionTest {
    private static final String GROUP = "@TGS#1LD0001";

    /**
     * Only the id and the type ("Public" or "Work") are set. The type decides whether the mute
     * screen accepts an add at all.
     */
    private static Intent group(String type) {
        GroupInfo info = new GroupInfo();
        info.setId(GROUP);
        info.setGroupType(type);
        return new Intent().putExtra("groupInfo", info);
    }

    /** Taps "添加", picks these rows of the ordinary members (李四, 王五) and hands the pick back. */
    private static void pick(Activity screen, int... rows) {
        Ui.tapTitleRight(screen, R.id.group_manage_title_bar);
        Intent intent = Ui.opened(screen);
        // The picker must be opened with filter 4, the filter that yields only the two ordinary
        // members listed below.
        assertEquals(4, intent.getIntExtra("filter", 0));
        GroupMemberActivity picker = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.group_member_list);
        // Two laid-out children means only 李四 and 王五 are offered. The logged-in owner is not among
        // them.
        Backend.await(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("选择成员", "确定", "李四", "王五"), Session.texts(picker.findViewById(android.R.id.content)));
        for (int row : rows) list.getChildAt(row).performClick();
        Ui.tapTitleRight(picker, R.id.group_member_title_bar);
        // Activities built separately by Robolectric are not linked, so the picker's result code
        // and intent are delivered to the screen by hand, with the intent the screen started.
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void theOwnerMutesAMemberWhoThenCannotSendAndLiftsTheMute() {
        Session.loginAs("13800000001");
        SettingChatPermissionActivity screen = Robolectric.buildActivity(SettingChatPermissionActivity.class, group("Public")).setup().get();
        RecyclerView muted = screen.findViewById(R.id.group_manage_muted_member_list);
        pick(screen, 0);
        Backend.await(() -> muted.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("李四", "解除"), Session.texts(muted.getChildAt(0)));
        // The stored member at index 1 is the one the mute must reach. It stays referenced so the
        // later unmute is checked on the same entry.
        ImData.Member member = Store.get().im.groups.get(GROUP).members.get(1);
        assertTrue(member.muted());

        muted.getChildAt(0).findViewById(R.id.JieJin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txSure).performClick();
        Backend.await(() -> muted.getAdapter().getItemCount() == 0);
        assertFalse(member.muted());
    }

    @Test
    public void aMutedMemberCannotSendInTheGroupChat() {
        Session.loginAs("13800000002");
        // muteUntil is in seconds, so current millis / 1000 + 60 mutes this member for one minute
        // from now. Index 1 is the member logged in here.
        Store.get().im.groups.get(GROUP).members.get(1).muteUntil = System.currentTimeMillis() / 1000 + 60;
        // The message count before sending, so the final assertion proves the refused message was
        // never stored.
        int sent = Store.get().im.msgs.size();
        ContactUtils.startChatActivity(GROUP, 2, "乐度交流群", "");
        // startChatActivity only records the started intent under Robolectric. The test takes that
        // intent and builds the chat activity from it.
        ActivityController<TUIGroupChatActivity> chat = Robolectric.buildActivity(TUIGroupChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ((EditText) chat.get().findViewById(com.talteto.tuichat.R.id.chat_message_input)).setText("我被禁言了吗");
        chat.get().findViewById(com.talteto.tuichat.R.id.send_btn).performClick();
        Backend.await(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, Store.get().im.msgs.size());
        chat.pause().stop().destroy();
    }

    @Test
    public void aPlainMemberMayNotMuteAndAWorkGroupHasNoMutes() {
        Session.loginAs("13800000002");
        SettingChatPermissionActivity work = Robolectric.buildActivity(SettingChatPermissionActivity.class, group("Work")).setup().get();
        Ui.tapTitleRight(work, R.id.group_manage_title_bar);
        assertEquals("该类型的群不支持禁言", ShadowToast.getTextOfLatestToast());
        // The Work group refuses at the add tap itself, so no picker is started.
        assertNull(shadowOf(work).getNextStartedActivity());

        SettingChatPermissionActivity screen = Robolectric.buildActivity(SettingChatPermissionActivity.class, group("Public")).setup().get();
        pick(screen, 1);
        Backend.await(() -> "10007, no permission".equals(ShadowToast.getTextOfLatestToast()));
        // Here the picker does open, but the backend refuses the mute of 王五 (row 1). Member index
        // 2 keeps muteUntil at 0.
        assertEquals(0, Store.get().im.groups.get(GROUP).members.get(2).muteUntil);
    }

    @Test
    public void theOwnerBarsMembersFromRedPacketsAndLiftsABar() {
        Session.loginAs("13800000001");
        SettingRedPermissionActivity screen = Robolectric.buildActivity(SettingRedPermissionActivity.class, group("Public")).setup().get();
        RecyclerView barred = screen.findViewById(R.id.recycle);
        pick(screen, 0, 1);
        Backend.await(() -> barred.getAdapter().getItemCount() == 2);
        // Picking rows 0 and 1 stores both ids in the forbidden set, in pick order.
        assertEquals(Arrays.asList("ld100002", "ld100003"), new ArrayList<>(Store.get().groupData(GROUP).forbidden));
        assertEquals(Arrays.asList("禁止领取红包名单", "添加", "李四", "解除", "王五", "解除"), Session.texts(screen.findViewById(android.R.id.content)));

        barred.getChildAt(0).findViewById(R.id.JieJin).performClick();
        // The confirm dialog names the member, so the assertion also proves row 0 is 李四.
        assertEquals("是否取消李四禁止领取红包权限?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogPrice)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txSure).performClick();
        Backend.await(() -> barred.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("ld100003"), new ArrayList<>(Store.get().groupData(GROUP).forbidden));
    }
}
