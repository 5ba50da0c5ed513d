package app.common.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galtario.SorularlaIslamiyet.MyApplication;
import com.galtario.SorularlaIslamiyet.util.Utils;

public class DeviceUtils {
    public static final DeviceUtils INSTANCE = new DeviceUtils();

    /**
     * stored: the version code kept at the last start ("surumkodu", 0 before the first);
     * otherwise the installed one.
     */
    public int getVersionCode(Context context, boolean stored) {
        if (stored) {
            return AppPreferences.getInstance().prefs.getInt("surumkodu", 0);
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public boolean isConnected() {
        return Utils.isOnline(MyApplication.appContext);
    }
}
