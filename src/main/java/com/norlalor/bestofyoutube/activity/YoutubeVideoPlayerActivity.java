/*
 * Plays the videos of one chosen playlist in an embedded YouTube player, with the playlist's
 * videos shown in a two-column card grid below it. The playlist and starting index come from the
 * launching intent. initialize sets up the player and a Data API client, then fetches playlist
 * pages in the background and appends them to one shared PlaylistVideosModel that the card adapter
 * displays. A tapped card or a finished video updates currentVideoIndex and calls
 * playYoutubeVideo, which cues that video and refreshes the title and like icon. The like and
 * share buttons act on whatever videoID was last set.
 */
package com.norlalor.bestofyoutube.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlalor.bestofyoutube.R;
import com.norlalor.bestofyoutube.adapter.PlaylistCardAdapter;
import com.norlalor.bestofyoutube.database.DatabaseHandler;
import com.norlalor.bestofyoutube.helper.Utility;
import com.norlalor.bestofyoutube.interfaces.LastItemReachedListener;
import com.norlalor.bestofyoutube.interfaces.VideoTapped;
import com.norlalor.bestofyoutube.model.LikedVideosModel;
import com.norlalor.bestofyoutube.model.PlaylistModel;
import com.norlalor.bestofyoutube.model.PlaylistVideosModel;
import com.norlalor.bestofyoutube.youtube.GetPlaylistAsyncTask;
import com.norlalor.bestofyoutube.youtube.GetPlaylistTitlesAsyncTask;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own OnInitializedListener, so every initialize call on the player view
 * reports back to onInitializationSuccess or onInitializationFailure here.
 */
