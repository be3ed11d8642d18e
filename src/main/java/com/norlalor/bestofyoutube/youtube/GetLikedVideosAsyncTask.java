/*
 * Runs videos.list once per id on the background thread and reads each answer with Gson into a
 * YoutubeModel rather than the client's own model classes. The results keep the order of the ids.
 * The caller's onPostExecute then gets the list on the main thread.
 */
package com.norlalor.bestofyoutube.youtube;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.services.youtube.YouTube;
import com.google.gson.Gson;
import com.norlalor.bestofyoutube.activity.YoutubeVideoPlayerActivity;
import com.norlalor.bestofyoutube.model.youtube.YoutubeModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches the details of each given video id into one YoutubeModel. Ids the server doesn't know
 * are left out; the task gives null when a request fails.
 */
public class GetLikedVideosAsyncTask extends AsyncTask<String, Void, List<YoutubeModel>> {
    private static final String TAG = "GetLikedVideosAsyncTask";

    private final YouTube mYouTubeDataApi;
    private final Gson mGson = new Gson();

    public GetLikedVideosAsyncTask(YouTube api) {
        mYouTubeDataApi = api;
    }

    @Override
    protected List<YoutubeModel> doInBackground(String... videoIds) {
        List<YoutubeModel> youtubeModels = new ArrayList<>();
        for (String videoId : videoIds) {
            try (Reader reader = new InputStreamReader(mYouTubeDataApi.videos()
                    .list(Arrays.asList("snippet", "contentDetails", "statistics"))
                    .setId(Arrays.asList(videoId))
                    .setKey(YoutubeVideoPlayerActivity.API_KEY)
                    .executeAsInputStream(), StandardCharsets.UTF_8)) {
                YoutubeModel youtubeModel = mGson.fromJson(reader, YoutubeModel.class);
                // An id the server doesn't know comes back with no items, so the result can be
                // shorter than the ids given; no ids at all give an empty list.
                if (youtubeModel.items != null && !youtubeModel.items.isEmpty()) {
                    youtubeModels.add(youtubeModel);
                }
            } catch (IOException e) {
                Log.e(TAG, "Could not fetch liked video " + videoId, e);
                // One failed request drops every model fetched so far.
                return null;
            }
        }
        return youtubeModels;
    }
}
