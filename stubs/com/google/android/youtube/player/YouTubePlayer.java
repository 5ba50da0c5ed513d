/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (the API is not served): the player
 * handed to OnInitializedListener, with the members the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Loads the video's thumbnail without playing it. */
    void cueVideo(String videoId);

    /** What initializes a player: the view. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