public class YoutubeVideoPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView youTubePlayerView;
    /**
     * Stays null until onInitializationSuccess runs, which is why playYoutubeVideo and
     * onBackPressed check it before use.
     */
    private YouTubePlayer youTubePlayer;

    private ProgressDialog progressDialog;

    private LinearLayout linearLayoutYoutubeContainer;
    private ImageView imageViewLike;
    private TextView textViewTrackName;

    /**
     * Kept in step by the player's fullscreen listener so that a back press can leave fullscreen
     * instead of closing the activity.
     */
    private boolean isFullScreen = false;
    /**
     * Empty until playYoutubeVideo picks a video; onInitializationSuccess only cues when this is
     * non-empty.
     */
    private String videoID = "";
    private DatabaseHandler databaseHandler;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Position in mPlaylistVideosModel of the video being played. It is set from the intent and
     * from card taps, and incremented when a video ends; being static, it is shared by every
     * instance of this activity.
     */
    private static int currentVideoIndex = 0;
    private PlaylistCardAdapter mPlaylistCardAdapter;
    /**
     * One model holds the fetched videos and the next page token; the adapter, the page fetches
     * and playback all read or extend this same object.
     */
    private PlaylistVideosModel mPlaylistVideosModel;
    private String[] mPlaylistIds;
    private ArrayList<String> mPlaylistTitles;

    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    private YouTube mYoutubeDataApi = null;
    private final GsonFactory mJsonFactory = new GsonFactory();
    private final HttpTransport mTransport = AndroidHttp.newCompatibleTransport();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        initialize();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initialize() {
        //Initializing views
        textViewTrackName = findViewById(R.id.text_view_youtube_player_track_name);
        imageViewLike = findViewById(R.id.image_view_like);
        mRecyclerView = findViewById(R.id.recycler_view_videos_list_youtube_player);
        linearLayoutYoutubeContainer = findViewById(R.id.linear_layout_youtube_container);
        databaseHandler = new DatabaseHandler(this);

        // The intent must carry a PlaylistModel under CHOSEN_PLAYLIST; if the extra is missing the
        // cast yields null and the next line throws a NullPointerException.
        PlaylistModel playlistModel = (PlaylistModel) getIntent().getSerializableExtra("CHOSEN_PLAYLIST");
        mPlaylistIds = new String[]{playlistModel.playlist_id};
        // Falls back to the first video when no index was passed.
        currentVideoIndex = getIntent().getIntExtra("CHOSEN_VIDEO_INDEX", 0);

        //Load youtube video player
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Initialization is asynchronous; the player only becomes usable once
        // onInitializationSuccess is called.
        youTubePlayerView.initialize(API_KEY, this);

        // The client is built once; its root URL can be redirected through the youtube.root.url
        // system property and otherwise uses the library default.
        if (mYoutubeDataApi == null) {
            mYoutubeDataApi = new YouTube.Builder(mTransport, mJsonFactory, null)
                    .setApplicationName(getResources().getString(R.string.app_name))
                    .setRootUrl(System.getProperty("youtube.root.url", YouTube.DEFAULT_ROOT_URL))
                    .build();
        }

        GetPlaylistTitlesAsyncTask getPlaylistTitlesAsyncTask = new GetPlaylistTitlesAsyncTask(mYoutubeDataApi) {

            @Override
            protected void onPostExecute(PlaylistListResponse playlistListResponse) {
                // A null response leaves mPlaylistTitles null, so readers of that list must expect
                // null.
                if (playlistListResponse != null) {
                    mPlaylistTitles = new ArrayList<>();
                    for (Playlist playlist : playlistListResponse.getItems()) {
                        mPlaylistTitles.add(playlist.getSnippet().getTitle());
                    }
                }
            }
        };

        getPlaylistTitlesAsyncTask.execute(mPlaylistIds);

        // Must run after mPlaylistIds and mYoutubeDataApi are set, because it builds the model
        // from mPlaylistIds[0] and the first page fetch uses the API client.
        setupRecyclerView();

        handleVideoLikeAndShareActions();
    }

    private void handleVideoLikeAndShareActions() {
        // A single model is reused for every click, and its videoID is overwritten each time so it
        // always names the current video.
        final LikedVideosModel likedVideosModel = new LikedVideosModel();
        /*Like video action*/
        imageViewLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likedVideosModel.videoID = videoID;
                // Toggles the stored like: a liked video is switched to the empty icon and
                // deleted, and any other video is switched to the filled icon and added.
                if (databaseHandler.isVideoLiked(videoID)) {
                    imageViewLike.setImageDrawable(ContextCompat.getDrawable(YoutubeVideoPlayerActivity.this, R.drawable.no_like));
                    databaseHandler.deleteLikedVideos(likedVideosModel);
                } else {
                    imageViewLike.setImageDrawable(ContextCompat.getDrawable(YoutubeVideoPlayerActivity.this, R.drawable.like));
                    databaseHandler.addVideo(likedVideosModel);
                }
            }
        });

        /*Share action*/
        findViewById(R.id.image_view_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                StringBuilder concatenatedText = new StringBuilder();
                // The share text is built from resource strings plus a watch link for the current
                // videoID.
                concatenatedText.append(getResources().getText(R.string.share_message_1)).append(" https://www.youtube.com/watch?v=").append(videoID).append("\n");
                concatenatedText.append(getResources().getText(R.string.share_message_2)).append("\nhttps://play.google.com/store/apps/details?id=com.norlalor.bestofyoutube");
                String shareBody = concatenatedText.toString();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.sharing_caring));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share_via)));
            }
        });

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Failed to initialize", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (youTubePlayer != null) {
            this.youTubePlayer = youTubePlayer;

            // On a restored player the player keeps its own state, so cueing happens only on a
            // fresh init and only if a video was already chosen, for example by playYoutubeVideo
            // while the player was still null.
            if (!wasRestored && videoID.length() > 0) {
                this.youTubePlayer.cueVideo(videoID);
            }
            youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean b) {
                    isFullScreen = b;
                }
            });

            youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onLoaded(String s) {
                    // cueVideo only loads the video, so playback starts here once loading
                    // finishes.
                    YoutubeVideoPlayerActivity.this.youTubePlayer.play();
                }

                @Override
                public void onAdStarted() {

                }

                @Override
                public void onVideoStarted() {

                }

                @Override
                public void onVideoEnded() {
                    // Continue with the next video of the playlist
                    ++currentVideoIndex;
                    // Once the index passes the last loaded video, playYoutubeVideo does nothing,
                    // so automatic playback stops at the end of the fetched pages.
                    playYoutubeVideo(mPlaylistVideosModel);
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {

                }
            });

            youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                @Override
                public void onPlaying() {
                }

                @Override
                public void onPaused() {
                }

                @Override
                public void onStopped() {
                }

                @Override
                public void onBuffering(boolean b) {

                }

                @Override
                public void onSeekTo(int i) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press in fullscreen only leaves fullscreen. isFullScreen can only become
        // true through the player's listener, so youTubePlayer is set here.
        if (isFullScreen) {
            youTubePlayer.setFullscreen(false);
            isFullScreen = false;
        } else {
            if (youTubePlayer != null) {
                // Releasing the player before finishing frees it; after release the player can no
                // longer be used.
                youTubePlayer.release();
            }
            super.onBackPressed();
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // On the call from initialize the model is still null, so the else branch creates it and
        // fetches the first page; an existing model is redisplayed without a fetch.
        if (mPlaylistVideosModel != null) {
            reloadUi(mPlaylistVideosModel, false);
        } else {
            mPlaylistVideosModel = new PlaylistVideosModel(mPlaylistIds[0]);
            reloadUi(mPlaylistVideosModel, true);
        }
    }

    private void reloadUi(final PlaylistVideosModel playlistVideosModel, boolean shouldFetchPlaylist) {
        // The adapter is created before the fetch so that handleGetPlaylistResult has an adapter
        // to notify when results arrive.
        initCardAdapter(playlistVideosModel);

        if (shouldFetchPlaylist) {
            GetPlaylistAsyncTask getPlaylistAsyncTask = new GetPlaylistAsyncTask(mYoutubeDataApi) {
                @Override
                protected void onPreExecute() {
                    // The progress dialog is shown only for this first-page fetch; later pages
                    // load silently from the adapter's last-item callback.
                    progressDialog = Utility.showProgressDialog(progressDialog, YoutubeVideoPlayerActivity.this);
                }

                @Override
                public void onPostExecute(Pair<String, List<Video>> results) {
                    handleGetPlaylistResult(playlistVideosModel, results);
                    Utility.dismissProgressDialog(progressDialog);
                }
            };

            // Passes the playlist id and the model's current page token as the task's two
            // parameters.
            getPlaylistAsyncTask.execute(playlistVideosModel.playlistId, playlistVideosModel.getNextPageToken());
        }
    }

    private void initCardAdapter(final PlaylistVideosModel playlistVideosModel) {
        // specify an adapter
        mPlaylistCardAdapter = new PlaylistCardAdapter(
                playlistVideosModel,
                new LastItemReachedListener() {
                    @Override
                    public void onLastItem(int position, String playlistNextPageToken) {
                        GetPlaylistAsyncTask getPlaylistAsyncTask = new GetPlaylistAsyncTask(mYoutubeDataApi) {
                            @Override
                            public void onPostExecute(final Pair<String, List<Video>> results) {
                                handleGetPlaylistResult(playlistVideosModel, results);
                            }
                        };
                        getPlaylistAsyncTask.execute(playlistVideosModel.playlistId, playlistVideosModel.getNextPageToken());
                    }
                },
                new VideoTapped() {
                    @Override
                    public void onItemClicked(int relativePosition) {
                        // The adapter's position is used directly as the index into the model.
                        currentVideoIndex = relativePosition;
                        playYoutubeVideo(playlistVideosModel);
                    }
                });
        mRecyclerView.setAdapter(mPlaylistCardAdapter);
    }

    private void playYoutubeVideo(PlaylistVideosModel playlistVideosModel) {
        // Ignores indexes beyond the loaded videos: with 10 videos loaded, index 10 after the last
        // one ends changes nothing.
        if (currentVideoIndex < playlistVideosModel.size()) {
            // Keeps the playing video's card in view in the grid.
            mLayoutManager.scrollToPosition(currentVideoIndex);
            linearLayoutYoutubeContainer.setVisibility(View.VISIBLE);
            videoID = playlistVideosModel.get(currentVideoIndex).getId();
            if (youTubePlayer != null) {
                try {
                    youTubePlayer.cueVideo(videoID);
                    youTubePlayer.play();
                } catch (IllegalStateException ise) {
                    youTubePlayerView.initialize(API_KEY, this);
                }
            } else {
                youTubePlayerView.initialize(API_KEY, this);
            }
            textViewTrackName.setText(playlistVideosModel.get(currentVideoIndex).getSnippet().getTitle());

            textViewTrackName.setEllipsize(TextUtils.TruncateAt.MARQUEE); // Set ellipsize to
            // marquee
            textViewTrackName.setSingleLine(true); // Set single line true to auto scroll that textview.
            textViewTrackName.setMarqueeRepeatLimit(Integer.MAX_VALUE); // repeat scrolling textview certain number of time or infinite time.
            textViewTrackName.setSelected(true); // Set selected need to active xml layout property marquee

            // The like icon reflects the stored state of the newly chosen video, so the like
            // button toggles from the correct state.
            if (databaseHandler.isVideoLiked(videoID)) {
                imageViewLike.setImageDrawable(getDrawable(R.drawable.like));
            } else {
                imageViewLike.setImageDrawable(getDrawable(R.drawable.no_like));
            }
        }
    }

    /**
     * Appends one fetched page and stores its next page token. A null result, from a failed fetch,
     * leaves both the model and its token unchanged, so the next request asks for the same page
     * again.
     */
    private void handleGetPlaylistResult(PlaylistVideosModel playlistVideosModel, Pair<String, List<Video>> results) {
        if (results != null) {
            int previousSize = playlistVideosModel.size();
            playlistVideosModel.setNextPageToken(results.first);
            playlistVideosModel.addAll(results.second);
            // Only the new rows are announced: with 20 videos already loaded and 15 fetched, this
            // notifies an insertion of 15 items starting at position 20.
            mPlaylistCardAdapter.notifyItemRangeInserted(previousSize, results.second.size());
        }
    }
}
