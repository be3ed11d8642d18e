/*
 * Extends ArrayList so that PlaylistCardAdapter reads size and get straight from the loaded
 * videos, and new pages are appended in place.
 */
package com.norlalor.bestofyoutube.model;

import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;

/**
 * The videos of one playlist loaded so far, in playlist order, and the token of the page that
 * follows them (null once the last page is loaded).
 */
public class PlaylistVideosModel extends ArrayList<Video> {
    public final String playlistId;
    /**
     * Whoever appends a page must also set this, since the adapter reads it to decide whether to
     * ask for more.
     */
    private String nextPageToken;

    public PlaylistVideosModel(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
