/*
 * Checks the friend search: results match on nickname, on the pinyin of a nickname and on the
 * account ignoring case. The logged-in user's own account is not listed, a friend without a
 * nickname is found only by account, and tapping a result opens the copied friend profile. Each
 * query is typed into the search box and the list is read back through Session.texts.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchPersonActivityTest {

    @Test
    public void findsFriendsByNicknamePinyinAndAccountAndOpensTheProfile() {
        Session.loginAs("13800000001");
        User nameless;
        synchronized (Store.get()) {
            // A friend with no nickname is created and befriended while holding the store's lock;
            // its generated user code is searched for below.
            nameless = Store.get().createUser("13900000009", "123456", 1);
            nameless.nickName = null;
            Store.get().im.befriend("ld100001", nameless.userCode);
        }
        SearchPersonActivity screen = Robolectric.buildActivity(SearchPersonActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.search_content);
        Ui.type(screen, R.id.edt_search, "李");
        // Only the first query waits, so that the friend list has loaded; the later queries are
        // asserted straight after typing.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("李四", "ld100002"), Session.texts(list));
        Ui.type(screen, R.id.edt_search, "ld100001");
        // Searching the account ld100001 yields only the empty-state row.
        assertEquals(Collections.singletonList("暂无数据"), Session.texts(list));
        // The upper-case account still matches, so the account match ignores case.
        Ui.type(screen, R.id.edt_search, "LD100002");
        assertEquals(Arrays.asList("李四", "ld100002"), Session.texts(list));
        // The friend without a nickname is found by account only.
        Ui.type(screen, R.id.edt_search, nameless.userCode);
        assertEquals(Collections.singletonList(nameless.userCode), Session.texts(list));
        // A pinyin spelling finds the friend whose nickname it spells.
        Ui.type(screen, R.id.edt_search, "wangwu");
        assertEquals(Arrays.asList("王五", "ld100003"), Session.texts(list));
        list.getChildAt(0).performClick();
        // Started by name, from the application context.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendProfileActivityCopy.class.getName(), profile.getComponent().getClassName());
        assertEquals("ld100003", profile.getStringExtra("chatId"));
    }
}
