/*
 * Serializable so it can travel as an Intent extra between screens.
 */
package com.norlalor.bestofyoutube.model;

import java.io.Serializable;

/**
 * The playlist handed to the player screen as the CHOSEN_PLAYLIST extra.
 */
public class PlaylistModel implements Serializable {
    public String playlist_id;
}
