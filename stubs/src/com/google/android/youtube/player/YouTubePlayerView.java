// Stand-in for the YouTube Android Player API, whose player the YouTube app provides on a device.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain dark placeholder where the player would render. initialize answers success, later on
 * the main thread as the host does, with a new stand-in player.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    private YouTubePlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * The developer key is ignored and initialization always succeeds, whereas the real view can
     * report failure through onInitializationFailure.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        player = new YouTubePlayer();
        final YouTubePlayer initializedPlayer = player;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, initializedPlayer, false);
            }
        });
    }

    /** The player of the latest initialize, for a test to drive as the host would. */
    public YouTubePlayer getPlayer() {
        return player;
    }
}
