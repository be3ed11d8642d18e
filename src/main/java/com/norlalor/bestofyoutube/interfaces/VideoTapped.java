/*
 * Receives the adapter position of a tapped playlist card.
 */
package com.norlalor.bestofyoutube.interfaces;

/**
 * Told which card of the playlist was tapped.
 */
public interface VideoTapped {
    void onItemClicked(int relativePosition);
}
