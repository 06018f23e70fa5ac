/*
 * Opens the home screen's contacts tab and checks its list. The list has the new-friend entry
 * first, then the groups, then the friends sorted by letter, with a matching index bar. The search
 * box starts the person search, a friend row opens the copied friend profile with that contact,
 * and a group row opens the group profile with its GroupInfo.
 */
package com.talteto.socialapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.socialapp.ui.SearchPersonActivity;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.bean.GroupInfo;
import com.talteto.tuicontact.indexlib.IndexBar.widget.IndexBar;
import com.talteto.tuicontact.ui.pages.FriendProfileActivity;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {

    @Test
    public void contactsTabListsTheNewFriendEntryGroupsAndFriendsByLetter() {
        Session.loginAs("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_friend).performClick();
        View tab = home.getSupportFragmentManager().findFragmentByTag("friend").requireView();
        RecyclerView list = tab.findViewById(R.id.contact_member_list);
        // Five rows: the new-friend entry, two groups and two friends.
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("新的朋友", "乐度交流群", "周末徒步群", "李四", "王五"), Session.texts(list));
        // The arrow heads the index for the entries above the friends, followed by the initial
        // letters of the two friends.
        assertEquals(Arrays.asList("↑", "L", "W"), ((IndexBar) tab.findViewById(R.id.contact_indexBar)).getIndexes());

        tab.findViewById(R.id.view_search).performClick();
        // The search screen is started from the application context.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchPersonActivity.class.getName(), search.getComponent().getClassName());

        // Child 3 is the first friend; its intent carries a ContactItemBean.
        list.getChildAt(3).performClick();
        Intent friend = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendProfileActivityCopy.class.getName(), friend.getComponent().getClassName());
        assertEquals("ld100002", ((ContactItemBean) friend.getSerializableExtra("content")).getId());
        // Child 1 is the first group; it opens the group profile instead of the friend profile.
        list.getChildAt(1).performClick();
        Intent group = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("@TGS#1LD0001", ((GroupInfo) group.getSerializableExtra("content")).getId());
    }
}
