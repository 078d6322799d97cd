/*
 * Static list of activities passed to add and remove. It is used to finish all of them, to finish
 * those with one simple class name, or to finish everything before killing the process.
 */
package com.valdetix.gys.util;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开页面的登记（页面栈）
 */
public class ActivityRegistry {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Looping over a copy lets the list change during the loop, e.g. if a finished activity
        // calls remove.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** 关闭简单类名为 simpleClassName 的页面 */
    public static void finishActivity(String simpleClassName) {
        // Every match is finished, not just the first, and entries stay in the list until remove
        // is called.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleClassName)) {
                activity.finish();
            }
        }
    }

    public static void exitApp() {
        finishAll();
        // Finishing alone leaves the process alive; killing it ends the app at once.
        Process.killProcess(Process.myPid());
    }
}
