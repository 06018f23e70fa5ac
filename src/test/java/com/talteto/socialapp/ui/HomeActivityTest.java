/*
 * Checks that the home screen keeps one fragment per tab, shows only the selected one, and needs
 * two back presses to close.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.ui.fragment.FriendFragment;
import com.talteto.socialapp.ui.fragment.MessageFragment;
import com.talteto.socialapp.ui.fragment.MineFragment;
import com.talteto.socialapp.ui.fragment.SquareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tabsSwitchBetweenTheFourPagesAndBackTwiceLeaves() {
        Session.loginAs("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(MessageFragment.class, shown(home).getClass());
        assertTrue(home.findViewById(R.id.tab_message).isSelected());

        // Kept to prove that coming back to the first tab reuses the same fragment instead of
        // creating a new one.
        Fragment message = shown(home);
        // The two arrays are read in parallel: clicking tabs[i] must show an instance of pages[i]
        // and mark that tab selected, and the last entry returns to the starting tab.
        int[] tabs = {R.id.tab_friend, R.id.tab_square, R.id.tab_mine, R.id.tab_message};
        Class<?>[] pages = {FriendFragment.class, SquareFragment.class, MineFragment.class, MessageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], shown(home).getClass());
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }
        assertSame(message, shown(home));
        // Four fragments after visiting every tab means each page was added once and afterwards
        // only hidden or shown.
        assertEquals(4, home.getSupportFragmentManager().getFragments().size());

        // The first back press only warns with a toast; the second one right after it finishes the
        // activity.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Returns the single fragment that is not hidden, failing the test if none or more than one is
     * visible.
     */
    private static Fragment shown(HomeActivity home) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                visible.add(f);
            }
        }
        assertEquals(1, visible.size());
        return visible.get(0);
    }
}
