// Stand-in for the YouTube Android Player API, whose player the YouTube app provides on a device.
package com.google.android.youtube.player;

/** Why a player could not be initialized; the stand-in always succeeds. */
public enum YouTubeInitializationResult {
    /**
     * Only this value exists here; the real enum has many more.
     */
    SERVICE_MISSING
}
