package com.talteto.socialapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talteto.backend.BackendServer;
import com.talteto.backend.Store;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend replacement for tests: started once, the app pointed at it, its data back to the
 * seed before each test. The SMS "phone" is the server's log, read here.
 */
public class Backend {
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    public static void start() {
        if (!(System.out instanceof Tee)) {
            System.setOut(new Tee(System.out));
        }
        System.setProperty("socialapp.baseApi", BackendServer.start().baseUrl());
        Store.reset();
    }

    /** The last code the server sent to the phone. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + ": (\\d{6})").matcher(log.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static class Tee extends PrintStream {
        Tee(OutputStream out) {
            super(out, true);
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            super.write(buf, off, len);
            synchronized (log) {
                log.write(buf, off, len);
            }
        }
    }
}
