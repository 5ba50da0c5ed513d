package app.core.common.models;

/**
 * The page a paged list asks for next, counted from 0.
 */
public class PageFilter {
    public int page;

    public void nextPage() {
        page++;
    }
}
