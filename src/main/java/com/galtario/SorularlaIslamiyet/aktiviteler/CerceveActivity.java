package com.galtario.SorularlaIslamiyet.aktiviteler;

import a.b.a.d_2;
import a.b.a.g_2;
import a.b.a.j;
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

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.KategoriModelsJson;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.EnumCategoryType;
import com.google.android.material.navigation.NavigationView;

import d.h.c.r;
import d.n.c.q;
import d.t.i_2;
import d.t.k$a;
import d.t.v.c_2;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CerceveActivity extends BaseActivity implements q.e_2 {

    public c_2 appBarConfiguration;
    public NavController navController;
    public SearchPresenter searchPresenter;
    public q fragmentManager;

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
        return false;
    }

    /**
     * Only acts on a real visibility change, so calling it again with the same value does not
     * re-add the layout listener.
     */
    public void setSearchVisible(boolean etVisible) {
        if (etVisible && araTavsiyeView.getVisibility() == View.GONE) {
            araTavsiyeView.setVisibility(View.VISIBLE);
            llaracontainer.setVisibility(View.VISIBLE);
            araTavsiyeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself after the first layout pass so dimming is
                    // switched on once, after the view has a size.
                    araTavsiyeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    araTavsiyeView.setDimBackground(true);
                }
            });
        } else if (!etVisible && araTavsiyeView.getVisibility() == View.VISIBLE) {
            araTavsiyeView.setVisibility(View.GONE);
            llaracontainer.setVisibility(View.GONE);
            araTavsiyeView.setDimBackground(false);
        }
        // Focus is cleared in both branches so the keyboard and suggestions do not stay open over
        // a hidden or reshown box.
        if (araTavsiyeView.isFocused()) {
            araTavsiyeView.clearFocus();
            araTavsiyeView.c();
        }
    }

    @Override
    public void onActivityResult(int etRequestCode, int etResultCode, Intent etData) {
        super.onActivityResult(etRequestCode, etResultCode, etData);
        boolean resultOK = etResultCode == RESULT_OK;
        // check if the request code is same
        if (etRequestCode == 100 && resultOK && etData != null) {
            // sesli aramanin ilk sonucunu arama kutusuna yaz ve ara
            String sonuc = etData.getStringArrayListExtra("android.speech.extra.RESULTS").get(0).trim()
                    .toLowerCase();
            searchPresenter.searchView.setSearchText(sonuc);
            ((SearchQueryListener) searchPresenter.listener).onQuery(sonuc);
        }
    }

    public static void showLanguageInfo(final CerceveActivity etCerceveActivity) {
        // Without window focus the dialog is skipped and the flag stays unset, so the notice is
        // tried again on a later launch.
        if (etCerceveActivity.hasWindowFocus()) {
            g_2.a_2 gosterilenLanguageAsColor = new g_2.a_2(etCerceveActivity);
            gosterilenLanguageAsColor.e(R.string.bilgilendirme);
            gosterilenLanguageAsColor.a(R.string.internetsizkullanaciklama, true);
            gosterilenLanguageAsColor.c(R.string.internetsizkullan);
            gosterilenLanguageAsColor.m = gosterilenLanguageAsColor.a_4.getText(R.string.tamam);
            gosterilenLanguageAsColor = gosterilenLanguageAsColor.b(R.string.dildegistir);
            gosterilenLanguageAsColor.e = d_2.END;
            gosterilenLanguageAsColor.A = j.ADAPTIVE;
            gosterilenLanguageAsColor.t = new LanguageDialogCallback(etCerceveActivity);
            gosterilenLanguageAsColor.d();
            // Stored with commit() only after the dialog is shown, so the notice appears once.
            AppPreferences.getInstance().editor.putBoolean("dilbilgilendirildi", true).commit();
        }
    }

    @Override
    public void onCreate(Bundle etSavedInstanceState) {
        super.onCreate(etSavedInstanceState);
        setContentView(R.layout.activity_drawer);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        final SearchQueryListener presenterView = new SearchQueryListener(this);
        searchPresenter = new SearchPresenter(this, araTavsiyeView, presenterView);

        final ImageView ivLogo = navigationView.getHeaderView(0).findViewById(R.id.ivLogo);
        final TextView tvAdi = navigationView.getHeaderView(0).findViewById(R.id.tvSiteAdi);
        final TextView tvUrl = navigationView.getHeaderView(0).findViewById(R.id.tvSiteUrl);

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
        // The listener list may not exist yet, so it is created before this activity adds itself.
        if (fragmentManager.j == null) {
            fragmentManager.j = new ArrayList<>();
        }
        fragmentManager.j.add(this);
        navController = d.n.a_2.c(this, R.id.nav_host_fragment);
        // grafigin baslangic hedefi ust seviye hedef sayilir
        d.t.j startDestination = navController.f();
        HashSet<Integer> topLevelIds = new HashSet<>();
        d.t.k graph;
        // Nested graphs are followed to their start destinations until a plain destination is
        // reached; only that id counts as top level.
        for (; startDestination instanceof d.t.k; startDestination = graph.i(graph.j_2)) {
            graph = (d.t.k) startDestination;
        }
        topLevelIds.add(startDestination.c);
        appBarConfiguration = new c_2(topLevelIds, drawer, null, null);

        // This listener is replaced below when the item listener is set again; the destination
        // listener is added on top of it.
        navController.a(new d.t.v.b(this, appBarConfiguration));
        navigationView.setNavigationItemSelectedListener(new d.t.v.d_2(navController, navigationView));


        WeakReference<NavigationView> navigationViewRef = new WeakReference<NavigationView>(navigationView);
        navController.a(new d.t.v.e_2(navigationViewRef, navController));


        AppConfig appConfig = AppConfig.getInstance();
        // An empty category table means first launch, so the full list is fetched from id 0.
        if (CategoryRecord.getSubCategories(EnumCategoryType.hepsi).size() == 0) { //ilk acilista
            a.e.b.a_2.c_2 kategoriIstegi = new a.e.b.a_2.c_2<>(AppConfig.getInstance().currentSite.getUrl() + "/mobilapp/kategorilistele?sontid=0");
            kategoriIstegi.f.put("os", "android");
            kategoriIstegi.d = appConfig;
            new a.e.b.a_2<>(kategoriIstegi).f(KategoriModelsJson.class, new CategoryDownloadListener(appConfig));
        }


        navController.a(new DestinationListener(this));
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        // -1 means no target fragment was passed in the intent.
        if (getIntent() != null && getIntent().getIntExtra("aktiffragid", -1) != -1)
            navController.g(getIntent().getIntExtra("aktiffragid", -1), null, null);

        if (!AppPreferences.getInstance().prefs.getBoolean("dilbilgilendirildi", false)) {
            // The notice is delayed 1000 ms so the window can gain focus first; any failure is
            // swallowed because the activity may be gone.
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
    public void a() {
    }


    @Override
    public boolean onSupportNavigateUp() {
        NavController controller = d.n.a_2.c(this, R.id.nav_host_fragment);
        c_2 config = appBarConfiguration;
        d.j.b.e_2 openable = config.b;
        d.t.j currentDestination = controller.d();
        Set<Integer> topLevelIds = config.a;
        boolean navigated;
        // ust seviye hedefteyken cekmeceyi ac, degilse bir ust hedefe git
        if (openable != null && currentDestination != null && d.n.a_2.g(currentDestination, topLevelIds)) {
            openable.a();
            navigated = true;
        } else if (controller.e() == 1) {
            // yiginda tek hedef varken ust hedefe derin baglantiyla yeni gorevde gidilir
            navigated = false;
            d.t.j destination = controller.d();
            int childId = destination.c;
            d.t.k parent = destination.b_3;
            // Walks up the parents until one whose start destination is not the current child,
            // then rebuilds the task at that parent.
            while (parent != null) {
                if (parent.j_2 != childId) {
                    Bundle extras = new Bundle();
                    Activity activity = controller.b_3;
                    // The original deep-link intent and its matched arguments are passed on only
                    // when the launch intent carried data.
                    if (activity != null && activity.getIntent() != null && controller.b_3.getIntent().getData() != null) {
                        extras.putParcelable("android-support-nav:controller:deepLinkIntent",
                                controller.b_3.getIntent());
                        d.t.j.a_2 match = controller.d_4.e(new i_2(controller.b_3.getIntent()));
                        if (match != null) {
                            extras.putAll(match.a.a(match.b));
                        }
                    }
                    Context context = controller.a_4;
                    Intent intent;
                    if (context instanceof Activity) {
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    // Flags clear the current task and start a new one, so the rebuilt back stack
                    // replaces it.
                    intent.addFlags(268468224);
                    d.t.k navGraph = controller.f();
                    int destinationId = parent.c;
                    if (navGraph != null) {
                        // Breadth-first search of the graph for the parent id; an id missing from
                        // the graph throws.
                        ArrayDeque<d.t.j> queue = new ArrayDeque<>();
                        queue.add(navGraph);
                        d.t.j found = null;
                        while (!queue.isEmpty() && found == null) {
                            d.t.j node = queue.poll();
                            if (node.c == destinationId) {
                                found = node;
                                continue;
                            }
                            if (node instanceof d.t.k) {
                                k$a children = new k$a((d.t.k) node);
                                while (children.hasNext()) {
                                    queue.add((d.t.j) children.next());
                                }
                            }
                        }
                        if (found == null) {
                            String destinationName = d.t.j.d(context, destinationId);
                            throw new IllegalArgumentException("Navigation destination " + destinationName
                                    + " cannot be found in the navigation graph " + navGraph);
                        }
                        intent.putExtra("android-support-nav:controller:deepLinkIds", found.b());
                    }
                    intent.putExtra("android-support-nav:controller:deepLinkExtras", extras);
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        if (navGraph == null) {
                            throw new IllegalStateException("You must call setGraph() before constructing the deep link");
                        }
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    r taskStack = new r(context);
                    taskStack.a(new Intent(intent));
                    // Every intent in the synthetic stack carries the deep-link intent so each
                    // level can rebuild its state.
                    for (int index = 0; index < taskStack.a.size(); index++) {
                        taskStack.a.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStack.c();
                    Activity hostActivity = controller.b_3;
                    if (hostActivity != null) {
                        // The host is finished because the new task now holds the navigation.
                        hostActivity.finish();
                    }
                    navigated = true;
                    break;
                }
                childId = parent.c;
                parent = parent.b_3;
            }
        } else {
            navigated = controller.i();
        }
        // Falls back to the default up handling when nothing was navigated.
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
        // Registered in onStart and removed in onStop so events reach this activity only while it
        // is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
