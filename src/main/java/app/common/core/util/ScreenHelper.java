/*
 * Turns the activity window's keep-screen-on flag on or off; setKeepScreenOn only turns it on.
 */
package app.common.core.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while media plays.
 */
public class ScreenHelper {
    public static final ScreenHelper INSTANCE = new ScreenHelper();

    public void setScreenOn(Activity activity, boolean on) {
        // The flag belongs to this activity's window, so it lasts only while that window is shown
        // or until it is cleared.
        if (on) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setKeepScreenOn(Activity activity) {
        setScreenOn(activity, true);
    }
}
