// Stand-in for RxTool's com.tamsiree.rxkit.RxActivityTool: a stack of live activities and helpers
// that start activities and finish stacked ones.
package com.tamsiree.rxkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RxActivityTool {

    private static final Stack<Activity> activityStack = new Stack<>();

    /** Pushed by the base activity in onCreate. */
    public static void addActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    /** Removed by the base activity in onDestroy. */
    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes and unstacks the most recently added activity; does nothing when none is stacked. */
    public static void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        skipActivityAndFinish(context, goal, null);
    }

    /** Starts goal and finishes the calling activity. */
    public static void skipActivityAndFinish(Context context, Class<?> goal, Bundle bundle) {
        skipActivity(context, goal, bundle);
        if (context instanceof Activity) {
            activityStack.remove(context);
            ((Activity) context).finish();
        }
    }

    public static void skipActivityAndFinishAll(Context context, Class<?> goal) {
        skipActivityAndFinishAll(context, goal, null);
    }

    /** Starts goal and finishes every stacked activity (and the caller). */
    public static void skipActivityAndFinishAll(Context context, Class<?> goal, Bundle bundle) {
        skipActivity(context, goal, bundle);
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            activity.finish();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
