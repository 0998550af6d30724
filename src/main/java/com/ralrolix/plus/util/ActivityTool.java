package com.ralrolix.plus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that register themselves, to open screens and to close the registered ones
 * together.
 */
public class ActivityTool {

    private static final List<Activity> activityStack = new ArrayList<>();

    /**
     * Registers an activity; ones already finished are dropped from the list at the same time.
     */
    public static void addActivity(Activity activity) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Opens goal. When goal is already in the back stack (as MainActivity under the detail pages
     * is), the screens above it are closed and it comes back to the front.
     */
    public static void skipActivity(Context context, Class<?> goal) {
        Intent intent = new Intent(context, goal);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens goal as the only screen of a new task: every other screen is closed.
     */
    public static void skipActivityAndFinishAll(Context context, Class<?> goal) {
        Intent intent = new Intent(context, goal);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finishAllActivity();
    }

    /**
     * Leaves the app: closes the registered screens and the task of the given one.
     */
    public static void AppExit(Context context) {
        finishAllActivity();
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    private static void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
