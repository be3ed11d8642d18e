/*
 * Checks the launcher screen through Robolectric against the test server. It covers the genre
 * rows, their colours and the playlist each one opens, and the liked-video cards that appear once
 * likes are stored and the screen resumes.
 */
package com.norlalor.bestofyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlalor.bestofyoutube.activity.MainActivity;
import com.norlalor.bestofyoutube.activity.YoutubeVideoPlayerActivity;
import com.norlalor.bestofyoutube.database.DatabaseHandler;
import com.norlalor.bestofyoutube.model.LikedVideosModel;
import com.norlalor.bestofyoutube.model.PlaylistModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends ServerTestBase {
    /**
     * buildActivity does not create the activity, so onCreate runs at setup(), after startServer
     * has set the root URL.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void genresShowColouredTitlesAndAFooterAndOpenTheirPlaylist() throws InterruptedException {
        MainActivity activity = controller.setup().get();
        RecyclerView genres = activity.findViewById(R.id.recycler_view_genres);
        settle();
        // Two genre rows plus a footer row give three items.
        assertEquals(3, genres.getAdapter().getItemCount());
        View music = genres.findViewHolderForAdapterPosition(0).itemView;
        View comedy = genres.findViewHolderForAdapterPosition(1).itemView;
        View footer = genres.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Music", text(music, R.id.text_view_playlist_title));
        assertEquals("Comedy", text(comedy, R.id.text_view_playlist_title));
        assertEquals(0xFF1565C0, ((ColorDrawable) music.getBackground()).getColor());
        assertEquals(0xFF2E7D32, ((ColorDrawable) comedy.getBackground()).getColor());
        assertNull(footer.findViewById(R.id.text_view_playlist_title));

        comedy.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PLcomedy", ((PlaylistModel) intent.getSerializableExtra("CHOSEN_PLAYLIST")).playlist_id);
        // A footer tap starts no activity.
        footer.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void likedVideosShowACardEachWhenTheScreenResumes() throws InterruptedException {
        MainActivity activity = controller.setup().get();
        RecyclerView likedVideos = activity.findViewById(R.id.recycler_view_liked_videos);
        settle();
        // Nothing is stored yet, so the first resume fills the list with nothing.
        assertEquals(0, likedVideos.getAdapter().getItemCount());

        // Likes go through a separate DatabaseHandler; the activity sees them because onResume
        // reads the database again.
        DatabaseHandler databaseHandler = new DatabaseHandler(activity);
        for (String videoID : new String[]{"mus08", "com01"}) {
            LikedVideosModel likedVideosModel = new LikedVideosModel();
            likedVideosModel.videoID = videoID;
            databaseHandler.addVideo(likedVideosModel);
        }
        // Pausing and resuming reruns onResume, which starts a new fetch for the two stored ids.
        controller.pause().resume();
        // The fetch finishes on a background thread, so the test polls until its result reaches
        // the adapter, then settles so that the cards bind.
        idleUntil(() -> likedVideos.getAdapter().getItemCount() == 2);
        settle();
        View first = likedVideos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Long Night Mix", text(first, R.id.video_title));
        assertEquals("1:02:03", text(first, R.id.video_dutation_text));
        assertEquals("2,104,577", text(first, R.id.video_view_count));
        // The second card may not be laid out yet, so the list is scrolled to it before its holder
        // is looked up.
        likedVideos.scrollToPosition(1);
        settle();
        View second = likedVideos.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Stand-up Night", text(second, R.id.video_title));
        assertEquals("12:30", text(second, R.id.video_dutation_text));
        assertEquals("3,400,120", text(second, R.id.video_view_count));
    }
}
