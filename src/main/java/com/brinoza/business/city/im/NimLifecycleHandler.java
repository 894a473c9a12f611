/*
 * Tracks foreground state from activity callbacks: only start and stop change the count, and the
 * app counts as foregrounded while the count is above zero.
 */
package com.brinoza.business.city.im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities, so the app is in the foreground while at least one is started.
 */
public class NimLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private int mStartedCount;

    public boolean isApplicationInForeground() {
        return mStartedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at 0 or above if a stop arrives without a matching start; with
        // two started activities, one stop leaves 1, still foreground.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
