/*
 * Checks the privacy settings screen: its four switches are filled from the user's flags, and
 * saving writes the changed ones back and closes the screen.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allen.library.SuperTextView;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPrivactivityTest {

    @Test
    public void switchesLoadFromTheServerAndSave() {
        User me = Session.loginAs("13800000001");
        // Cleared before opening, so the second switch is known to start off.
        me.groupAddFlag = 0;
        ModifyPrivactivity screen = Robolectric.buildActivity(ModifyPrivactivity.class).setup().get();
        SuperTextView code = screen.findViewById(R.id.sp_1);
        SuperTextView group = screen.findViewById(R.id.sp_2);
        SuperTextView verify = screen.findViewById(R.id.sp_4);
        // The first switch turning on marks the server's answer as applied.
        Backend.await(code::getSwitchIsChecked);
        assertFalse(group.getSwitchIsChecked());
        assertTrue(((SuperTextView) screen.findViewById(R.id.sp_3)).getSwitchIsChecked());
        assertFalse(verify.getSwitchIsChecked());

        code.setSwitchIsChecked(false);
        verify.setSwitchIsChecked(true);
        screen.findViewById(R.id.tv_save).performClick();
        Backend.await(screen::isFinishing);
        assertEquals("修改隐私状态成功", ShadowToast.getTextOfLatestToast());
        // The assertions tie sp_1 to codeAddFlag, sp_2 to groupAddFlag, sp_3 to cardAddFlag and
        // sp_4 to verifyFlag; the two untouched switches keep their values.
        assertEquals(0, me.codeAddFlag);
        assertEquals(0, me.groupAddFlag);
        assertEquals(1, me.cardAddFlag);
        assertEquals(1, me.verifyFlag);
    }
}
