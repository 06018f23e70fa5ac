/*
 * Checks the favourites screen for user 1 against the seed: the first page of ten, loading the
 * rest, deleting one through its confirm dialog, and a group's stored name shown after the group
 * itself is gone. Rows are compared as their visible texts after a phone-sized layout.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {

    @Test
    public void favouritesPageByPageAndOneIsRemoved() {
        Session.loginAs("13800000001");
        ConnectActivity screen = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        // The first page stops at 10, and the next load brings the total to 12.
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("乐度交流群", "2024-05-12 12:00:00", "删除"), Session.texts(list.getChildAt(0)));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_connect).getVisibility());
        assertEquals(Arrays.asList("收藏的消息 11", "李四", "2024-05-11 12:00:00", "删除"), Session.texts(list.getChildAt(1)));

        ((SmartRefreshLayout) screen.findViewById(R.id.fresh)).autoLoadMore();
        Backend.await(() -> {
            // Each check moves the looper 200 ms ahead so that delayed work posted by the refresh
            // layout runs before the count is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getAdapter().getItemCount() == 12;
        });

        list.getChildAt(1).findViewById(R.id.delete).performClick();
        // Nothing is deleted until the dialog's confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The Store loses the row as well, going from 12 to 11.
        assertEquals(11, Store.get().collects.size());
        // The row below moves up, so the second row is now message 10.
        assertEquals("收藏的消息 10", Session.texts(list.getChildAt(1)).get(0));
    }

    @Test
    public void aFavouriteFromAGroupSinceDismissedShowsItsStoredName() {
        Session.loginAs("13800000001");
        synchronized (Store.get()) {
            // Only the IM group is removed; the favourite still shows the name it was saved with.
            Store.get().im.groups.remove("@TGS#1LD0001");
        }
        ConnectActivity screen = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        Backend.await(() -> list.getAdapter().getItemCount() == 10 && Session.texts(list.getChildAt(0)).contains("乐度交流群"));
    }
}
