package com.cytarel.core.app.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens: BaseActivity adds each one when it is created and removes it when it
 * is destroyed.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The screen on top, or null when none is open. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        for (Activity activity : new Stack<Activity>() {{
            addAll(activityStack);
        }}) {
            activity.finish();
        }
        activityStack.clear();
    }
}
