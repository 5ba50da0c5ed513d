/*
 * Opens each drawer screen inside CerceveActivity as a user would, by menu item, search box or
 * voice result, and checks what it shows and starts against the local site. frame builds the
 * activity, screen finds the nav host's primary navigation fragment, open selects a menu item and
 * idles the main looper, and click scrolls a RecyclerView until the holder exists. Setup clears
 * the cached files and the saved home page and marks the language notice as seen. Offline
 * behaviour is set through the ConnectivityManager shadow.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.intent;
import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.client.core.models.SearchEvent;
import app.common.core.model.ListItem;
import app.common.core.util.AppConfig;
import app.common.core.util.AppPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.fragments.AnasayfaFragment;
import com.galtario.SorularlaIslamiyet.fragments.AraGoogleFragment;
import com.galtario.SorularlaIslamiyet.fragments.EncokokunanlarFragment;
import com.galtario.SorularlaIslamiyet.fragments.FavorilerFragment;
import com.galtario.SorularlaIslamiyet.fragments.HakkimizdaFragment;
import com.galtario.SorularlaIslamiyet.fragments.IletisimFragment;
import com.galtario.SorularlaIslamiyet.fragments.KategorilerFragment;
import com.galtario.SorularlaIslamiyet.fragments.OfflineKullanFragment;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.DateUtils;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.FavoriteRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The drawer's screens, each opened in the frame as a user opens it, against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * The saved copy of the home page. Its date sits in the "anasayfa6tr" preference as the start
     * of the day it was saved, in milliseconds, as homeCacheOfAnotherDay checks.
     */
    static final File HOME_CACHE = new File(ContentScreens.FILES + "/anasayfa_tr.json");

    @Before
    public void setUp() throws Exception {
        ContentScreens.site();
        HOME_CACHE.delete();
        AppPreferences.getInstance().editor.putBoolean("dilbilgilendirildi", true).commit();
        // ButterKnife's debounced clicks are enabled again by a message that the looper of an
        // earlier test may have dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, so without this reset the first click of a test could be swallowed,
        // for example the contact form's send.
        enabled.set(null, true);
    }

    static CerceveActivity frame(Intent intent) {
        // Each call builds a new activity, so a second call in one test sees whatever the first
        // left in files, preferences and the database.
        return Robolectric.buildActivity(CerceveActivity.class, intent).setup().get();
    }

    /** Opens a drawer item and gives its screen. */
    static Fragment open(CerceveActivity activity, int item) {
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        // Idling lets the navigation and its fragment transaction finish, so screen() returns the
        // new fragment rather than the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        return screen(activity);
    }

    static Fragment screen(CerceveActivity activity) {
        // The destinations live in the nav host's child fragment manager, and its primary
        // navigation fragment is the one on display.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void click(RecyclerView list, int position) throws Exception {
        // Scrolling first lets an off-screen position get a view holder; waitFor then runs the
        // looper until layout has created it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static List<String> headers(List<ListItem> items) {
        List<String> titles = new ArrayList<>();
        // Section headers are the items with a sectionType and entries have none, so the number of
        // titles collected is the number of sections.
        for (ListItem item : items) if (item.sectionType != null) titles.add(item.title);
        return titles;
    }

    /** The six server sections, a header opens its list, an entry its screen, the nid extra its node; the same day's second open uses the saved copy. */
    @Test
    public void home() throws Exception {
        // The nid extra is passed as a string here, yet the started node screen must receive it as
        // the int 1002.
        CerceveActivity activity = frame(intent(CerceveActivity.class).putExtra("nid", "1002"));
        AnasayfaFragment home = (AnasayfaFragment) screen(activity);
        waitFor(() -> home.items.size() > 0);
        assertEquals(6, headers(home.items).size());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1002, shadowOf(activity).getNextStartedActivity().getIntExtra("nid", 0));

        // Position 0 is the first section's header and opens IcerikListeleActivity keyed
        // "anasayfaslider"; position 1 is that section's first entry and opens its node.
        click(home.recyclerView, 0);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(IcerikListeleActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("anasayfaslider", list.getStringExtra("key"));
        click(home.recyclerView, 1);
        assertEquals(home.items.get(1).node.nid.intValue(), shadowOf(activity).getNextStartedActivity().getIntExtra("nid", 0));

        // at once, before any request could answer
        AnasayfaFragment again = (AnasayfaFragment) screen(frame(null));
        assertEquals(home.items.size(), again.items.size());
    }

    /** Rule: a copy saved on another day is not used; the page is fetched and saved with today's date. */
    @Test
    public void homeCacheOfAnotherDay() throws Exception {
        HOME_CACHE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(HOME_CACHE)) {
            // A well-formed page with one entry, nid 5, in its first section and the other five
            // sections empty. A screen built from it would show nid 5 at position 1.
            writer.write("{\"status\":1,\"data\":{\"sunumlar\":[{\"nid\":5,\"title\":\"dunku\"}],\"haftaninencokokunanlari\":[],"
                    + "\"enaktifsayfalar\":[],\"sonvideolar\":[],\"sonsesliler\":[],\"soncevaplananlar\":[]}}");
        }
        // 86400000 ms is one day, so the stored date is the start of yesterday and the saved copy
        // must be ignored.
        AppPreferences.getInstance().editor.putString("anasayfa6tr", "" + (DateUtils.getStartOfToday() - 86400000L)).commit();
        AnasayfaFragment home = (AnasayfaFragment) screen(frame(null));
        waitFor(() -> home.items.size() > 0);
        assertEquals(6, headers(home.items).size());
        // Position 1 is the first entry under the first header; a fresh fetch must give something
        // other than the saved nid 5.
        assertTrue(home.items.get(1).node.nid != 5);
        // Fetching again overwrites the stored date with the start of today.
        assertEquals("" + DateUtils.getStartOfToday(), AppPreferences.getInstance().prefs.getString("anasayfa6tr", ""));
    }

    /** Offline, and the rule that empty sections are left out: only the sections with local records, else the toast. */
    @Test
    public void offlineHome() throws Exception {
        // Two video nodes, with hit and changed set to 1 and 2, give local content to the two
        // sections checked below.
        for (int nid = 1; nid <= 2; nid++) {
            NodeRecord record = new NodeRecord();
            record.nid = nid;
            record.type = "video";
            record.title = "video " + nid;
            record.hit = nid;
            record.changed = nid;
            record.saveOrUpdate();
        }
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network makes the frame build its home from local records while a
        // network object still exists.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        AnasayfaFragment home = (AnasayfaFragment) screen(frame(null));
        assertEquals(Arrays.asList(context.getString(R.string.enaktifsayfalar), context.getString(R.string.yenivideolar)), headers(home.items));
        // Six items: the two headers, each followed by the same two nodes.
        assertEquals(6, home.items.size());

        // With no active network at all, a new frame shows the internetgerekli toast instead, even
        // though the local records are still there.
        shadowOf(manager).setActiveNetworkInfo(null);
        frame(null);
        assertEquals(context.getString(R.string.internetgerekli), ShadowToast.getTextOfLatestToast());
    }

    /** A query typed in the frame's search box, then one spoken to its voice button, opens the search screen with the custom-search page for it. */
    @Test
    public void search() throws Exception {
        CerceveActivity activity = frame(null);
        // The frame's search view shows on the home screen and hides once the search screen is on
        // display.
        assertEquals(View.VISIBLE, activity.araTavsiyeView.getVisibility());
        activity.araTavsiyeView.setSearchText("namaz vakti");
        // Pressing Enter in the search bar's text field submits the query, which navigates to
        // AraGoogleFragment.
        activity.araTavsiyeView.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        AraGoogleFragment search = (AraGoogleFragment) screen(activity);
        // The query is URL-encoded with "+" for spaces, so "namaz vakti" becomes "namaz+vakti".
        // cseId is read from the current settings, so the expected URL follows whichever site is
        // current.
        String cse = "https://cse.google.com/cse?q=%s&client=google-csbe&cx=" + AppConfig.getInstance().settings.cseId;
        assertEquals(String.format(cse, "namaz+vakti"), shadowOf(search.mwebview).getLastLoadedUrl());
        assertEquals(View.GONE, activity.araTavsiyeView.getVisibility());

        // Going home first brings the search view and its voice button back.
        open(activity, R.id.nav_anasayfa);
        ViewGroup menu = activity.araTavsiyeView.findViewById(com.arlib.floatingsearchview.R.id.menu_view);
        // The first child of the search view's menu is the voice button, which starts speech
        // recognition for a result.
        menu.getChildAt(0).performClick();
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        ArrayList<String> spoken = new ArrayList<>(Arrays.asList("Oruç Nedir "));
        // The spoken text "Oruç Nedir " is trimmed and lower-cased before encoding, so "ç" becomes
        // %C3%A7 and the query reads oru%C3%A7+nedir.
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        shadowOf(Looper.getMainLooper()).idle();
        search = (AraGoogleFragment) screen(activity);
        assertEquals(String.format(cse, "oru%C3%A7+nedir"), shadowOf(search.mwebview).getLastLoadedUrl());
    }

    /** The main categories open their category content; the question categories list each with its subcategories. */
    @Test
    public void categories() throws Exception {
        CerceveActivity activity = frame(null);
        // Waiting for the record with tid 31 makes sure the frame's category download has stored
        // its rows before the lists are counted.
        waitFor(() -> CategoryRecord.getCategoryWithTid(31) != null);
        KategorilerFragment main = (KategorilerFragment) open(activity, R.id.nav_kategoriler);
        // The main list holds exactly the categories stored with parent 0.
        assertEquals(CategoryRecord.getSubCategories(0).size(), main.adapter.items.size());
        click(main.recyclerView, 0);
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(KategoriIcerigiActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(main.adapter.items.get(0).tid, category.getIntExtra("tid", 0));

        EncokokunanlarFragment questions = (EncokokunanlarFragment) open(activity, R.id.nav_encokokunanlar);
        List<String> titles = new ArrayList<>();
        for (ListItem item : questions.adapter.items) titles.add(item.title);
        // Each question category is followed by its subcategories. Position 2 is "Oruç", the name
        // SiteApiTest finds stored under tid 12.
        assertEquals(Arrays.asList("İbadetler", "Namaz", "Oruç", "Zekat", "İman", "Allah'a iman", "Ahirete iman", "Ahlak", "Aile"), titles);
        click(questions.recyclerView, 2);
        assertEquals(12, shadowOf(activity).getNextStartedActivity().getIntExtra("tid", 0));
    }

    /** Adds the questions 1 to 35 to the favourites. */
    static void addFavourites() {
        // 35 favourites are more than one page of 30, so showing the last five needs a second
        // page.
        for (int nid = 1; nid <= 35; nid++) {
            NodeRecord record = new NodeRecord();
            record.nid = nid;
            record.type = "sorusor";
            record.title = "soru " + nid;
            FavoriteRecord.add(record);
        }
    }

    /** Newest first in pages of 30, pull to refresh, a row opens it, its remove control deletes it. */
    @Test
    public void favourites() throws Exception {
        addFavourites();
        CerceveActivity activity = frame(null);
        FavorilerFragment favourites = (FavorilerFragment) open(activity, R.id.nav_favoriler);
        // The first page holds 30 rows and starts with nid 35, the last one added, so the newest
        // come first.
        waitFor(() -> favourites.adapter.items.size() == 30);
        assertEquals(35, favourites.adapter.items.get(0).node.nid.intValue());
        // Scrolling to the last row triggers load-more, which brings page 2 with the remaining 5
        // rows.
        favourites.mRecyclerView.scrollToPosition(favourites.adapter.getItemCount() - 1);
        waitFor(() -> favourites.adapter.items.size() == 35);
        // a load-more past the end delivers nothing and moves the page on once
        favourites.adapter.getLoadMore().listener.onLoadMore();
        waitFor(() -> favourites.filter.page > 2);
        // waitFor only shows that the page has passed 2; the equality shows it stopped at 3.
        assertEquals(3, favourites.filter.page);

        // SwipeRefreshLayout keeps its listener in a private field, read here by reflection to
        // start a refresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(favourites.mSwipeRefreshLayout)).onRefresh();
        // A refresh reloads from the first page, so the list falls back to 30 rows and the spinner
        // stops.
        waitFor(() -> favourites.adapter.items.size() == 30 && !favourites.mSwipeRefreshLayout.isRefreshing());

        click(favourites.mRecyclerView, 0);
        assertEquals(35, shadowOf(activity).getNextStartedActivity().getIntExtra("nid", 0));
        // Removing the first row deletes nid 35 from the adapter at once and from storage, leaving
        // 29 rows shown and 34 records stored.
        favourites.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRemove).performClick();
        assertEquals(29, favourites.adapter.items.size());
        assertEquals(34, FavoriteRecord.tumunuVer().size());
        assertEquals(null, FavoriteRecord.load(35));
    }

    static void rebuild(Fragment screen) {
        // Detaching and then attaching, each committed at once, destroys and recreates the
        // fragment's view while keeping the same fragment object.
        screen.getParentFragmentManager().beginTransaction().detach(screen).commitNow();
        screen.getParentFragmentManager().beginTransaction().attach(screen).commitNow();
    }

    /** Rule: a screen whose view is built again in place works as before: search takes queries, favourites load anew. */
    @Test
    public void screensBuiltAgainInPlace() throws Exception {
        CerceveActivity activity = frame(null);
        activity.navController.navigate(R.id.nav_aragoogle);
        shadowOf(Looper.getMainLooper()).idle();
        AraGoogleFragment search = (AraGoogleFragment) screen(activity);
        rebuild(search);
        // A sticky SearchEvent posted after the rebuild must reach the rebuilt screen, which shows
        // when its web view loads the query.
        EventBus.getDefault().postSticky(new SearchEvent("oruc"));
        assertTrue(shadowOf(search.mwebview).getLastLoadedUrl().contains("?q=oruc&"));

        FavorilerFragment favourites = (FavorilerFragment) open(activity, R.id.nav_favoriler);
        // allLoaded confirms the empty list has been read in full before the rows are added.
        waitFor(() -> favourites.allLoaded);
        addFavourites();
        // After the rebuild the screen must load again from the start: 30 rows, then 35 after
        // scrolling.
        rebuild(favourites);
        waitFor(() -> favourites.adapter.items.size() == 30);
        favourites.mRecyclerView.scrollToPosition(favourites.adapter.getItemCount() - 1);
        waitFor(() -> favourites.adapter.items.size() == 35);
    }

    static void send(IletisimFragment contact, String name, String mail, String message, boolean ticked) {
        // Fills the form fields directly and presses send; idling then runs any toast or
        // visibility change the click posted.
        contact.etName.setText(name);
        contact.etMail.setText(mail);
        contact.etMessage.setText(message);
        contact.switchQuestions.setChecked(ticked);
        contact.getView().findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** About shows its page; a valid contact form is posted and the sent view shows. */
    @Test
    public void aboutAndContact() throws Exception {
        CerceveActivity activity = frame(null);
        HakkimizdaFragment about = (HakkimizdaFragment) open(activity, R.id.nav_hakkimizda);
        assertEquals("file:///android_asset/hakkimizda.html", shadowOf(about.webView).getLastLoadedUrl());

        IletisimFragment contact = (IletisimFragment) open(activity, R.id.nav_iletisim);
        // The switch is ticked and every field is within its limits, so the form is sent.
        send(contact, "Ali", "ali@ornek.com", "Selam, bu bir soru değil.", true);
        waitFor(() -> contact.containerSended.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, contact.viewInputs.getVisibility());
    }

    /** Rule: name 3..20, message 10..600, a well-formed mail and the ticked switch, each with its message; nothing is sent until all hold. */
    @Test
    public void contactFormLimits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IletisimFragment contact = (IletisimFragment) open(frame(null), R.id.nav_iletisim);
        String limits = context.getString(R.string.namesiniriasildi);
        // Each row holds a name, a mail, a message and the expected toast. The limit cases sit
        // just outside the ranges: a 2- and a 21-character name, a 9- and a 601-character message.
        String[][] wrong = {
                {"Al", "ali@ornek.com", "0123456789", limits},
                {"Ali Veli Ali Veli Ali", "ali@ornek.com", "0123456789", limits},
                {"Ali", "ali@ornek.com", "012345678", limits},
                {"Ali", "ali@ornek.com", new String(new char[601]).replace('\0', 'a'), limits},
                {"Ali", "ali@ornek", "0123456789", context.getString(R.string.mailikontrolet)},
                {"Ali", "", "0123456789", context.getString(R.string.mailikontrolet)}};
        for (String[] form : wrong) {
            send(contact, form[0], form[1], form[2], true);
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
            // containerPosting stays hidden, which shows that no request was started.
            assertEquals(View.GONE, contact.containerPosting.getVisibility());
        }
        // Every field here sits at its upper limit, 20 characters and 600 characters, so only the
        // unticked switch is left to reject the form.
        send(contact, "Ali Veli Ali Veli Al", "ali@ornek.com", new String(new char[600]).replace('\0', 'a'), false);
        assertEquals(context.getString(R.string.sorusormuyorumisaretle), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, contact.containerPosting.getVisibility());
        // a domain with a subdomain, digits, a hyphen and capitals is a well-formed mail
        send(contact, "Ali", "Ali.Veli@Posta-2.Ornek.com.tr", "0123456789", true);
        // The sent view shows only once the post has answered, so it is polled for rather than
        // checked at once.
        waitFor(() -> contact.containerSended.getVisibility() == View.VISIBLE);
    }

    /** One row per site; a download stores the site's content and marks it ready, and its lists then load with no network. */
    @Test
    public void offlineUse() throws Exception {
        OfflineKullanFragment offline = (OfflineKullanFragment) open(frame(null), R.id.nav_offlinekullan);
        // There is one row for each site in AppConfig.getSites().
        assertEquals(AppConfig.getInstance().getSites().size(), offline.llcontainer.getChildCount());
        View row = offline.llcontainer.getChildAt(0);
        row.findViewById(R.id.btnIndir).performClick();
        // The download runs in the background; the ready mark appearing on the row shows it has
        // finished.
        waitFor(() -> row.findViewById(R.id.tvHazir).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.btnIndir).getVisibility());
        // The current site's settings then report its database as ready.
        assertTrue(AppConfig.getInstance().settings.isDbReady());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the list opened next must load its three items without fetching.
        shadowOf(manager).setActiveNetworkInfo(null);
        IcerikListeleActivity list = Robolectric.buildActivity(IcerikListeleActivity.class,
                intent(IcerikListeleActivity.class).putExtra("key", "video")).setup().get();
        waitFor(() -> list.adapter.items.size() == 3);
    }
}
