/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (the API is not served): a
 * FrameLayout whose initialize hands the listener a player at once; a cued video's id is kept in
 * videoId and shown as text, since no YouTube service can be had.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String id) {
                videoId = id;
                TextView text = new TextView(getContext());
                text.setText(id);
                removeAllViews();
                addView(text);
            }
        }, false);
    }
}
