/*
 * Registered with the frame's NavController, it runs on every destination change and tells
 * CerceveActivity whether the new destination is the home one.
 */
package app.common.core.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.aktiviteler.CerceveActivity;

/**
 * Shows the frame's search box on the home screen only.
 */
public class DestinationListener implements NavController.OnDestinationChangedListener {
    public CerceveActivity activity;

    public DestinationListener(CerceveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
        // The flag is worked out again on each change. Leaving home therefore hides the box, and
        // coming back to nav_anasayfa shows it again.
        activity.setSearchVisible(destination.getId() == R.id.nav_anasayfa);
    }
}
