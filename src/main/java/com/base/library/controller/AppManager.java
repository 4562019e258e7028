package com.base.library.controller;

import android.app.Activity;

import com.base.library.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open activities in the order they were created. BaseFragmentActivity adds and removes
 * itself; other activities call addActivity themselves and are dropped once they are finishing.
 */
public class AppManager {

    private static AppManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager newInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The oldest activity that is still open, or null when there is none.
     */
    public Activity firstActivity() {
        prune();
        return mActivities.isEmpty() ? null : mActivities.get(0);
    }

    /**
     * Finishes every open activity of the given class or of its subclasses.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (cls.isInstance(activity)) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    /**
     * Drops the activities that are finishing, and those of an earlier Application instance (a
     * test host starts a new one for each test, in the same process).
     */
    private void prune() {
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing() || activity.isDestroyed()
                    || activity.getApplication() != BaseApplication.getAppContext()) {
                iterator.remove();
            }
        }
    }
}
