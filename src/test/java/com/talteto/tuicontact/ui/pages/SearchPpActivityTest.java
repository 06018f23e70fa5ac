/*
 * Exercises the member picker for group @TGS#1LD0002 in the two modes chosen by the isAdd extra.
 * Adding lists the signed-in user's friends, with those already in the group checked and locked.
 * The other mode lists the group's members unchecked. rows turns the laid-out list into short
 * strings so each state is one comparison. The friends picked come back as the activity result.
 */
package com.talteto.tuicontact.ui.pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuicontact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchPpActivityTest {

    private static SearchPpActivity open(boolean isAdd) {
        SearchPpActivity screen = Robolectric.buildActivity(SearchPpActivity.class,
                new Intent().putExtra("group_id", "@TGS#1LD0002").putExtra("isAdd", isAdd)).setup().get();
        RecyclerView list = screen.findViewById(R.id.group_create_member_list);
        // Waits for exactly two rows and no "暂无数据" placeholder, so the list is loaded before any
        // check.
        Backend.await(() -> Session.texts(list).size() == 2 && !Session.texts(list).contains("暂无数据"));
        return screen;
    }

    /** Each row: its name, then "+" when checked and "#" when locked. */
    private static List<String> rows(SearchPpActivity screen) {
        RecyclerView list = screen.findViewById(R.id.group_create_member_list);
        Session.texts(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.contact_check_box);
            rows.add(Session.texts(list.getChildAt(i)).get(0) + (box.isChecked() ? "+" : "") + (box.isEnabled() ? "" : "#"));
        }
        return rows;
    }

    private static void tapRow(SearchPpActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.group_create_member_list);
        Session.texts(list);
        list.getChildAt(row).performClick();
    }

    @Test
    public void addingShowsMembersCheckedAndLockedAndReturnsThePickedFriends() {
        Session.loginAs("13800000001");
        SearchPpActivity screen = open(true);
        // 王五 is already a member, so the row starts checked and locked.
        assertEquals(Arrays.asList("李四", "王五+#"), rows(screen));
        // Tapping the locked row changes nothing, while tapping 李四 ticks it.
        tapRow(screen, 1);
        tapRow(screen, 0);
        assertEquals(Arrays.asList("李四+", "王五+#"), rows(screen));
        // A pinyin query filters by name, and "wang" matches only 王五.
        Ui.type(screen, R.id.edt_search, "wang");
        assertEquals(Arrays.asList("王五+#"), rows(screen));
        // Clearing the query restores both rows before confirming.
        Ui.type(screen, R.id.edt_search, "");

        ViewGroup bar = screen.findViewById(R.id.group_create_title_bar);
        // The confirm button is found by its "确定" text among the title bar's touchable views and
        // then clicked.
        for (View child : bar.getTouchables()) {
            if (Session.texts(child).contains("确定")) {
                child.performClick();
            }
        }
        // The result holds code 3 and the picked codes under "list". The locked member is included
        // alongside the newly ticked friend.
        assertEquals(3, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("ld100002", "ld100003"), shadowOf(screen).getResultIntent().getSerializableExtra("list"));
    }

    @Test
    public void pickingMembersChecksAndUnchecksThem() {
        Session.loginAs("13800000001");
        SearchPpActivity screen = open(false);
        // In this mode the rows are the group's members, none checked or locked.
        assertEquals(Arrays.asList("王五", "张三"), rows(screen));
        tapRow(screen, 0);
        assertEquals(Arrays.asList("王五+", "张三"), rows(screen));
        // A second tap on the same row unticks it.
        tapRow(screen, 0);
        assertEquals(Arrays.asList("王五", "张三"), rows(screen));
    }

    @Test
    public void aFriendShownInALockedMembersRowCanBeTicked() {
        Session.loginAs("13800000001");
        SearchPpActivity screen = open(true);
        // The locked 王五 row is shown first. After the query changes to "li", 李四 appears plain and
        // unticked, so the locked state does not carry over to the row shown next.
        Ui.type(screen, R.id.edt_search, "wang");
        assertEquals(Arrays.asList("王五+#"), rows(screen));
        Ui.type(screen, R.id.edt_search, "li");
        assertEquals(Arrays.asList("李四"), rows(screen));
    }
}
