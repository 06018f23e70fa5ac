// Stand-in for RxTool's com.tamsiree.rxkit.RxTool: the application context, countdowns and delayed tasks.
package com.tamsiree.rxkit;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class RxTool {

    private static Context context;

    /** Called once from the Application; keeps its application context. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("RxTool.init(context) has not been called");
        }
        return context;
    }

    /**
     * Disables the view and shows the seconds left ("59s") on each tick; when time runs out the
     * view is enabled again and shows finishText. Call on the main thread.
     */
    public static void countDown(TextView textView, long waitTime, long interval, String finishText) {
        textView.setEnabled(false);
        new CountDownTimer(waitTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(finishText);
            }
        }.start();
    }

    /** Runs the listener on the main thread after delayTime milliseconds. */
    public static void delayToDo(long delayTime, OnSimpleListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(listener::doSomething, delayTime);
    }

    public interface OnSimpleListener {
        void doSomething();
    }
}
