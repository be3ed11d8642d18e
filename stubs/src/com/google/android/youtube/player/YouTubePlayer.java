// Stand-in for the YouTube Android Player API, whose player the YouTube app provides on a device.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

/**
 * A player that renders nothing. It keeps the cued video and the listeners and reports to them on
 * the main thread as the real player does: loading and loaded after a cue, started and playing
 * after play, and each fullscreen change. endVideo() ends the current video as the host does.
 */
public class YouTubePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoId;
    private boolean fullscreen;
    private OnFullscreenListener fullscreenListener;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;

    public void cueVideo(final String videoId) {
        this.videoId = videoId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                }
            }
        });
    }

    public void play() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onVideoStarted();
                }
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            }
        });
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    /**
     * Only the listeners are dropped and later calls keep working, while the real player forbids
     * any use after release.
     */
    public void release() {
        fullscreenListener = null;
        stateListener = null;
        playbackListener = null;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    /**
     * getVideoId and isFullscreen have no counterpart in the real player; they exist here only so
     * a test can inspect state.
     */
    public String getVideoId() {
        return videoId;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void endVideo() {
        if (stateListener != null) {
            stateListener.onVideoEnded();
        }
    }

    /**
     * Empty here, while the real Provider declares the initialize method.
     */
    public interface Provider {
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    public enum ErrorReason {
        UNKNOWN
    }
}
