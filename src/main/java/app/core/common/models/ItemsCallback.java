package app.core.common.models;

import app.common.core.model.ListItem;

import java.util.List;

/**
 * Receives one loaded page of rows.
 */
public interface ItemsCallback {
    void onItemsLoaded(List<ListItem> records);
}
