/*
 * Holds the title a genre row shows, read from resources.
 */
package com.norlalor.bestofyoutube.model;

/**
 * One genre cell of the launcher.
 */
public class GenreModel {
    public String title;
}
