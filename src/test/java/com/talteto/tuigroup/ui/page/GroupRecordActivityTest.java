/*
 * Robolectric tests of GroupRecordActivity, a screen that lists a group's member records in a
 * RecyclerView under a SmartRefreshLayout, with a second tab reached through tv_tui. Each test
 * logs in as the same phone number and opens the screen with a group id in the "id" extra. Checks
 * are made through Backend.await on the adapter's data size, its empty view or the latest toast,
 * not after a fixed sleep. The cases are: paging from 10 to 13 rows and switching tabs; a
 * load-more that fails and is then retried; a group id the backend refuses; and a group with no
 * records.
 */
package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuigroup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupRecordActivityTest {

    /**
     * Logs in before setup(), because setup() runs the activity through onCreate, onStart and
     * onResume, so anything the screen reads while starting already sees this user.
     */
    private static GroupRecordActivity open(String group) {
        Session.loginAs("13800000001");
        return Robolectric.buildActivity(GroupRecordActivity.class, new Intent().putExtra("id", group)).setup().get();
    }

    /**
     * Counts the adapter's data list, not the RecyclerView's children. Children are only the rows
     * laid out, while getData holds every loaded record, so the count reaches 13 even when fewer
     * rows are on screen.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void joinsAndLeavesPageByPage() {
        GroupRecordActivity screen = open("@TGS#1LD0001");
        RecyclerView list = screen.findViewById(R.id.recycle);
        Backend.await(() -> rows(list) == 10);
        assertEquals(Arrays.asList("王五", "扫码进群", "2024-05-12 18:00:00"), Session.texts(list.getChildAt(0)));
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoLoadMore();
        Backend.await(() -> {
            // Moves the main looper's clock on by 200 ms on each check, so delayed work posted by
            // the refresh layout and the adapter gets to run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // 13 is the first page of 10 plus a second page of 3.
            return rows(list) == 13;
        });
        Session.texts(list);
        // Scrolling to index 12, the last record, lays that row out, so the last child is the
        // final record.
        list.scrollToPosition(12);
        assertEquals(Arrays.asList("李四", "张三邀请进群", "2024-05-01 09:00:00"), Session.texts(list.getChildAt(list.getChildCount() - 1)));

        // On a phone-sized screen the rows overflow; scrolling before the other tab's reply binds rows.
        list.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.getRootView().layout(0, 0, 720, 640);
        Ui.tap(screen, R.id.tv_tui);
        list.scrollBy(0, 300);
        // The other tab's first page also has 10 rows. Row 0 must show its first record, not a
        // leftover row from the tab just left.
        Backend.await(() -> rows(list) == 10);
        assertEquals(Arrays.asList("王五", "主动退出群聊", "2024-05-12 10:00:00"), Session.texts(list.getChildAt(0)));
    }

    @Test
    public void aFailedLoadMoreStopsAndItsPageIsAskedAgain() {
        GroupRecordActivity screen = open("@TGS#1LD0001");
        RecyclerView list = screen.findViewById(R.id.recycle);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        Backend.await(() -> rows(list) == 10);
        String api = System.getProperty("socialapp.baseApi");
        // Appending "gone/" to the socialapp.baseApi property makes the next load-more request
        // fail. The original value is kept in api so it can be restored.
        System.setProperty("socialapp.baseApi", api + "gone/");
        refresh.autoLoadMore();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // RefreshState.None shows the layout left its loading state after the failure rather
            // than staying stuck.
            return refresh.getState() == RefreshState.None;
        });
        System.setProperty("socialapp.baseApi", api);
        refresh.autoLoadMore();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Reaching 13 rows proves the failed second page was asked for again, not skipped.
            return rows(list) == 13;
        });
    }

    @Test
    public void aGroupThatIsGoneShowsTheRefusal() {
        open("@TGS#GONE");
        Backend.await(() -> "群组不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGroupWithoutRecordsShowsTheEmptyView() {
        GroupRecordActivity screen = open("@TGS#1LD0002");
        RecyclerView list = screen.findViewById(R.id.recycle);
        Backend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).hasEmptyView());
        // The empty view's text is the only text in the list, so no record rows were added.
        assertEquals(Arrays.asList("暂无数据"), Session.texts(list));
    }
}
