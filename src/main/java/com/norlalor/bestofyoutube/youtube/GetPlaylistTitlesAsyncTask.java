/*
 * Asks playlists.list for every given id, with only the snippet part, and hands the whole answer
 * to the caller's onPostExecute.
 */
package com.norlalor.bestofyoutube.youtube;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.norlalor.bestofyoutube.activity.YoutubeVideoPlayerActivity;

import java.io.IOException;
import java.util.Arrays;

/**
 * Fetches the snippets, and so the titles, of the given playlist ids; null when the request fails.
 */
public class GetPlaylistTitlesAsyncTask extends AsyncTask<String, Void, PlaylistListResponse> {
    private static final String TAG = "GetPlaylistTitlesAsyncTask";

    private final YouTube mYouTubeDataApi;

    public GetPlaylistTitlesAsyncTask(YouTube api) {
        mYouTubeDataApi = api;
    }

    @Override
    protected PlaylistListResponse doInBackground(String... playlistIds) {
        try {
            // All ids go into a single request rather than one request per id.
            return mYouTubeDataApi.playlists()
                    .list(Arrays.asList("snippet"))
                    .setId(Arrays.asList(playlistIds))
                    .setKey(YoutubeVideoPlayerActivity.API_KEY)
                    .execute();
        } catch (IOException e) {
            Log.e(TAG, "Could not fetch playlist titles", e);
            // Any IOException gives null rather than a partial answer.
            return null;
        }
    }
}
