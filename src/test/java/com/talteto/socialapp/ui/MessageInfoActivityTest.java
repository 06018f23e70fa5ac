/*
 * Checks the first user's two notice lists, the detailed one and the older compact one, for order,
 * field text and the unread dot. It also checks that a user with no notices sees only the empty
 * view.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageInfoActivityTest {

    /**
     * The i-th laid-out child is the i-th row only while the list sits at its top.
     */
    private static List<String> row(RecyclerView list, int i) {
        return Session.texts(list.getChildAt(i));
    }

    @Test
    public void noticesNewestFirstWithTheirContentOrTheEmptyView() {
        Session.loginAs("13800000001");
        RecyclerView list = Robolectric.buildActivity(MessageInfoActivity.class).setup().get().findViewById(R.id.recycle);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // The 05-03 refund notice sits above the 05-02 cash-out, so the newest comes first.
        assertEquals(Arrays.asList("红包退还通知", "2024-05-03 20:15:00", "退还金额:8.88", "当前状态:已退还",
                "退还时间:2024-05-03 20:15:00", "HB20240503201500001"), row(list, 0));
        assertEquals(Arrays.asList("提现成功通知", "2024-05-02 09:30:00", "提现金额:50.00", "当前状态:已到账",
                "提现时间:2024-05-02 09:30:00", "TX20240502093000001"), row(list, 1));

        Session.loginAs("13800000002");
        RecyclerView none = Robolectric.buildActivity(MessageInfoActivity.class).setup().get().findViewById(R.id.recycle);
        // The empty view is itself an adapter item, so an empty list counts one.
        Backend.await(() -> none.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("暂无数据"), Session.texts(none));
    }

    @Test
    public void olderMessageListShowsStatusesAndReadDots() {
        Session.loginAs("13800000001");
        // The flag is changed while holding the store's monitor, the same lock other tests hold to
        // keep the backend waiting.
        synchronized (Store.get()) {
            Store.get().msgs.get(0).readFlag = 1;
        }
        RecyclerView list = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.recycle);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("红包退还通知", "已退还", "2024-05-03 20:15:00"), row(list, 0));
        assertEquals(Arrays.asList("提现成功通知", "已到账", "2024-05-02 09:30:00"), row(list, 1));
        // After the first stored message's flag is set, only the first row shows the red dot.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view_red).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.view_red).getVisibility());
    }
}
