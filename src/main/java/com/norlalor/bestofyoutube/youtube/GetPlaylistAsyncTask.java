/*
 * Makes two requests per page: playlistItems.list for the video ids of up to ten entries, then one
 * videos.list for the snippet, duration and statistics of all of them. The caller passes exactly
 * two strings: the playlist id and the page token from the previous answer.
 */
package com.norlalor.bestofyoutube.youtube;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.norlalor.bestofyoutube.activity.YoutubeVideoPlayerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches one page of a playlist, given (playlistId, pageToken), with the details of its videos.
 * Gives Pair(nextPageToken, videos in playlist order), or null when a request fails.
 */
public class GetPlaylistAsyncTask extends AsyncTask<String, Void, Pair<String, List<Video>>> {
    private static final String TAG = "GetPlaylistAsyncTask";
    /**
     * Page size; the first page of a longer playlist shows ten cards.
     */
    private static final long YOUTUBE_PLAYLIST_MAX_RESULTS = 10L;

    private final YouTube mYouTubeDataApi;

    public GetPlaylistAsyncTask(YouTube api) {
        mYouTubeDataApi = api;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        try {
            PlaylistItemListResponse playlistItems = mYouTubeDataApi.playlistItems()
                    .list(Arrays.asList("contentDetails"))
                    .setPlaylistId(params[0])
                    .setPageToken(params[1])
                    .setMaxResults(YOUTUBE_PLAYLIST_MAX_RESULTS)
                    .setKey(YoutubeVideoPlayerActivity.API_KEY)
                    .execute();

            // Only the ids are taken from the playlist answer; the details come from the second
            // request.
            List<String> videoIds = new ArrayList<>();
            for (PlaylistItem item : playlistItems.getItems()) {
                videoIds.add(item.getContentDetails().getVideoId());
            }
            List<Video> videos = mYouTubeDataApi.videos()
                    .list(Arrays.asList("snippet", "contentDetails", "statistics"))
                    .setId(videoIds)
                    .setKey(YoutubeVideoPlayerActivity.API_KEY)
                    .execute()
                    .getItems();
            // The token is the one the playlist answer gave, which the caller stores for the next
            // page.
            return new Pair<>(playlistItems.getNextPageToken(), videos);
        } catch (IOException e) {
            Log.e(TAG, "Could not fetch playlist " + params[0], e);
            // A failure in either request gives null, with no partial page.
            return null;
        }
    }
}
