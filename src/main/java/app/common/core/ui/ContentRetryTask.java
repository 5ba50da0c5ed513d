package app.common.core.ui;

import com.galtario.SorularlaIslamiyet.aktiviteler.IcerikListeleActivity;

/**
 * Offline with no local data: runs the same page's load again, which waits and checks once more,
 * until the network is back or the screen is gone.
 */
public class ContentRetryTask implements Runnable {
    public IcerikListeleActivity.ContentLoadThread thread;

    public ContentRetryTask(IcerikListeleActivity.ContentLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (!thread.activity.isDestroyed())
            new IcerikListeleActivity.ContentLoadThread(thread.activity, thread.pageNo, thread.callback).start();
    }
}
