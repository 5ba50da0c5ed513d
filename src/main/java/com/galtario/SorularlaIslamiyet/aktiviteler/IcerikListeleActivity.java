/*
 * Shows a paged list of content items for a list kind and an integer filter taken from the
 * launching intent, with swipe refresh and the adapter's load-more footer. Each load is a
 * ContentLoadThread that waits briefly off the main thread. It then does one of three things on
 * the main looper: queries the local database in pages of 20, sends a GET request to the server,
 * or posts a retry task when offline. Results come back through a ListResultCallback that replaces
 * the adapter items on page 0 and appends them otherwise, ends or completes load-more, and
 * advances the shared PageState. Once a database page returns fewer than 20 rows, endReached makes
 * every later load deliver an empty list.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import networking.GetRequest;
import app.common.core.adapter.ItemAdapter;
import app.common.core.model.ItemType;
import app.common.core.model.ListItem;
import app.common.core.model.ListResultCallback;
import app.common.core.model.ListType;
import app.common.core.model.PageState;
import app.common.core.ui.BaseActivity;
import app.common.core.ui.ContentLoadCallbackImpl;
import app.common.core.ui.ContentResponseListener;
import app.common.core.ui.ContentRetryTask;
import app.common.core.ui.ItemClickListener;
import app.common.core.ui.ItemChildClickListener;
import app.common.core.ui.RefreshListener;
import app.common.core.ui.LoadMoreListener;
import app.common.core.util.AppConfig;
import app.common.core.util.NetworkUtils;
import app.common.core.util.UrlHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodesJson;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.util.ArrayList;
import java.util.List;

public class IcerikListeleActivity extends BaseActivity {
    /**
     * Page a fresh load starts from; the result callback treats page 0 as a replacement of the
     * list rather than an append.
     */
    public static final int INITIAL_PAGE = 0;

    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout) public SwipeRefreshLayout mSwipeRefreshLayout;

    public ItemAdapter adapter;
    /**
     * Integer filter passed to the database query and sent as the intdata server parameter; -1
     * when the intent carries none.
     */
    public int intData = -1;
    /**
     * Replaced in onCreate from the intent's "key" extra; also chooses the item type and is sent
     * as listeturu to the server.
     */
    public ListType listType = ListType.blog;

    /**
     * Set once a database page returns fewer than 20 rows; while true, every load delivers an
     * empty list and the footer is ended instead of completed.
     */
    public boolean endReached = false;
    /**
     * Shared between the activity and its load threads: reset to INITIAL_PAGE by loadContent, read
     * by the result callback, advanced after each delivered result.
     */
    public PageState pageState = new PageState();


    /**
     * Starts a load of the first page. Load-more is disabled first so the footer cannot start
     * another load while this one runs; the result callback enables it again.
     */
    public final void loadContent() {
        adapter.getLoadMore().setEnabled(false);

        pageState.page = INITIAL_PAGE;

        // The page number is copied into the thread now, so later changes to pageState do not
        // alter the page this thread queries.
        new ContentLoadThread(this, pageState.page, new ContentLoadCallbackImpl(this)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icerik_listele);
        ButterKnife.bind(this);

        // valueOf throws if the "key" extra is missing or matches no ListType constant, so the
        // launching intent must carry a valid one.
        listType = ListType.valueOf(getIntent().getStringExtra("key"));
        String title = getIntent().getStringExtra("title");
        intData = getIntent().getIntExtra("intData", -1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(new ArrayList<ListItem>());
        adapter.animationEnabled = true;
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        adapter.getLoadMore().listener = new LoadMoreListener(this);
        adapter.getLoadMore().setEnabled(true);
        adapter.getLoadMore().autoLoad = true;
        adapter.getLoadMore().loadWhenNotFull = false;

        adapter.onItemClickListener = new ItemClickListener(this);
        adapter.onItemChildClickListener = new ItemChildClickListener(this);

        // The spinner is switched on before the first load; only the result callback switches it
        // off.
        mSwipeRefreshLayout.setRefreshing(true);
        loadContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up button is handled, by closing the activity; true is returned for every item.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Marker type with no members. Callers must pass a ContentLoadCallbackImpl, because the result
     * callback casts to it to reach the activity.
     */
    public interface ContentLoadCallback {}


    /**
     * Loads one page. run() sleeps 400 ms on this background thread, then does all remaining work,
     * including the database query, on the main looper.
     */
    public static class ContentLoadThread extends Thread {
        public IcerikListeleActivity activity;
        public int pageNo;
        public ContentLoadCallback callback;
        public Handler handler;

        public ContentLoadThread(IcerikListeleActivity activity, int pageNo, ContentLoadCallback callback) {
            this.activity = activity;
            this.pageNo = pageNo;
            this.callback = callback;
            // Bound to the main looper, so the posted work may touch views and adapter state.
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            try {
                // An interrupt only cuts the wait short; the load still goes ahead.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                // Silence is golden
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    final ListResultCallback resultCallback = new ListResultCallback() {
                        @Override
                        public void onResult(List<ListItem> items) {
                            ContentLoadCallbackImpl callbackImpl = (ContentLoadCallbackImpl) callback;

                            callbackImpl.activity.mSwipeRefreshLayout.setRefreshing(false);

                            callbackImpl.activity.adapter.getLoadMore().setEnabled(true);

                            // Page 0 replaces the list and any other page appends. The check runs
                            // before advance() below, so it sees the page value from before this
                            // result.
                            if (callbackImpl.activity.pageState.page == 0) {
                                callbackImpl.activity.adapter.setItems(items);
                            } else {
                                callbackImpl.activity.adapter.addItems(items);
                            }

                            // endReached is read after the query may have just set it, so the
                            // short page that sets it also ends the footer.
                            if (callbackImpl.activity.endReached) {
                                callbackImpl.activity.adapter.getLoadMore().end();
                            } else {
                                callbackImpl.activity.adapter.getLoadMore().complete();
                            }

                            callbackImpl.activity.pageState.advance();
                        }
                    };

                    // Once the end is reached, an empty result is delivered and the query below
                    // does not run.
                    if (activity.endReached) {
                        // Delivered at once on the main thread; this still stops the spinner,
                        // re-enables load-more, ends the footer and advances the page.
                        resultCallback.onResult(new ArrayList<ListItem>());
                        return;
                    }

                    if (AppConfig.getInstance().settings.isDbReady()) {
                        // Up to 20 records for this list kind, page and filter; the same 20 is the
                        // short-page threshold below.
                        List<NodeRecord> item = NodeRecord.icerikListesiVer(activity.listType, pageNo, 20, activity.intData);
                        ArrayList<ListItem> ll = new ArrayList<>();
                        ItemType itemType;
                        for (NodeRecord n: item) {
                            // cokmerak lists give cokmerakedilen for every row; otherwise a record
                            // of type "blog" gives blog and any other type gives node.
                            itemType = ItemType.node;

                            if(activity.listType == ListType.cokmerak){
                                itemType = ItemType.cokmerakedilen;
                            }else if(n.type.equals("blog")){
                                itemType = ItemType.blog;
                            }
                            ll.add(new ListItem(n, itemType));
                        }

                        // Example: 20 rows leave endReached false, so the footer stays open; 7
                        // rows set it, and the callback then ends the footer.
                        if (item.size() < 20) {
                            // Less than page size result, no point in querying for more
                            activity.endReached = true;
                        }

                        resultCallback.onResult(ll);
                    } else if(NetworkUtils.INSTANCE.isOnline()){
                        // Server path, used when the database is not ready but the device is
                        // online. It sends platform, language setting, the dahafazlaicerik
                        // operation, list kind, filter and page, and hands resultCallback to the
                        // listener.
                        GetRequest.Builder requestBuilder = new GetRequest.Builder<>(UrlHelper.buildUrl());
                        requestBuilder.queryParameters.put("os","android");
                        requestBuilder.queryParameters.put("dil", AppConfig.getInstance().settings.language);
                        requestBuilder.queryParameters.put("islem","dahafazlaicerik");
                        requestBuilder.queryParameters.put("listeturu", activity.listType.value);
                        requestBuilder.queryParameters.put("intdata", activity.intData +"");
                        requestBuilder.queryParameters.put("pageno", pageNo +"");
                        requestBuilder.tag = ContentLoadThread.this;

                        new GetRequest<>(requestBuilder).fetch(NodesJson.class, new ContentResponseListener(ContentLoadThread.this, resultCallback));
                    }else {
                        // Offline with no database: a retry task for this thread goes to the main
                        // queue, because this Handler is created on the UI thread. It runs after
                        // the current runnable returns, and no result is delivered here.
                        new Handler().postDelayed(new ContentRetryTask(ContentLoadThread.this), 0);
                    }
                }
            });
        }
    }
}
