package app.common.core.search;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.MenuItem;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Hands the queries of the frame's search box to its listener; its voice button asks for speech,
 * whose result comes back to the activity as request 100.
 */
public class SearchPresenter {
    public FloatingSearchView searchView;
    public FloatingSearchView.OnSearchListener listener;

    public SearchPresenter(Activity activity, FloatingSearchView searchView, FloatingSearchView.OnSearchListener listener) {
        this.searchView = searchView;
        this.listener = listener;
        searchView.setOnSearchListener(listener);
        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                activity.startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 100);
            }
        });
    }
}
