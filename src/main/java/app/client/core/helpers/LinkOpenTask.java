package app.client.core.helpers;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens a link path of the current site, such as the one the frame was started with.
 */
public class LinkOpenTask implements Runnable {
    public LinkHandler linkHandler;
    public AppCompatActivity activity;
    public String path;

    public LinkOpenTask(LinkHandler linkHandler, AppCompatActivity activity, String path) {
        this.linkHandler = linkHandler;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        linkHandler.handle(activity, path);
    }
}
