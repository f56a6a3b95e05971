package com.app.hope.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of the app's live activities, newest on top. Entries are weak and finished ones are
 * dropped, so the stack never keeps a closed screen alive.
 */
public class HopeActivityManager {

    private static HopeActivityManager sInstance;
    private final Stack<WeakReference<Activity>> mActivities = new Stack<>();

    private HopeActivityManager() {
    }

    public static synchronized HopeActivityManager getActivityManager() {
        if (sInstance == null) {
            sInstance = new HopeActivityManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing()) {
                it.remove();
            }
        }
        mActivities.push(new WeakReference<>(activity));
    }
}
