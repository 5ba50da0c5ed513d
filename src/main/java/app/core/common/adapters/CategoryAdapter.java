package app.core.common.adapters;

import app.common.core.adapter.ItemAdapter;
import app.common.core.model.ListItem;

import java.util.List;

/**
 * The main categories' list: one row per category, with its icon.
 */
public class CategoryAdapter extends ItemAdapter {
    public CategoryAdapter(List<ListItem> items) {
        super(items);
    }
}
