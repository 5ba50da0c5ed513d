package app.common.core.search;

import android.app.Activity;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Hands the queries of the frame's search box to its listener.
 */
public class SearchPresenter {
    public Activity activity;
    public FloatingSearchView searchView;
    public FloatingSearchView.OnSearchListener listener;

    public SearchPresenter(Activity activity, FloatingSearchView searchView, FloatingSearchView.OnSearchListener listener) {
        this.activity = activity;
        this.searchView = searchView;
        this.listener = listener;
        searchView.setOnSearchListener(listener);
    }
}
