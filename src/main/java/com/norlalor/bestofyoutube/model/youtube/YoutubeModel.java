/*
 * Gson fills these public fields from the JSON by field name, with the nested classes mirroring
 * nested objects; fields missing from the answer stay null, or 0 for viewCount. Each fetch in
 * GetLikedVideosAsyncTask asks for one id, so a kept model holds that one video in items.
 */
package com.norlalor.bestofyoutube.model.youtube;

import java.util.List;

/**
 * The fields of a videos.list answer that the liked videos list shows, read by Gson.
 */
public class YoutubeModel {
    public List<Item> items;

    public static class Item {
        public Snippet snippet;
        public ContentDetails contentDetails;
        public Statistics statistics;
    }

    public static class Snippet {
        public String title;
        public String description;
        public Thumbnails thumbnails;
    }

    public static class Thumbnails {
        public Thumbnail medium;
    }

    public static class Thumbnail {
        public String url;
    }

    public static class ContentDetails {
        public String duration;
    }

    public static class Statistics {
        public long viewCount;
    }
}
