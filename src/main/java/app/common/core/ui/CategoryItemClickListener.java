package app.common.core.ui;

import app.client.core.helpers.AppUtils;
import app.client.core.helpers.AppLinkHandler;
import app.common.core.adapter.ItemAdapter;
import app.common.core.model.ItemType;
import app.common.core.model.ListItem;

import android.view.View;

import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;

/**
 * A subcategory row opens its category screen, the "more"/"less" row switches the header between
 * 3 and all subcategories, and a content row opens its record's screen.
 */
public class CategoryItemClickListener implements ItemAdapter.OnItemClickListener {
    public KategoriIcerigiActivity activity;

    public CategoryItemClickListener(KategoriIcerigiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ItemAdapter adapter, View view, int position) {
        ListItem item = adapter.items.get(position);
        if (item.itemType == ItemType.kategori) {
            AppUtils.instance.openCategory(activity, item.tid);
        } else if (item.itemType == ItemType.dahafazla) {
            activity.endReached = false;
            activity.loadCategoryItems(!activity.showAll);
        } else {
            AppLinkHandler.instance.open(activity, item.node);
        }
    }
}
