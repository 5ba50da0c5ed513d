package app.common.core.ui;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;

/**
 * Carries the list screen to the rows a load thread delivers.
 */
public class ContentLoadCallbackImpl implements IcerikListeleActivity.ContentLoadCallback {
    public IcerikListeleActivity activity;

    public ContentLoadCallbackImpl(IcerikListeleActivity activity) {
        this.activity = activity;
    }
}
