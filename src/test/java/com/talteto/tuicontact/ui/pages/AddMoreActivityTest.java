/*
 * Drives the search-and-add screen in its friend and group modes and checks the message each
 * attempt ends with. ask builds a fresh screen on every call, so each call sees the backend as the
 * test just left it. Between calls, the tests change flags on the shared Store while holding its
 * lock. A result reads as the found card's texts, a colon, then the add button's toast, or as the
 * toast alone when the search found nothing.
 */
package com.talteto.tuicontact.ui.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuicontact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AddMoreActivityTest {

    /** Searches on the add-friend screen (or the add-group one) and taps the add button; returns what it showed. */
    static String ask(boolean group, String key) {
        AddMoreActivity screen = Robolectric.buildActivity(AddMoreActivity.class,
                new Intent().putExtra("isGroup", group)).setup().get();
        Ui.type(screen, R.id.edt_search, key);
        // Clearing old toasts lets the wait below tell a new toast from one left by an earlier
        // call.
        ShadowToast.reset();
        Ui.tap(screen, R.id.btn_search);
        // Either outcome ends the wait: a shown result card means a match, while a toast without a
        // card means the search failed.
        Backend.await(() -> screen.findViewById(R.id.result).isShown() || ShadowToast.shownToastCount() > 0);
        if (!screen.findViewById(R.id.result).isShown()) {
            return ShadowToast.getTextOfLatestToast();
        }
        String found = String.join(" ", Session.texts(screen.findViewById(R.id.result)));
        Ui.tap(screen, R.id.btn_add);
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        return found + ": " + ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void findsAUserByCodeOrPhoneAndAsksAsTheirSwitchesAndBlacklistsAllow() {
        Session.loginAs("13800000002");
        User wang = Store.get().userByPhone("13800000003");
        // An unknown code yields only the not-found toast, so no card is shown.
        assertEquals("用户不存在", ask(false, "ld999999"));
        assertEquals("王五 乐度号：ld100003 添加到通讯录: 好友申请已发送，等待对方验证", ask(false, "13800000003"));
        // Fields of the shared Store are changed only while holding its monitor, as in every test
        // here.
        synchronized (Store.get()) {
            // With codeAddFlag 0, a search by code still finds the user, but the add is refused.
            wang.codeAddFlag = 0;
        }
        assertEquals("王五 乐度号：ld100003 添加到通讯录: 添加失败：对方不允许通过乐度号添加", ask(false, "ld100003"));
        synchronized (Store.get()) {
            wang.codeAddFlag = 1;
            // codeAddFlag is back to 1 and verifyFlag 0 turns the next accepted add into an
            // instant friendship instead of a request.
            wang.verifyFlag = 0;
            // Putting ld100002 in ld100003's blocked set makes the add fail as blacklisted, even
            // though verifyFlag is already 0.
            Store.get().im.blockedBy("ld100003").add("ld100002");
        }
        assertEquals("王五 乐度号：ld100003 添加到通讯录: 添加失败：你已被对方拉黑", ask(false, "ld100003"));
        synchronized (Store.get()) {
            Store.get().im.blocked.clear();
        }
        // With the block cleared, verifyFlag 0 adds the friend at once.
        assertEquals("王五 乐度号：ld100003 添加到通讯录: 已添加为好友", ask(false, "ld100003"));
        // The other side now lists the asker as a friend with an empty remark.
        assertEquals("", Store.get().im.friendsOf("ld100003").get("ld100002"));
        // A second add is refused because the two are already friends.
        assertEquals("王五 乐度号：ld100003 添加到通讯录: 添加失败：对方已是你的好友", ask(false, "ld100003"));
    }

    @Test
    public void findsAGroupByIdAndJoinsItAtOnceOrByRequest() {
        Session.loginAs("13800000002");
        // hike is the seeded group object; its addOpt decides how a join is handled.
        ImData.Group hike = Store.get().im.groups.get("@TGS#1LD0002");
        assertEquals("群不存在", ask(true, "@TGS#404"));
        synchronized (Store.get()) {
            // addOpt 1 turns a join into a pending application for the owner.
            hike.addOpt = 1;
        }
        assertEquals("周末徒步群 群ID：@TGS#1LD0002 申请加入: 入群申请已发送，等待群主审核", ask(true, "@TGS#1LD0002"));
        // The waiting application records the asker's code with status 0.
        assertEquals("ld100002 0", hike.applications.get(0).userID + " " + hike.applications.get(0).status);
        synchronized (Store.get()) {
            // addOpt 2 lets the user in at once.
            hike.addOpt = 2;
        }
        assertEquals("周末徒步群 群ID：@TGS#1LD0002 申请加入: 已加入群聊", ask(true, "@TGS#1LD0002"));
        assertTrue(Store.get().im.member(hike, "ld100002") != null);
        // Joining again fails, and the backend's own English reason follows the prefix.
        assertEquals("周末徒步群 群ID：@TGS#1LD0002 申请加入: 加入失败：already a group member", ask(true, "@TGS#1LD0002"));
    }

    @Test
    public void aUserFoundByPhoneIsAskedThoughTheyRefuseAddsByCode() {
        Session.loginAs("13800000002");
        synchronized (Store.get()) {
            // codeAddFlag 0 does not stop a user found by phone, who still receives a normal
            // friend request.
            Store.get().userByPhone("13800000003").codeAddFlag = 0;
        }
        assertEquals("王五 乐度号：ld100003 添加到通讯录: 好友申请已发送，等待对方验证", ask(false, "13800000003"));
    }
}
