/*
 * Checks the version screen against the store's published version. A newer one fills the
 * latest-version line and pops a dialog whose button opens the download page through a view
 * intent. An equal one makes the check button answer with an up-to-date toast.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

    @Test
    public void aNewerVersionOffersTheDownloadOtherwiseItSaysUpToDate() {
        Session.loginAs("13800000001");
        // 1.0.10 must count as newer than the installed 1.0.6, which a plain string comparison
        // would get backwards, since '1' sorts before '6'.
        Store.get().appVersion = "1.0.10";
        DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        TextView latest = screen.findViewById(R.id.tv_latest);
        Backend.await(() -> latest.getText().length() > 0);
        assertEquals("当前版本：1.0.6", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("最新版本：1.0.10", latest.getText().toString());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1.0.10", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        update.findViewById(R.id.tvLmYp).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.appdownload.example/#/", download.getDataString());

        // Setting the store back to the installed version makes the next check find nothing newer,
        // and the latest-version line follows the new answer.
        Store.get().appVersion = "1.0.6";
        screen.findViewById(R.id.sp_check).performClick();
        Backend.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("最新版本：1.0.6", latest.getText().toString());
    }
}
