// Stand-in for RxTool's com.tamsiree.rxkit.view.RxToast: plain toasts on RxTool's context, safe to
// call from any thread.
package com.tamsiree.rxkit.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tamsiree.rxkit.RxTool;

public class RxToast {

    public static void info(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void info(String message, int duration) {
        show(message, duration);
    }

    public static void error(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /** Null or empty text shows nothing; off the main thread the toast is posted to the main looper. */
    private static void show(String message, int duration) {
        if (message == null || message.isEmpty()) return;
        Runnable toast = () -> Toast.makeText(RxTool.getContext(), message, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
