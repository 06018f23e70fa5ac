package com.talteto.socialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talteto.socialapp.ui.LoginMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutSavedLoginOpensSmsLoginAfterASecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginMobileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_code).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.sp_code).getVisibility());
    }
}
