/*
 * Keeps one eagerly built shared instance; init stores the Application and registers the tracker's
 * callbacks object with it for activity lifecycle events.
 */
package app.lifecycle;

import android.app.Application;

public class AppLifecycleTracker {

    private static AppLifecycleTracker instance = new AppLifecycleTracker();

    private AppLifecycleTracker() {}

    public static AppLifecycleTracker getInstance() {
        return instance;
    }

    private LifecycleCallbacks callbacks = new LifecycleCallbacks();

    private Application application;

    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
