/*
 * Drives the home screen's square tab for one seeded user; setUp switches to it and waits for the
 * three seeded posts. The first test checks the header name and a row's texts, and that tapping a
 * row opens SquareDetailsActivity. That screen is then built from the same intent to check its
 * title, HTML content and images. The second test adds a post to the backend store and checks that
 * load-more and pull-to-refresh both reload the whole feed.
 */
package com.talteto.socialapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.socialapp.ui.SquareDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {
    private HomeActivity home;
    private View tab;
    private RecyclerView feed;

    @Before
    public void setUp() {
        Session.loginAs("13800000001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_square).performClick();
        tab = home.getSupportFragmentManager().findFragmentByTag("square").requireView();
        feed = tab.findViewById(R.id.recycle);
        // Every test starts from exactly three feed items.
        Backend.await(() -> feed.getAdapter().getItemCount() == 3);
    }

    @Test
    public void feedWithTheUsersHeaderOpensAPostWithItsContentAndImages() {
        assertEquals("张三", Session.texts(tab.findViewById(R.id.tv_name)).get(0));
        // Row 0 is post 3, whose details list post_3_1.png. A feed row's texts are its
        // introduction and creation time.
        assertEquals(Arrays.asList("几张在江边拍的夜景，欢迎交流。", "2024-05-06 21:30:00"), Session.texts(feed.getChildAt(0)));
        feed.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SquareDetailsActivity.class.getName(), open.getComponent().getClassName());

        // Building the detail screen from the captured intent opens it with the extras the feed
        // put there.
        SquareDetailsActivity details = Robolectric.buildActivity(SquareDetailsActivity.class, open).setup().get();
        RecyclerView images = details.findViewById(R.id.recycle_item);
        Backend.await(() -> images.getAdapter() != null);
        assertEquals(Arrays.asList("城市夜景摄影分享", "2024-05-06 21:30:00"), Session.texts(details.getWindow().getDecorView()));
        WebView content = details.findViewById(R.id.tv_content);
        // The content goes into the WebView as HTML data, so the check reads the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("几张在江边拍的夜景"));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) images.getAdapter()).getData().size());
        assertTrue(((BaseQuickAdapter<?, ?>) images.getAdapter()).getData().get(0).toString().endsWith("post_3_1.png"));
    }

    @Test
    public void refreshAndLoadMoreReloadTheWholeFeed() {
        synchronized (Store.get()) {
            // Post id 4 has an empty main image and is added while holding the store's monitor.
            Store.Post p = new Store.Post();
            p.id = 4;
            p.introduce = "新的动态";
            p.mainImg = "";
            p.createTime = "2024-06-01 09:00:00";
            Store.get().posts.add(p);
        }
        SmartRefreshLayout refresh = tab.findViewById(R.id.refresh);
        // Load more is expected to bring back the whole feed of four, not just a next page. A
        // refresh afterwards keeps four items, with post 4 in row 0.
        refresh.autoLoadMore();
        // Waiting on settled as well keeps the next pull from starting while the previous one is
        // still animating.
        Backend.await(() -> settled(refresh) && feed.getAdapter().getItemCount() == 4);
        refresh.autoRefresh();
        Backend.await(() -> settled(refresh));
        assertEquals(4, feed.getAdapter().getItemCount());
        assertEquals("新的动态", Session.texts(feed.getChildAt(0)).get(0));
    }

    /** Lets the pull animations run; true once the spinner is back at rest. */
    private static boolean settled(SmartRefreshLayout refresh) {
        // Each call advances the main looper by 200 ms so the pull animations progress, so the
        // check only settles when polled repeatedly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return refresh.getState() == RefreshState.None;
    }
}
