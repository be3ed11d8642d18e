/*
 * One stored like, as DatabaseHandler reads and writes it.
 */
package com.norlalor.bestofyoutube.model;

/**
 * One liked video, known by its YouTube video ID.
 */
public class LikedVideosModel {
    public String videoID;
}
