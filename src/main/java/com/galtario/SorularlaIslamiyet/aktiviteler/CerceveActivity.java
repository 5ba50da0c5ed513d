/*
 * Main screen holding a navigation drawer, a toolbar, a floating search view and a navigation
 * host. onCreate binds the views and builds the search presenter. It then fills the drawer header,
 * wires navigation with the graph's innermost start destination as the only top-level destination,
 * and downloads categories when none are stored. It also opens a destination passed in the intent
 * and shows a language info dialog one second later. The activity receives EventBus events only
 * between onStart and onStop, and voice search results come back through onActivityResult.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import app.common.core.ui.BaseActivity;
import app.common.core.activity.DestinationListener;
import app.common.core.activity.LanguageDialogCallback;
import app.common.core.activity.NavigationItemListener;
import app.common.core.activity.SearchQueryListener;
import app.common.core.event.AppEvent;
import app.common.core.search.SearchPresenter;
import app.common.core.util.ActivityTracker;
import app.common.core.util.AppConfig;
import app.common.core.util.AppPreferences;
import app.common.core.util.CategoryDownloadListener;
import networking.GetRequest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.KategoriModelsJson;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.EnumCategoryType;
import com.google.android.material.navigation.NavigationView;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CerceveActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Built in onCreate; onSupportNavigateUp reads it, so it is null before onCreate.
     */
    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
    /**
     * Created in onCreate; onActivityResult reads its view and listener.
     */
    public SearchPresenter searchPresenter;
    public FragmentManager fragmentManager;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.llaracontainer)
    public CoordinatorLayout llaracontainer;
    @BindView(R.id.nav_view)
    public NavigationView navigationView;
    @BindView(R.id.etAra)
    public FloatingSearchView araTavsiyeView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false without calling super leaves every item unhandled here, so fragment
        // menus can still handle it.
        return false;
    }

    /**
     * Acts only when the visibility actually changes, and shows or hides the search view and its
     * container together.
     */
    public void setSearchVisible(boolean visible) {
        if (visible && araTavsiyeView.getVisibility() == View.GONE) {
            araTavsiyeView.setVisibility(View.VISIBLE);
            llaracontainer.setVisibility(View.VISIBLE);
            araTavsiyeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the dim background is turned on once, after
                    // the next layout pass has sized the view.
                    araTavsiyeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    araTavsiyeView.setDimBackground(true);
                }
            });
        } else if (!visible && araTavsiyeView.getVisibility() == View.VISIBLE) {
            araTavsiyeView.setVisibility(View.GONE);
            llaracontainer.setVisibility(View.GONE);
            araTavsiyeView.setDimBackground(false);
        }
        // Focus is cleared whether the view was just shown, hidden or left unchanged.
        if (araTavsiyeView.isFocused()) {
            araTavsiyeView.clearFocus();
            araTavsiyeView.clearSearchFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean resultOK = resultCode == RESULT_OK;
        // check if the request code is same
        if (requestCode == 100 && resultOK && data != null) {
            // sesli aramanin ilk sonucunu arama kutusuna yaz ve ara
            String sonuc = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).trim()
                    .toLowerCase();
            // The first recognizer result, trimmed and lower-cased, fills the search box and then
            // runs as a query; the cast relies on the presenter being built with a
            // SearchQueryListener, as in onCreate.
            searchPresenter.searchView.setSearchText(sonuc);
            ((SearchQueryListener) searchPresenter.listener).onQuery(sonuc);
        }
    }

    /**
     * Without window focus nothing is shown and "dilbilgilendirildi" stays false, so the next
     * onCreate schedules the dialog again.
     */
    public static void showLanguageInfo(final CerceveActivity activity) {
        if (activity.hasWindowFocus()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.bilgilendirme);
            builder.content(R.string.internetsizkullanaciklama, true);
            builder.neutralText(R.string.internetsizkullan);
            builder.positiveText(R.string.tamam);
            builder.negativeText(R.string.dildegistir);
            builder.btnStackedGravity(GravityEnum.END);
            builder.stackingBehavior(StackingBehavior.ADAPTIVE);
            // All three buttons go to one callback, which decides by the button pressed.
            builder.onAny(new LanguageDialogCallback(activity));
            builder.show();
            // The flag is saved synchronously once the dialog is shown, so it appears only once.
            AppPreferences.getInstance().editor.putBoolean("dilbilgilendirildi", true).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // Binding must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        final SearchQueryListener presenterView = new SearchQueryListener(this);
        searchPresenter = new SearchPresenter(this, araTavsiyeView, presenterView);

        // All three views come from the first drawer header.
        final ImageView ivLogo = navigationView.getHeaderView(0).findViewById(R.id.ivLogo);
        final TextView tvAdi = navigationView.getHeaderView(0).findViewById(R.id.tvSiteAdi);
        final TextView tvUrl = navigationView.getHeaderView(0).findViewById(R.id.tvSiteUrl);

        // A text logo already carries the site name, so the name and URL labels are hidden.
        if (AppConfig.getInstance().usesTextLogo()) {
            ivLogo.setImageResource(R.drawable.ic_logo_yatay_yazili);
            tvAdi.setVisibility(View.GONE);
            tvUrl.setVisibility(View.GONE);
        } else {
            ivLogo.setImageResource(R.drawable.ic_logo);
            tvAdi.setVisibility(View.VISIBLE);
            tvUrl.setVisibility(View.VISIBLE);
            tvAdi.setText(AppConfig.getInstance().currentSite.name);
            tvUrl.setText(AppConfig.getInstance().currentSite.getUrl());
        }

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // grafigin baslangic hedefi ust seviye hedef sayilir
        NavDestination startDestination = navController.getGraph();
        HashSet<Integer> topLevelIds = new HashSet<>();
        NavGraph graph;
        // Descends through nested graphs until it reaches a non-graph node; for example, if the
        // root starts at graph G and G starts at fragment F, the loop visits root, then G, and
        // stops at F.
        for (; startDestination instanceof NavGraph; startDestination = graph.findNode(graph.getStartDestination())) {
            graph = (NavGraph) startDestination;
        }
        topLevelIds.add(startDestination.getId());
        // Passing the drawer makes the up button open the drawer at the top-level destination.
        appBarConfiguration = new AppBarConfiguration.Builder(topLevelIds).setOpenableLayout(drawer).build();

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);


        AppConfig appConfig = AppConfig.getInstance();
        if (CategoryRecord.getSubCategories(EnumCategoryType.hepsi).size() == 0) { //ilk acilista
            // The first load asks the site for categories with sontid=0 and os=android;
            // CategoryDownloadListener handles the reply.
            GetRequest.Builder kategoriIstegi = new GetRequest.Builder<>(AppConfig.getInstance().currentSite.getUrl() + "/mobilapp/kategorilistele?sontid=0");
            kategoriIstegi.queryParameters.put("os", "android");
            kategoriIstegi.tag = appConfig;
            new GetRequest<>(kategoriIstegi).fetch(KategoriModelsJson.class, new CategoryDownloadListener(appConfig));
        }


        navController.addOnDestinationChangedListener(new DestinationListener(this));
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        // A caller can pass a destination id as "aktiffragid"; -1 means none was given.
        if (getIntent() != null && getIntent().getIntExtra("aktiffragid", -1) != -1)
            navController.navigate(getIntent().getIntExtra("aktiffragid", -1), null, null);

        if (!AppPreferences.getInstance().prefs.getBoolean("dilbilgilendirildi", false)) {
            // The Handler is created on the main thread, so the dialog shows there after 1000 ms;
            // any exception, for example from an activity that is no longer usable, is ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        CerceveActivity.showLanguageInfo(CerceveActivity.this);
                    } catch (Exception ignored) {
                    }
                }
            }, 1000);
        }


    }


    // geri yiginindaki degisikliklerde yapilacak bir sey yok
    @Override
    public void onBackStackChanged() {
    }


    @Override
    public boolean onSupportNavigateUp() {
        // ust seviye hedefteyken cekmeceyi ac, degilse bir ust hedefe git
        boolean navigated = NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfiguration);
        // When NavigationUI cannot navigate, the default handling runs.
        return navigated || super.onSupportNavigateUp();
    }

    @Subscribe
    public void onEvent(AppEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.INSTANCE.onActivityPaused(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps events to the visible period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
