/*
 * A stateless singleton reached through instance. Each method either forwards a connectivity
 * question to a shared utility object or builds an intent and starts it from the activity the
 * caller passes in. Nothing is kept between calls, so any activity may be passed each time.
 */
package app.client.core.helpers;

import app.common.core.model.ListType;
import app.common.core.util.DeviceUtils;
import app.common.core.util.NetworkUtils;

import android.app.Activity;
import android.content.Intent;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;
import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;

/**
 * Network state, sharing and the category screens, for the content screens.
 */
public class AppUtils {
    public static final AppUtils instance = new AppUtils();

    /**
     * Delegates to NetworkUtils, while isConnected below asks DeviceUtils, so the two checks come
     * from separate sources.
     */
    public boolean isOnline() {
        return NetworkUtils.INSTANCE.isOnline();
    }

    public boolean isConnected() {
        return DeviceUtils.INSTANCE.isConnected();
    }

    /** A record's images are remote, so they are shown only online. */
    public boolean canShowImages() {
        return isOnline();
    }

    public void share(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The shared text is the bare url. A null title leaves the chooser without a heading of
        // its own.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void openCategory(Activity activity, int tid) {
        Intent intent = new Intent(activity, KategoriIcerigiActivity.class);
        // The category id travels under the key "tid", which the receiving screen has to read
        // under the same name.
        intent.putExtra("tid", tid);
        activity.startActivity(intent);
    }

    /** The most read content of a category, titled after it. */
    public void openMostCurious(Activity activity, String name, int tid) {
        Intent intent = new Intent(activity, IcerikListeleActivity.class);
        // The list kind is sent as the enum constant's name, and the category id as "intData". The
        // title fills name into the konusundamerakedilenler string's format argument.
        intent.putExtra("key", ListType.cokmerak.name());
        intent.putExtra("title", activity.getString(R.string.konusundamerakedilenler, name));
        intent.putExtra("intData", tid);
        activity.startActivity(intent);
    }
}
