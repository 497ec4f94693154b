package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import logging.Logger;

/**
 * Follows the activities of the app to tell when the app as a whole comes to the foreground (its
 * first activity starts) and goes to the background (its last activity stops).
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            Logger.log("app to foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            Logger.log("app to background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
