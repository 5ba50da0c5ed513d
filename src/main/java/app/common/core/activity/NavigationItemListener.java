/*
 * Receives the drawer's item taps. NavigationUI matches the menu item's id to a navigation
 * destination, and the drawer is closed whatever the outcome.
 */
package app.common.core.activity;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.navigation.ui.NavigationUI;

import com.galtario.SorularlaIslamiyet.aktiviteler.CerceveActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Opens the screen of a drawer item and closes the drawer.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public CerceveActivity activity;

    public NavigationItemListener(CerceveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // handled is false when no destination matches the item. It is returned unchanged so the
        // NavigationView can treat the item as selected or not.
        boolean handled = NavigationUI.onNavDestinationSelected(item, activity.navController);
        // The drawer closes even when nothing was navigated.
        activity.drawer.closeDrawer(activity.navigationView);
        return handled;
    }
}
