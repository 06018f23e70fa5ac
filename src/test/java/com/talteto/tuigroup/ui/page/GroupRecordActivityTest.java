package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuigroup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupRecordActivityTest {

    private static GroupRecordActivity open(String group) {
        Session.loginAs("13800000001");
        return Robolectric.buildActivity(GroupRecordActivity.class, new Intent().putExtra("id", group)).setup().get();
    }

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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return rows(list) == 13;
        });
        Session.texts(list);
        list.scrollToPosition(12);
        assertEquals(Arrays.asList("李四", "张三邀请进群", "2024-05-01 09:00:00"), Session.texts(list.getChildAt(list.getChildCount() - 1)));

        Ui.tap(screen, R.id.tv_tui);
        Backend.await(() -> rows(list) == 10);
        assertEquals(Arrays.asList("王五", "主动退出群聊", "2024-05-12 10:00:00"), Session.texts(list.getChildAt(0)));
    }

    @Test
    public void aGroupWithoutRecordsShowsTheEmptyView() {
        GroupRecordActivity screen = open("@TGS#1LD0002");
        RecyclerView list = screen.findViewById(R.id.recycle);
        Backend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).hasEmptyView());
        assertEquals(Arrays.asList("暂无数据"), Session.texts(list));
    }
}
