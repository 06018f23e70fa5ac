/*
 * Runs the app end to end under Robolectric from a plain main method, as a phone would, with the
 * backend replacement started on this machine and the app pointed at it. Its single test, Phone,
 * follows the launcher intent from screen to screen. For each screen it prints the class, the
 * visible texts and the latest toast, and saves a PNG in target/screens. The walk ends after ten
 * screens or when a screen starts nothing within three seconds.
 */
package com.talteto.socialapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.talteto.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app under Robolectric as a phone would. It launches the launcher activity of
 * the manifest, lets time pass, follows each activity a screen starts, and prints each screen shown
 * (its activity and visible texts) and saves it as a PNG in target/screens/. The backend replacement
 * runs on this machine and the app is pointed at it.
 */
public class Start {

    public static void main(String[] args) {
        // Turns off Robolectric's preinstrumented jars for this run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Phone.class);
        // Failures are printed with their stack traces, and the exit code is 0 only if every test
        // passed.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes drawing produce real pixels for the PNGs; 360x640 dp at xhdpi
     * gives a 720x1280 pixel window.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Phone {

        @Test
        public void run() throws Exception {
            System.setProperty("socialapp.baseApi", BackendServer.start().baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/screens");
            dir.mkdirs();
            // Starts from the launcher intent; intent is null when there is none or when the
            // previous screen started nothing.
            for (int screen = 1; intent != null && screen <= 10; screen++) {
                // Builds the activity class named by the intent and passes that intent in, so its
                // extras reach the screen.
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                show(activity, new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName())));
                // Cleared so that the wait below only picks up a start made by this screen.
                intent = null;
                // Waits at most three one-second steps of the main looper, checking the activity's
                // own started intents first and then those started through the application.
                for (int second = 0; second < 3 && intent == null; second++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    intent = shadowOf(activity).getNextStartedActivity();
                    if (intent == null) {
                        intent = shadowOf(app).getNextStartedActivity();
                    }
                }
            }
        }

        private static void show(Activity activity, File png) throws IOException {
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            System.out.println("== " + activity.getClass().getName());
            texts.forEach(text -> System.out.println("   " + text));
            // This is the latest toast of the whole run, so it may come from an earlier screen.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Draws the decor view at its laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png.getPath());
        }

        private static void collect(View view, List<String> texts) {
            // isShown needs the view and all of its ancestors to be visible, so a hidden branch is
            // skipped as a whole.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                if (text.getText().length() > 0) {
                    texts.add(text.getText().toString());
                } else if (view instanceof EditText && text.getHint() != null) {
                    texts.add("[" + text.getHint() + "]");
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }
}
