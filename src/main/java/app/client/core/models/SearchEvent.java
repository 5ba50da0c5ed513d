package app.client.core.models;

/**
 * Sticky EventBus event carrying the query that the search screen loads.
 */
public class SearchEvent {
    public String query;

    public SearchEvent(String query) {
        this.query = query;
    }
}
