/*
 * Checks pieces that need no server: duration text from Utility, the liked-video table in
 * DatabaseHandler, and typed reads and writes in SharedPrefUtility, each against the Robolectric
 * application context.
 */
package com.norlalor.bestofyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norlalor.bestofyoutube.database.DatabaseHandler;
import com.norlalor.bestofyoutube.helper.SharedPrefUtility;
import com.norlalor.bestofyoutube.helper.Utility;
import com.norlalor.bestofyoutube.model.LikedVideosModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageAndUtilityTest {
    /**
     * Each test gets a fresh Robolectric application, so the database starts empty, as the first
     * assertion expects.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parseDurationGivesAClock() {
        assertEquals("1:02:03", Utility.parseDuration("PT1H2M3S"));
        // Missing hours and seconds count as zero: PT4M gives 4:00 and PT7S gives 0:07.
        assertEquals("4:00", Utility.parseDuration("PT4M"));
        assertEquals("0:07", Utility.parseDuration("PT7S"));
    }

    @Test
    public void databaseKeepsOneRowPerLikedVideo() {
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        assertTrue(databaseHandler.getAllLikedVideos().isEmpty());
        databaseHandler.addVideo(liked("a"));
        databaseHandler.addVideo(liked("b"));
        // Adding a known id again leaves the count at two, so the table keeps one row per id.
        databaseHandler.addVideo(liked("a"));
        assertEquals(2, databaseHandler.getLikedVideosCount());
        assertTrue(databaseHandler.isVideoLiked("a"));
        assertFalse(databaseHandler.isVideoLiked("c"));

        // Deleting takes a model and matches it by its id.
        databaseHandler.deleteLikedVideos(liked("a"));
        assertFalse(databaseHandler.isVideoLiked("a"));
        List<String> ids = new ArrayList<>();
        for (LikedVideosModel likedVideosModel : databaseHandler.getAllLikedVideos()) {
            ids.add(likedVideosModel.videoID);
        }
        assertEquals(List.of("b"), ids);
        assertEquals(1, databaseHandler.getLikedVideosCount());
    }

    @Test
    public void preferencesReadBackEachTypeAndDefaultForMissingKeys() {
        SharedPrefUtility.saveIntToPreferences("int", 7, context);
        SharedPrefUtility.saveBoolToPreferences("bool", true, context);
        SharedPrefUtility.saveStringToPreferences("string", "text", context);
        assertEquals(7, SharedPrefUtility.readIntPreferencesValue("int", context));
        assertTrue(SharedPrefUtility.readBooleanPreferencesValue("bool", context));
        assertEquals("text", SharedPrefUtility.readStringPreferencesValue("string", context));

        // Missing keys fall back to each type's default rather than throwing.
        assertEquals(0, SharedPrefUtility.readIntPreferencesValue("missing", context));
        assertFalse(SharedPrefUtility.readBooleanPreferencesValue("missing", context));
        assertEquals("", SharedPrefUtility.readStringPreferencesValue("missing", context));
    }

    /**
     * Builds a LikedVideosModel with just the given id.
     */
    private static LikedVideosModel liked(String videoID) {
        LikedVideosModel likedVideosModel = new LikedVideosModel();
        likedVideosModel.videoID = videoID;
        return likedVideosModel;
    }
}
