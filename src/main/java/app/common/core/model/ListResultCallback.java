package app.common.core.model;

import java.util.List;

/**
 * Receives one page of rows on the main thread.
 */
public interface ListResultCallback {
    void onResult(List<ListItem> items);
}
