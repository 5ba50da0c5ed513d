package app.common.core.ui;

import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;

/**
 * Carries the category screen to the rows a load thread delivers.
 */
public class CategoryLoadCallbackImpl implements KategoriIcerigiActivity.CategoryLoadCallback {
    public KategoriIcerigiActivity activity;

    public CategoryLoadCallbackImpl(KategoriIcerigiActivity activity) {
        this.activity = activity;
    }
}
