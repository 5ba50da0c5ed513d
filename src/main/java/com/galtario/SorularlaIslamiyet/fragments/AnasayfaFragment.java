/*
 * Builds the home screen as a RecyclerView list of section headers and entries. When connected, it
 * first tries a cached JSON copy of the home page for the current language, and uses it only if a
 * preference says the copy was saved today. Otherwise it requests the page and passes this
 * fragment and the cache path to ResponseCallback. When offline, it fills the list from locally
 * stored records, or shows a toast if the settings report no network. handleHomeResponse turns a
 * parsed AnasayfaJson into rows and, for fresh responses, saves the date and the JSON so later
 * opens on the same day skip the request.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import networking.GetRequest;
import app.client.core.adapters.ListAdapter;
import app.common.core.util.AppConfig;
import app.client.core.helpers.AppLinkHandler;
import app.common.core.util.AppPreferences;
import app.client.core.helpers.AppUtils;
import app.client.core.helpers.ContentLoader;
import app.client.core.helpers.IntentNodeCallback;
import app.client.core.helpers.LinkHandler;
import app.client.core.helpers.LinkOpenTask;
import app.client.core.helpers.LoadingHelper;
import app.common.core.util.UrlHelper;
import app.client.core.listeners.HeaderClickListener;
import app.client.core.listeners.ItemClickListener;
import app.client.core.listeners.ResponseCallback;
import app.client.core.models.ContentSource;
import app.common.core.model.ListItem;
import app.client.core.models.SectionType;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.MyApplication;
import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.DateUtils;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.AnasayfaJson;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodeJson;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class AnasayfaFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Its prefs are read for the saved cache date and its editor writes that date.
     */
    public AppPreferences preferences = AppPreferences.getInstance();

    public static final int INITIAL_INDEX = 0;

    public ListAdapter adapter;
    /**
     * Backing list shared with the adapter. It lives as long as this fragment instance, which is
     * why onActivityCreated starts a load only when it is still empty.
     */
    public List<ListItem> items = new ArrayList<>();

    /**
     * Language the shown rows were built for; it stays empty until a home response has been
     * rendered.
     */
    public String language = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_anasayfa, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter wraps the same items list that the load methods append to, and each of them
        // calls setItems once all sections are added.
        adapter = new ListAdapter(items);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.onSectionClickListener = new HeaderClickListener(this);
        adapter.onItemClickListener = new ItemClickListener(this);
        if(items.size()==0) {
            if (AppUtils.instance.isConnected()) {
                if(!language.equals(AppConfig.getInstance().settings.language) || items.size()==0) {
                    // The file name includes the language, e.g. "anasayfa_tr.json" for language
                    // "tr", so each language keeps its own cached copy.
                    String filePath = "/data/data/com.galtario.SorularlaIslamiyet/files/anasayfa_"
                            + AppConfig.getInstance().settings.language + ".json";
                    // Read the cached home page json, empty if missing or unreadable
                    String strJson;
                    try {
                        File file = new File(filePath);
                        if (file.exists()) {
                            FileInputStream stream = new FileInputStream(file);
                            byte[] bytes = new byte[stream.available()];
                            stream.read(bytes);
                            stream.close();
                            strJson = new String(bytes);
                        } else {
                            strJson = "";
                        }
                    } catch (IOException e) {
                        // A read failure is treated like a missing file, so the page is fetched
                        // again.
                        strJson = "";
                    }
                    boolean showJson = false;
                    // Holds the start-of-today value that handleHomeResponse stored for this
                    // language; it is empty when nothing was ever saved.
                    String viewDate = preferences.prefs.getString("anasayfa6" + AppConfig.getInstance()
                            .settings.language,
                            "");
                    // The cache is used only when the saved date equals today's start and the file
                    // had content. A date saved on an earlier day or an empty read both fall
                    // through to the network request.
                    if (viewDate.equals("" + DateUtils.getStartOfToday()) && strJson.length() > 0) {
                        showJson = true;
                        // isResponse is false, so the cached copy is not written back and the
                        // saved date is not refreshed.
                        try {
                            handleHomeResponse(filePath, new Gson().fromJson(strJson,
                                    AnasayfaJson.class), false);
                        } catch (JsonSyntaxException e) {
                            // A copy cut short by an interrupted write is fetched again.
                            showJson = false;
                        }
                    }
                    if (!showJson) {
                        // The indicator stays visible until something hides it; onPause hides it
                        // too.
                        LoadingHelper.instance.show(getActivity(), true);

                        GetRequest.Builder builder = new GetRequest.Builder<>(UrlHelper.buildUrl());
                        builder.queryParameters.put("os", "android");
                        builder.queryParameters.put("dil", AppConfig.getInstance().settings.language);
                        builder.queryParameters.put("islem", "anasayfa");
                        builder.tag = this;
                        // The cache path travels with the request, matching the filePath that
                        // handleHomeResponse writes to when isResponse is true.
                        new GetRequest<>(builder).fetch(AnasayfaJson.class,
                                new ResponseCallback(this, filePath));
                    }
                }
            }
            else {
                // The device is not connected but the settings report a network, so locally stored
                // content is shown instead of an empty list.
                if (AppConfig.getInstance().settings.hasNetwork()) {
                    buildLocalHome();
                } else {
                    final String message = getString(R.string.internetgerekli);
                    int duration = Toast.LENGTH_LONG;

                    // The toast is built from the application context rather than from this
                    // fragment's activity.
                    Toast toast = Toast.makeText(MyApplication.appContext, message, duration);
                    toast.show();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any loading indicator left by a pending request when the fragment leaves the
        // foreground.
        LoadingHelper.instance.hide(getActivity());
    }
    /**
     * Fills the list from locally stored records for four content types, in a fixed order: most
     * active, new answers, new videos, then new audio questions. A type gets a header row only if
     * it returned records, followed by one row per record. The adapter is refreshed once at the
     * end. This runs only from the empty-items branch, so rows are not duplicated.
     */
    public final void buildLocalHome() {
        SectionType sectionType = SectionType.anasayfaheader;
        ContentSource contentType = ContentSource.enaktifler;
        int headerIcon = R.drawable.ic_enaktifsayfalar;

        // Every content type is queried with the same arguments, INITIAL_INDEX and 5.
        List<NodeRecord> records = NodeRecord.icerikListesiVer(contentType, INITIAL_INDEX, 5);
        if(records.size()>0) {
            String title = getString(R.string.enaktifsayfalar);
            items.add(new ListItem(title,headerIcon,contentType,sectionType));
            for (NodeRecord record : records) {
                items.add(new ListItem(record));
            }
        }

        contentType = ContentSource.sorusor;
        headerIcon = R.drawable.ic_soru_yuvarlak;
        records = NodeRecord.icerikListesiVer(contentType, INITIAL_INDEX, 5);
        if(records.size()>0) {
            String title = getString(R.string.yenicevaplar);
            items.add(new ListItem(title,headerIcon,contentType,sectionType));
            for (NodeRecord record : records) {
                items.add(new ListItem(record));
            }
        }

        contentType = ContentSource.video;
        headerIcon = R.drawable.ic_video_yuvarlak;
        records = NodeRecord.icerikListesiVer(contentType, INITIAL_INDEX, 5);
        if(records.size()>0) {
            String title = getString(R.string.yenivideolar);
            items.add(new ListItem(title,headerIcon,contentType,sectionType));
            for (NodeRecord record : records) {
                items.add(new ListItem(record));
            }
        }

        contentType = ContentSource.ses;
        headerIcon = R.drawable.ic_hoparlor;
        records = NodeRecord.icerikListesiVer(contentType, INITIAL_INDEX, 5);
        if(records.size()>0) {
            String title = getString(R.string.yeniseslisorular);
            items.add(new ListItem(title, headerIcon, contentType, sectionType));
            for (NodeRecord record : records) {
                items.add(new ListItem(record));
            }
        }
        adapter.setItems(items);
    }

    /**
     * First forwards any deep link or node id from the host activity's intent. Then, if the
     * fragment is still attached and status is 1, it appends up to six sections in a fixed order,
     * each a header followed by its entries, and skips empty ones. With isResponse true it also
     * stores today's date for the current language and writes anasayfa as JSON to filePath, which
     * lets onActivityCreated reuse the page later the same day.
     */
    public final void handleHomeResponse(String filePath, AnasayfaJson anasayfa, boolean isResponse) {
        SectionType sectionType = SectionType.anasayfaheader;
        int headerIcon;
        ContentSource contentType;

        // Open the link the activity was started with
        AppCompatActivity linkActivity = (AppCompatActivity) getActivity();
        // The link and node handling runs on every call, including the cached path, because it
        // reads the intent that launched the activity.
        Uri data = linkActivity.getIntent().getData();
        if (data != null && data.getEncodedPath() != null) {
            try {
                String encodedPath = data.getEncodedPath();
                // The link is opened 300 ms later instead of at once; the try only covers errors
                // raised while reading the path and scheduling.
                new Handler().postDelayed(new LinkOpenTask(LinkHandler.instance, linkActivity,
                        encodedPath), 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Open the node whose id came with the intent
        AppCompatActivity nodeActivity = (AppCompatActivity) getActivity();
        // Here the node id is a string extra, and the loading indicator is shown before the load
        // starts.
        if (nodeActivity.getIntent() != null && nodeActivity.getIntent().getStringExtra("nid") != null) {
            LoadingHelper.instance.show(nodeActivity, true);
            // Integer.parseInt throws NumberFormatException for a value that is not a decimal
            // integer.
            int nid = Integer.parseInt(nodeActivity.getIntent().getStringExtra("nid"));
            ContentLoader.instance.load(new IntentNodeCallback(AppLinkHandler.instance, nodeActivity), nid);
        }

        // The response may arrive after the fragment has been detached; getString needs an
        // attached fragment, so no rows are built then.
        if (getActivity() !=null && isAdded()) {
            // Any status other than 1 adds no rows, leaves the cache untouched and keeps items
            // empty.
            if(anasayfa.status==1) {
                // Slider view
                if (anasayfa.data.sunumlar.size() > 0) {
                    contentType = ContentSource.anasayfaslider;
                    headerIcon = R.drawable.ic_guncel_yuvarlak;
                    String title = getString(R.string.guncelolaylar);
                    items.add(new ListItem(title, headerIcon, contentType, sectionType));
                    for (NodeJson ni : anasayfa.data.sunumlar) {
                        items.add(new ListItem(ni));
                    }
                }

                // Trending/weekly view
                if (anasayfa.data.haftaninencokokunanlari.size() > 0) {
                    contentType = ContentSource.haftaninencokokunanlari;
                    headerIcon = R.drawable.ic_hafta_yuvarlak;
                    String title = getString(R.string.haftaninencokokunanlari);
                    items.add(new ListItem(title, headerIcon, contentType, sectionType));
                    for (NodeJson ni : anasayfa.data.haftaninencokokunanlari) {
                        items.add(new ListItem(ni));
                    }
                }

                // Most active pages view
                if (anasayfa.data.enaktifsayfalar.size() > 0) {
                    contentType = ContentSource.enaktifler;
                    headerIcon = R.drawable.ic_enaktifsayfalar;
                    String title = getString(R.string.enaktifsayfalar);
                    items.add(new ListItem(title, headerIcon, contentType, sectionType));
                    for (NodeJson ni : anasayfa.data.enaktifsayfalar) {
                        items.add(new ListItem(ni));
                    }
                }

                // Recent answers view
                if (anasayfa.data.soncevaplananlar.size() > 0) {
                    contentType = ContentSource.sorusor;
                    headerIcon = R.drawable.ic_soru_yuvarlak;
                    String title = getString(R.string.yenicevaplar);
                    items.add(new ListItem(title, headerIcon, contentType, sectionType));
                    for (NodeJson ni : anasayfa.data.soncevaplananlar) {
                        items.add(new ListItem(ni));
                    }
                }

                // Recent video view
                if (anasayfa.data.sonvideolar.size() > 0) {
                    contentType = ContentSource.video;
                    headerIcon = R.drawable.ic_video_yuvarlak;
                    String title = getString(R.string.yenivideolar);
                    items.add(new ListItem(title, headerIcon, contentType, sectionType));
                    for (NodeJson ni : anasayfa.data.sonvideolar) {
                        items.add(new ListItem(ni));
                    }
                }

                // Recent sound view
                if (anasayfa.data.sonsesliler.size() > 0) {
                    contentType = ContentSource.ses;
                    headerIcon = R.drawable.ic_hoparlor;
                    String title = getString(R.string.yeniseslisorular);
                    items.add(new ListItem(title, headerIcon, contentType, sectionType));
                    for (NodeJson ni : anasayfa.data.sonsesliler) {
                        items.add(new ListItem(ni));
                    }
                }
                // The adapter is refreshed once, after all sections are appended.
                adapter.setItems(items);
                // Records the language these rows were built for.
                language = AppConfig.getInstance().settings.language;
                if (isResponse) {
                    // The date is committed before the file is written. If the write then fails,
                    // the next open that day finds a missing or empty file, the length check in
                    // onActivityCreated fails, and the page is fetched again.
                    preferences.editor.putString("anasayfa6"+AppConfig.getInstance().settings.language,
                            "" + DateUtils.getStartOfToday()).commit();
                    // Cache the response for today
                    String jsonText = new Gson().toJson(anasayfa);
                    try {
                        File file = new File(filePath);
                        File parent = file.getParentFile();
                        if (parent != null) {
                            // Creates the parent directory when needed, so FileOutputStream does
                            // not fail because of a missing folder.
                            parent.mkdirs();
                        }
                        FileOutputStream stream = new FileOutputStream(file);
                        OutputStreamWriter writer = new OutputStreamWriter(stream);
                        writer.write(jsonText);
                        writer.flush();
                        writer.close();
                    } catch (IOException e) {
                        // A failed write is only logged; the rows already shown are unaffected.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
