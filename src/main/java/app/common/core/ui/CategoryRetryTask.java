package app.common.core.ui;

import com.galtario.SorularlaIslamiyet.aktiviteler.KategoriIcerigiActivity;

/**
 * Offline with no local data: runs the same page's load again, which waits and checks once more,
 * until the network is back or the screen is gone.
 */
public class CategoryRetryTask implements Runnable {
    public KategoriIcerigiActivity.CategoryLoadThread thread;

    public CategoryRetryTask(KategoriIcerigiActivity.CategoryLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (!thread.activity.isDestroyed())
            new KategoriIcerigiActivity.CategoryLoadThread(thread.activity, thread.pageNo, thread.callback).start();
    }
}
