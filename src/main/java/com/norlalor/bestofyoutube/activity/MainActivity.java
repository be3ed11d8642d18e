/*
 * Builds the launcher screen: a YouTube Data API client, a list of genre rows whose taps open
 * YoutubeVideoPlayerActivity on the matching playlist, and a list of liked-video cards. onCreate
 * wires both lists once, with the liked list empty. onResume runs after onCreate and again each
 * time the screen comes back; it reads the stored liked ids from DatabaseHandler and refills the
 * liked list through GetLikedVideosAsyncTask. The client and the liked adapter are kept in fields
 * so that onResume can reach them.
 */
package com.norlalor.bestofyoutube.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.norlalor.bestofyoutube.R;
import com.norlalor.bestofyoutube.adapter.GenreRecyclerAdapter;
import com.norlalor.bestofyoutube.adapter.LikedVideosRecyclerAdapter;
import com.norlalor.bestofyoutube.database.DatabaseHandler;
import com.norlalor.bestofyoutube.model.GenreModel;
import com.norlalor.bestofyoutube.model.LikedVideosModel;
import com.norlalor.bestofyoutube.model.PlaylistModel;
import com.norlalor.bestofyoutube.model.youtube.YoutubeModel;
import com.norlalor.bestofyoutube.youtube.GetLikedVideosAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the genres, each opening the player on its playlist, above the liked videos.
 */
public class MainActivity extends Activity {

    private DatabaseHandler databaseHandler;
    private LikedVideosRecyclerAdapter likedVideosRecyclerAdapter;
    private YouTube mYoutubeDataApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        databaseHandler = new DatabaseHandler(this);
        // The root URL is read from the youtube.root.url system property when the client is built,
        // falling back to YouTube.DEFAULT_ROOT_URL; the tests set the property before onCreate so
        // that requests go to their server.
        mYoutubeDataApi = new YouTube.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null)
                .setApplicationName(getResources().getString(R.string.app_name))
                .setRootUrl(System.getProperty("youtube.root.url", YouTube.DEFAULT_ROOT_URL))
                .build();

        List<GenreModel> genreModelList = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.genre_titles)) {
            GenreModel genreModel = new GenreModel();
            genreModel.title = title;
            genreModelList.add(genreModel);
        }
        // Genre titles and playlist ids are parallel resource arrays: the row at position i opens
        // the playlist at index i, so both arrays must list the genres in the same order.
        final String[] playlistIds = getResources().getStringArray(R.array.genre_playlist_ids);
        GenreRecyclerAdapter genreRecyclerAdapter = new GenreRecyclerAdapter(this, genreModelList);
        genreRecyclerAdapter.setOnItemClickListener(new GenreRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int color) {
                PlaylistModel playlistModel = new PlaylistModel();
                playlistModel.playlist_id = playlistIds[position];
                Intent intent = new Intent(MainActivity.this, YoutubeVideoPlayerActivity.class);
                intent.putExtra("CHOSEN_PLAYLIST", playlistModel);
                startActivity(intent);
            }
        });
        setupRecyclerView(R.id.recycler_view_genres, genreRecyclerAdapter);

        // Starts empty; cards come only from the fetch started in onResume.
        likedVideosRecyclerAdapter = new LikedVideosRecyclerAdapter(this, new ArrayList<YoutubeModel>());
        setupRecyclerView(R.id.recycler_view_liked_videos, likedVideosRecyclerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> likedVideoIds = new ArrayList<>();
        // Runs on every resume, so a like added or removed on the player screen shows up when the
        // user comes back; with no stored likes the task gets no ids and hands an empty list to
        // the adapter.
        for (LikedVideosModel likedVideosModel : databaseHandler.getAllLikedVideos()) {
            likedVideoIds.add(likedVideosModel.videoID);
        }
        new GetLikedVideosAsyncTask(mYoutubeDataApi) {
            @Override
            protected void onPostExecute(List<YoutubeModel> youtubeModels) {
                // A failed fetch keeps the cards already shown.
                if (youtubeModels != null) {
                    likedVideosRecyclerAdapter.dataSetUpdated(youtubeModels);
                }
            }
        }.execute(likedVideoIds.toArray(new String[0]));
    }

    private void setupRecyclerView(int recyclerViewId, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
