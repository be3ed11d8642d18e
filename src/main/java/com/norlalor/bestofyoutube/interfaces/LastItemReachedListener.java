/*
 * Implemented by the playlist's owner to fetch the page the token names.
 */
package com.norlalor.bestofyoutube.interfaces;

/**
 * Told when the last loaded card is shown while the playlist has a next page.
 */
public interface LastItemReachedListener {
    void onLastItem(int position, String playlistNextPageToken);
}
