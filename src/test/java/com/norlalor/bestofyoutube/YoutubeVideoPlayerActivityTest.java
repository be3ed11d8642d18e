/*
 * Drives the player screen through Robolectric against the test server. It covers opening a
 * playlist from a CHOSEN_PLAYLIST extra, paging the card grid, playing a tapped card and moving on
 * to the next when a video ends, the like and share controls, back in fullscreen, and an unknown
 * playlist. The helpers open the screen, find cards by adapter position and read the player after
 * a tap.
 */
package com.norlalor.bestofyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norlalor.bestofyoutube.activity.YoutubeVideoPlayerActivity;
import com.norlalor.bestofyoutube.database.DatabaseHandler;
import com.norlalor.bestofyoutube.model.PlaylistModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class YoutubeVideoPlayerActivityTest extends ServerTestBase {
    private YoutubeVideoPlayerActivity activity;
    private RecyclerView grid;

    /**
     * Waits until the grid holds the given number of cards, since the first page arrives from a
     * background fetch.
     */
    private void open(String playlistId, int cards) throws InterruptedException {
        PlaylistModel playlistModel = new PlaylistModel();
        playlistModel.playlist_id = playlistId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeVideoPlayerActivity.class)
                .putExtra("CHOSEN_PLAYLIST", playlistModel);
        activity = Robolectric.buildActivity(YoutubeVideoPlayerActivity.class, intent).setup().get();
        grid = activity.findViewById(R.id.recycler_view_videos_list_youtube_player);
        idleUntil(() -> grid.getAdapter().getItemCount() == cards);
    }

    private View card(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String cardTitle(int position) {
        return ((TextView) card(position).findViewById(R.id.video_title)).getText().toString();
    }

    /**
     * Settles after the click so that whatever the tap posted has run before the player is read.
     */
    private YouTubePlayer tapCard(int position) throws InterruptedException {
        card(position).performClick();
        settle();
        return ((YouTubePlayerView) activity.findViewById(R.id.youtube_player_view)).getPlayer();
    }

    /**
     * Reads which drawable resource the like icon was last set from.
     */
    private int likeIcon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.image_view_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstPageShowsInPlaylistOrderAndTheLastCardFetchesTheNextPage() throws InterruptedException {
        open("PLmusic", 10);
        assertEquals("Morning Light", cardTitle(0));
        assertEquals("City Rain", cardTitle(1));
        assertEquals("Slow River", cardTitle(2));
        // Only the cards on screen have holders, so position 9 has none until the grid is
        // scrolled.
        assertNull(grid.findViewHolderForAdapterPosition(9));

        // Binding the tenth card, the last of the first page, asks for the next page, which brings
        // the count to twelve.
        grid.scrollToPosition(9);
        idleUntil(() -> grid.getAdapter().getItemCount() == 12);
        grid.scrollToPosition(11);
        settle();
        assertEquals("Quiet Fields", cardTitle(11));
        // The count stays at twelve after the new last card binds, as the second page ends the
        // playlist.
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void tappedCardPlaysAndEachEndedVideoHandsOnToTheNextUntilTheLast() throws InterruptedException {
        open("PLcomedy", 2);
        View playerArea = activity.findViewById(R.id.linear_layout_youtube_container);
        TextView trackName = activity.findViewById(R.id.text_view_youtube_player_track_name);
        // The player area stays hidden until a card is tapped.
        assertEquals(View.GONE, playerArea.getVisibility());

        YouTubePlayer player = tapCard(0);
        assertEquals(View.VISIBLE, playerArea.getVisibility());
        assertEquals("com01", player.getVideoId());
        assertEquals("Stand-up Night", trackName.getText().toString());

        player.endVideo();
        settle();
        assertEquals("com02", player.getVideoId());
        assertEquals("Office Pranks", trackName.getText().toString());

        // Ending the last video of the playlist leaves it loaded, with nothing after it to play.
        player.endVideo();
        settle();
        assertEquals("com02", player.getVideoId());
    }

    @Test
    public void likeControlTogglesTheStoredLikeAndTheIcon() throws InterruptedException {
        open("PLcomedy", 2);
        DatabaseHandler databaseHandler = new DatabaseHandler(activity);
        tapCard(0);
        // com01 starts unliked in a fresh database.
        assertEquals(R.drawable.no_like, likeIcon());

        activity.findViewById(R.id.image_view_like).performClick();
        assertTrue(databaseHandler.isVideoLiked("com01"));
        assertEquals(R.drawable.like, likeIcon());
        // Tapping another card and then coming back shows that the icon follows the stored like of
        // the playing video.
        tapCard(1);
        assertEquals(R.drawable.no_like, likeIcon());
        tapCard(0);
        assertEquals(R.drawable.like, likeIcon());

        activity.findViewById(R.id.image_view_like).performClick();
        assertFalse(databaseHandler.isVideoLiked("com01"));
        assertEquals(R.drawable.no_like, likeIcon());
    }

    @Test
    public void shareOffersTheLinkOfThePlayingVideo() throws InterruptedException {
        open("PLcomedy", 2);
        tapCard(1);
        activity.findViewById(R.id.image_view_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text carries the watch link of the playing video, which is com02 after
        // tapping the second card.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.youtube.com/watch?v=com02"));
    }

    @Test
    public void backLeavesFullscreenBeforeItLeavesTheScreen() throws InterruptedException {
        open("PLcomedy", 2);
        YouTubePlayer player = tapCard(0);
        player.setFullscreen(true);

        // The first back press only leaves fullscreen; the second finishes the screen.
        activity.onBackPressed();
        assertFalse(player.isFullscreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPlaylistLeavesTheGridEmpty() throws InterruptedException {
        // A playlist the server doesn't know gives no cards; the test waits for the latest dialog
        // to close so that the empty grid is the final state.
        open("PLunknown", 0);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
