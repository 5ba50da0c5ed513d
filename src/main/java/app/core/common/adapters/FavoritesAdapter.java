package app.core.common.adapters;

import app.common.core.adapter.ItemAdapter;
import app.common.core.model.ListItem;

import java.util.List;

/**
 * The favourites list: the paged list whose content rows show a remove button (btnRemove)
 * when isFavoriteList is set.
 */
public class FavoritesAdapter extends ItemAdapter {
    public boolean isFavoriteList;

    public FavoritesAdapter(List<ListItem> items) {
        super(items);
    }

    @Override
    public boolean showFavorite() {
        return isFavoriteList;
    }
}
