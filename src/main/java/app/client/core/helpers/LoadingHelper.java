package app.client.core.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Shows a spinner dialog over an activity until hide is called for that activity; cancelable lets
 * the back key close it.
 */
public class LoadingHelper {
    public static final LoadingHelper instance = new LoadingHelper();

    public Dialog dialog;

    public void show(Activity activity, boolean cancelable) {
        hide(activity);
        dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void hide(Activity activity) {
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
