/*
 * Tests for the screen that sends coin packets: a lucky packet and an exclusive packet in a group,
 * a one-to-one packet paid from a shared group's coins, a sender with no pay password, and a group
 * with no coins. open installs a static success callback that records the screen's JSON payload in
 * sent[0] and then builds the screen from the given extras. pick drives the ChoosePersonActivity
 * the screen started and hands its result back to the screen by hand. Each test polls sent[0] to
 * learn that a packet went out, and then reads the stored packet by its packageId.
 */
package com.talteto.tuichat.ui.page;

import static com.talteto.socialapp.ui.RechargeActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.talteto.backend.MoneyData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.socialapp.ui.RechargeActivityTest;
import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.RedPacketBean;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendRedPackageActivityTest {
    /**
     * One-element holder for the last payload handed to onSuccess; it stays set across sends
     * within a test, so later waits look for new content instead of non-null.
     */
    private final String[] sent = {null};

    private SendRedPackageActivity open(String id, boolean group) {
        // The callback is static on the activity, so it is set again before every build; errors
        // are ignored and show only through toasts.
        SendRedPackageActivity.setmCallBack(new IUIKitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                sent[0] = (String) data;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        return Robolectric.buildActivity(SendRedPackageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendRedPackageActivity.class).putExtra("id", id).putExtra("index", 1).putExtra("flag", group)).setup().get();
    }

    /** Runs the picker the screen started and picks the row with this title; returns what it shows. */
    private static String pick(Activity screen, String title) {
        Intent asked = Ui.opened(screen);
        ChoosePersonActivity picker = Robolectric.buildActivity(ChoosePersonActivity.class, asked).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycle);
        // Waits until the picker's rows have loaded and include the wanted title.
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && Session.texts(list).contains(title));
        // Captures the title and all row texts before the tap, because tapping finishes the
        // picker.
        String shown = Ui.text(picker, R.id.tv_title) + " " + Session.texts(list);
        RechargeActivityTest.tapText(list, title);
        // Robolectric does not route results on its own, so the picker's result code and intent
        // are delivered to the screen here.
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shown;
    }

    @Test
    public void sendsLuckyAndExclusiveCoinPacketsInAGroupWithThePayPassword() {
        Session.loginAs("13800000001");
        SendRedPackageActivity screen = open("@TGS#1LD0001", true);
        Ui.tap(screen, R.id.tv_type);
        RechargeActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拼手气乐币");
        Ui.type(screen, R.id.edit_sq_num, "3");
        Ui.type(screen, R.id.edit_sq_price, "10");
        Ui.tap(screen, R.id.sp_send);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The right-hand text of the pay row shows the group balance of 200.0 before anything is
        // paid.
        assertEquals("余额：200.0", ((SuperTextView) popup.findViewById(R.id.sp_pay_type)).getRightString());
        press("1", "2", "3", "4", "5", "5");
        Backend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The first six digits are wrong and give the toast; then 12345, 7, delete and 6 leave
        // 123456, which is accepted.
        press("1", "2", "3", "4", "5", "7", "删除", "6");
        Backend.await(() -> sent[0] != null);
        RedPacketBean lucky = new Gson().fromJson(sent[0], RedPacketBean.class);
        MoneyData.Packet packet = Store.get().money.packets.get(Integer.parseInt(lucky.getPackageId()));
        assertEquals("3 10.0 3 190.0", lucky.getCount() + " " + lucky.getPrice() + " " + packet.shares.size() + " "
                + Store.get().money.coins("@TGS#1LD0001", "ld100001"));

        // sent[0] still holds the lucky payload, so the wait further down looks for ld100003
        // rather than for non-null.
        screen = open("@TGS#1LD0001", true);
        Ui.tap(screen, R.id.tv_type);
        RechargeActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "专属乐币");
        Ui.tap(screen, R.id.tv_zs_name);
        // The recipient picker lists each member's name followed by their user code.
        assertEquals("指定领取人 [张三, ld100001, 李四, ld100002, 王五, ld100003]", pick(screen, "王五"));
        Ui.type(screen, R.id.edit_zs_price, "5");
        Ui.tap(screen, R.id.sp_send);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Dismissing the pay popup must bring the screen's window alpha back to 1.
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0);
        Ui.tap(screen, R.id.sp_send);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        press("1", "2", "3", "4", "5", "6");
        Backend.await(() -> sent[0].contains("ld100003"));
        RedPacketBean exclusive = new Gson().fromJson(sent[0], RedPacketBean.class);
        assertEquals("王五 ld100003", exclusive.getToUserName() + " " + Store.get().money.packets
                .get(Integer.parseInt(exclusive.getPackageId())).giveUserCode);
    }

    @Test
    public void aOneToOneCoinPacketIsPaidFromASharedGroupAndNoPayPasswordAsksForOne() {
        Session.loginAs("13800000001");
        // A one-to-one packet: the id is a user code and the flag is false.
        SendRedPackageActivity screen = open("ld100002", false);
        Ui.type(screen, R.id.edit_zs_price, "2.5");
        Ui.tap(screen, R.id.sp_send);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        SuperTextView group = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sp_pay_group);
        // The pay-group row fills in once the sender's shared group and its balance have loaded.
        Backend.await(() -> group.getRightString().equals("乐度交流群(¥:200.0)"));
        group.performClick();
        assertEquals("选择群组 [乐度交流群, 乐币：200.0]", pick(screen, "乐度交流群"));
        press("1", "2", "3", "4", "5", "6");
        Backend.await(() -> sent[0] != null);
        MoneyData.Packet packet = Store.get().money.packets.get(Integer.parseInt(new Gson().fromJson(sent[0], RedPacketBean.class).getPackageId()));
        assertEquals("@TGS#1LD0001 ld100002 197.5", packet.groupCode + " " + packet.giveUserCode + " "
                + Store.get().money.coins("@TGS#1LD0001", "ld100001"));

        Session.loginAs("13800000002");
        screen = open("ld100001", false);
        Ui.type(screen, R.id.edit_zs_price, "1");
        Ui.tap(screen, R.id.sp_send);
        // For this second user the send tap opens the password set-up screen instead of the pay
        // popup.
        Intent setUp = Ui.opened(screen);
        // The regex strips the package from the short class name, and the extras are the user id
        // "2" and type 4.
        assertEquals("CreateAliActivity 2 4", setUp.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + setUp.getStringExtra("userId") + " " + setUp.getIntExtra("type", 0));
    }

    @Test
    public void noCoinsInTheGroupAreToldAsNone() throws Exception {
        Session.loginAs("13800000001");
        // A null reply for the group-coin request must end in the no-coins toast and not in the
        // pay popup.
        Runnable restore = Chat.answer("/api/group/userGroupCoin", r -> null);
        try {
            SendRedPackageActivity screen = open("@TGS#1LD0001", true);
            Ui.type(screen, R.id.edit_sq_price, "5");
            Ui.tap(screen, R.id.sp_send);
            Backend.await(() -> "暂无乐币".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            restore.run();
        }
    }
}
