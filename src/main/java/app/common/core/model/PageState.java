package app.common.core.model;

/**
 * The page a paged list asks for next, zero-based.
 */
public class PageState {
    public int page = 0;

    public void advance() {
        page++;
    }
}
