/*
 * Static registry of open activities: pages add and remove themselves, and finishAll closes every
 * recorded page at once.
 */
package com.brivazo.aidaniu.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：记录打开的页面，退出时一次全部关闭。
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有记录的页面
     */
    public static void finishAll() {
        // The loop runs over a copy, so a removeActivity call made while a page finishes cannot
        // change the list being iterated; pages that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
