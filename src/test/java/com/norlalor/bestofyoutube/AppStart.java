/*
 * Starts MainActivity against the test server, waits for its background fetches, then prints the
 * titles the two lists show.
 */
package com.norlalor.bestofyoutube;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norlalor.bestofyoutube.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start under Robolectric, its host (not part of the test run):
 * mvn -q test -Dtest=AppStart
 * It launches MainActivity against the stand-in YouTube Data API server and prints what it shows.
 */
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        print("Genres", activity.findViewById(R.id.recycler_view_genres), R.id.text_view_playlist_title);
        print("Liked videos", activity.findViewById(R.id.recycler_view_liked_videos), R.id.video_title);
    }

    private static void print(String heading, RecyclerView recyclerView, int titleId) {
        System.out.println(heading + ":");
        // getChildCount counts only the rows laid out on screen, so rows scrolled out of view are
        // not printed.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView title = recyclerView.getChildAt(i).findViewById(titleId);
            // Rows without a title view of that id, such as the genre footer, are skipped.
            if (title != null) {
                System.out.println("  " + title.getText());
            }
        }
    }
}
