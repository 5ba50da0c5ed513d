package app.common.core.activity;

import app.client.core.models.SearchEvent;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.aktiviteler.CerceveActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the search screen for a query of the frame's search box; the query travels as a sticky
 * SearchEvent, so the screen gets it once it registers.
 */
public class SearchQueryListener implements FloatingSearchView.OnSearchListener {
    public CerceveActivity activity;

    public SearchQueryListener(CerceveActivity activity) {
        this.activity = activity;
    }

    public void onQuery(String query) {
        EventBus.getDefault().postSticky(new SearchEvent(query));
        if (activity.navController.getCurrentDestination().getId() != R.id.nav_aragoogle) {
            activity.navController.navigate(R.id.nav_aragoogle);
        }
    }

    @Override
    public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
    }

    @Override
    public void onSearchAction(String currentQuery) {
        onQuery(currentQuery);
    }
}
