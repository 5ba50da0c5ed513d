/*
 * Shows one category: its subcategory rows at the top, followed by paged content items of that
 * category, with swipe refresh and load-more. loadCategoryItems fills the adapter with subcategory
 * rows, either collapsed to three plus a toggle row or fully listed with a toggle row at the end,
 * and then starts a CategoryLoadThread for page 0. That thread waits 800 ms and then, on the main
 * looper, reads a 20-row page from the local database, sends a term request to the server, or
 * posts a retry task when offline. Results are set when the adapter is empty and appended after
 * the existing rows otherwise. After a short page, endReached stops further querying.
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
import app.common.core.ui.CategoryItemClickListener;
import app.common.core.ui.CategoryLoadCallbackImpl;
import app.common.core.ui.CategoryItemChildClickListener;
import app.common.core.ui.CategoryRefreshListener;
import app.common.core.ui.CategoryResponseListener;
import app.common.core.ui.CategoryRetryTask;
import app.common.core.ui.CategoryLoadMoreListener;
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
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import java.util.ArrayList;
import java.util.List;

public class KategoriIcerigiActivity extends BaseActivity {
    public static final int INITIAL_PAGE = 0;

    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout) public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Loaded in onCreate from the intent's tid; its tid drives both the database query and the
     * server request.
     */
    public CategoryRecord category;
    /**
     * Subcategories of the same tid, listed before the content items.
     */
    public List<CategoryRecord> subCategories;
    public ItemAdapter adapter;

    public boolean endReached = false;
    public PageState pageState = new PageState();
    /**
     * Whether every subcategory is listed; stored by loadCategoryItems and passed back in from
     * onCreate.
     */
    public boolean showAll = false;

    /**
     * Rebuilds the list head and starts loading page 0. Load-more is disabled until the result
     * arrives, so no second load starts in the meantime.
     */
    public final void loadCategoryItems(boolean showAll) {
        adapter.getLoadMore().setEnabled(false);

        this.pageState.page = INITIAL_PAGE;
        this.showAll = showAll;

        ArrayList<ListItem> items = new ArrayList<>();

        // Collapsed view. Example: with 5 subcategories, i=0..2 add rows, then i=3 adds the
        // dahafazla row and stops, giving 4 rows. With 3 or fewer, no toggle row is added.
        if (!showAll) {
            CategoryRecord subCategory;

            for(int i=0; i<subCategories.size(); i++) {
                subCategory = subCategories.get(i);

                if (i >= 3) {
                    items.add(new ListItem(getString(R.string.dahafazla), 0, ItemType.dahafazla));
                    break;
                }

                items.add(new ListItem(subCategory.name, R.drawable.ic_altkategori,
                        subCategory.tid.intValue(), ItemType.kategori));
            }
        } else {
            for (CategoryRecord subCategory : subCategories) {
                items.add(new ListItem(subCategory.name, R.drawable.ic_altkategori,
                        subCategory.tid.intValue(), ItemType.kategori));
            }

            // The toggle row keeps the dahafazla item type in both views; only its label string
            // differs.
            items.add(new ListItem(getString(R.string.dahaaz), 0, ItemType.dahafazla));
        }

        // Replaces everything, so content loaded earlier is dropped. The callback then appends
        // after these rows, unless there are no subcategories, in which case the adapter is empty
        // and the result is set.
        adapter.setItems(items);

        new CategoryLoadThread(this, pageState.page, new CategoryLoadCallbackImpl(this)).start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kategori_icerigi);
        ButterKnife.bind(this);

        // Defaults to 0 when the intent has no tid.
        int tid = getIntent().getIntExtra("tid", 0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The category must resolve for this tid, because its name and tid are used below without
        // a null check.
        category = CategoryRecord.getCategoryWithTid(tid);
        subCategories = CategoryRecord.getSubCategories(tid);
        getSupportActionBar().setTitle(category.name);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(new ArrayList<ListItem>());
        adapter.animationEnabled = true;
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));

        adapter.getLoadMore().listener = new CategoryLoadMoreListener(this);
        adapter.getLoadMore().setEnabled(true);
        adapter.getLoadMore().autoLoad = true;
        adapter.getLoadMore().loadWhenNotFull = false;

        adapter.onItemClickListener = new CategoryItemClickListener(this);
        adapter.onItemChildClickListener = new CategoryItemChildClickListener(this);

        mSwipeRefreshLayout.setRefreshing(true);
        // showAll is still false here, so the first display is the collapsed head.
        loadCategoryItems(showAll);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Marker type with no members. Callers must pass a CategoryLoadCallbackImpl, because the
     * result callback casts to it.
     */
    public interface CategoryLoadCallback {}

    /**
     * Loads one page of category content. It sleeps 800 ms in the background, then queries and
     * delivers on the main looper through handler.
     */
    public static class CategoryLoadThread extends Thread {
        public KategoriIcerigiActivity activity;
        public int pageNo;
        public KategoriIcerigiActivity.CategoryLoadCallback callback;
        public Handler handler;

        public CategoryLoadThread(KategoriIcerigiActivity activity, int pageNo,
                           KategoriIcerigiActivity.CategoryLoadCallback callback) {
            this.activity = activity;
            this.pageNo = pageNo;
            this.callback = callback;
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            try {
                // An interrupt only shortens the wait; the load continues.
                Thread.sleep(800);
            } catch (InterruptedException e) {
                // Silence is golden
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    final ListResultCallback resultCallback = new ListResultCallback() {
                        @Override
                        public void onResult(List<ListItem> items) {
                            CategoryLoadCallbackImpl callbackImpl = (CategoryLoadCallbackImpl) callback;

                            callbackImpl.activity.mSwipeRefreshLayout.setRefreshing(false);

                            callbackImpl.activity.adapter.getLoadMore().setEnabled(true);

                            // Set versus append depends on whether the adapter is empty, not on
                            // the page. The subcategory rows usually occupy the adapter already,
                            // so page 0 results are appended after them.
                            if (callbackImpl.activity.adapter.items.size() == 0) {
                                callbackImpl.activity.adapter.setItems(items);
                            } else {
                                callbackImpl.activity.adapter.addItems(items);
                            }

                            // endReached may have been set by this same page's query, in which
                            // case the footer is ended right away.
                            if (callbackImpl.activity.endReached) {
                                callbackImpl.activity.adapter.getLoadMore().end();
                            } else {
                                callbackImpl.activity.adapter.getLoadMore().complete();
                            }

                            // Advanced after each delivered result, including the empty ones.
                            callbackImpl.activity.pageState.advance();
                        }
                    };

                    // After the end is reached, an empty result is delivered and the query below
                    // does not run.
                    if (activity.endReached) {
                        // Once the end is reached, this empty list still stops the spinner and
                        // ends the footer.
                        resultCallback.onResult(new ArrayList<ListItem>());
                        return;
                    }

                    if (AppConfig.getInstance().settings.isDbReady()) {
                        // The list kind is fixed to kategoridekitumtuler and the filter is the
                        // category's tid; pages hold up to 20 rows, matching the threshold below.
                        List<NodeRecord> item = NodeRecord.icerikListesiVer(ListType.kategoridekitumtuler, pageNo, 20, activity.category.tid.intValue());
                        ArrayList<ListItem> ll = new ArrayList<>();
                        ItemType itemType;
                        for (NodeRecord n: item) {
                            itemType = ItemType.node;

                            // Records of type "blog" become blog items; all others become node
                            // items.
                            if(n.type.equals("blog")){
                                itemType = ItemType.blog;
                            }
                            ll.add(new ListItem(n, itemType));
                        }

                        // Example: 12 rows set endReached, so the callback ends load-more and
                        // later loads return empty lists; exactly 20 rows leave it open.
                        if (item.size() < 20) {
                            // Less than page size result, no point in querying for more
                            activity.endReached = true;
                        }

                        resultCallback.onResult(ll);
                    } else if(NetworkUtils.INSTANCE.isOnline()){
                        // Server path when the database is not ready but the device is online. It
                        // sends the term operation with the category tid and page, plus platform
                        // and language setting, and passes resultCallback on.
                        GetRequest.Builder requestBuilder = new GetRequest.Builder<>(UrlHelper.buildUrl());
                        requestBuilder.queryParameters.put("os", "android");
                        requestBuilder.queryParameters.put("dil", AppConfig.getInstance().settings.language);
                        requestBuilder.queryParameters.put("islem", "term");
                        requestBuilder.queryParameters.put("tid", activity.category.tid + "");
                        requestBuilder.queryParameters.put("pageno", pageNo + "");
                        requestBuilder.tag = CategoryLoadThread.this;

                        new GetRequest<>(requestBuilder).fetch(NodesJson.class, new CategoryResponseListener(CategoryLoadThread.this, resultCallback));
                    }else {
                        // Offline with no database: a retry task for this thread is queued on the
                        // UI thread and no result is delivered now.
                        new Handler().postDelayed(new CategoryRetryTask(CategoryLoadThread.this), 0);
                    }
                }
            });
        }
    }
}
