/*
 * Keeps a static list of live activities. MyBaseActivity adds itself in onCreate and removes
 * itself in onDestroy, and finishAll closes each one still open, then empties the list.
 */
package com.ls.runao.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的界面，以便一次全部关闭
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterating over a copy keeps removeActivity calls from changing the list while it is
        // being walked.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
