package app.common.core.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the screen that left the foreground last.
 */
public class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    public WeakReference<Activity> lastPaused;

    public void onActivityPaused(Activity activity) {
        lastPaused = new WeakReference<>(activity);
    }
}
