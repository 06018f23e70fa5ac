/*
 * Passes each message to RxToast's info style with Android's short or long duration.
 */
package com.talteto.tuicore.util;

import android.widget.Toast;

import com.tamsiree.rxkit.view.RxToast;

/**
 * The chat kit's toasts (from any thread).
 */
public class ToastUtil {

    public static void toastShortMessage(String message) {
        RxToast.info(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        RxToast.info(message, Toast.LENGTH_LONG);
    }
}
