/*
 * Keeps the IDs of liked videos in a one-table SQLite database through SQLiteOpenHelper. The
 * helper creates the table on first open and drops and rebuilds it, losing all rows, when
 * DATABASE_VERSION rises. Each row holds an integer key and a video ID marked UNIQUE, so one video
 * is stored at most once. Callers add and delete by video ID, ask whether an ID is liked, count
 * rows or read every ID back as LikedVideosModel objects. Each method gets the database from the
 * helper on every call.
 */
package com.norlalor.bestofyoutube.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlalor.bestofyoutube.model.LikedVideosModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "UsersLiked";

    // Liked videos table name
    private static final String TABLE_VIDEOS = "likedVideo";

    // Liked videos table column names
    private static final String KEY_ID = "id";
    /**
     * This is column 1 in the table's column order, and the getString(1) reads below rely on that
     * position.
     */
    private static final String KEY_VIDEO_ID = "videoID";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so inserts that leave it out
        // get the next number automatically.
        String CREATE_LIKED_VIDEOS_TABLE = "CREATE TABLE " + TABLE_VIDEOS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_VIDEO_ID + " TEXT UNIQUE" + ")";
        db.execSQL(CREATE_LIKED_VIDEOS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS);

        // Create tables again
        onCreate(db);
    }

    // Adding new liked video
    public void addVideo(LikedVideosModel likedVideosModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only the video ID is put; SQLite fills in id.
        ContentValues values = new ContentValues();
        values.put(KEY_VIDEO_ID, likedVideosModel.videoID); // Video ID

        // Inserting Row
        db.insert(TABLE_VIDEOS, null, values);
        // A repeated videoID breaks the UNIQUE rule, and SQLiteDatabase.insert then returns -1
        // instead of throwing, so liking a video twice leaves one row.
        db.close(); // Closing database connection
    }

    // Getting single liked video
    LikedVideosModel getLikedVideo(String videoID) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The columns are requested as id then videoID, which makes index 1 the video ID; the ID
        // is passed as a bound argument.
        Cursor cursor = db.query(TABLE_VIDEOS, new String[]{KEY_ID,
                        KEY_VIDEO_ID}, KEY_VIDEO_ID + "=?",
                new String[]{String.valueOf(videoID)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        LikedVideosModel likedVideosModel = new LikedVideosModel();
        // Reads the videoID from the first matching row.
        likedVideosModel.videoID= cursor.getString(1);
        cursor.close();
        return likedVideosModel;
    }

    public boolean isVideoLiked(String videoID){
        // The ID is bound through the ? placeholder; because of UNIQUE the count is 0 or 1, and
        // any count above zero means liked.
        String countQuery = "SELECT * FROM " + TABLE_VIDEOS + " where " + KEY_VIDEO_ID + " = ?";
        Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, new String[]{String.valueOf(videoID)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt > 0;
    }

    // Getting all liked videos
    public List<LikedVideosModel> getAllLikedVideos() {
        // Stays empty when the table has no rows, because moveToFirst then returns false and the
        // loop is skipped.
        List<LikedVideosModel> likedVideosList = new ArrayList<LikedVideosModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_VIDEOS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                LikedVideosModel likedVideosModel = new LikedVideosModel();
                // Under SELECT * the columns follow the CREATE TABLE order, so index 1 is the
                // videoID.
                likedVideosModel.videoID = cursor.getString(1);
                likedVideosList.add(likedVideosModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return likedVideosList;
    }

    // Deleting single liked video
    public void deleteLikedVideos(LikedVideosModel likedVideosModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the model's videoID is used as the match; because of UNIQUE, at most one row is
        // removed.
        db.delete(TABLE_VIDEOS, KEY_VIDEO_ID + " = ?",
                new String[]{String.valueOf(likedVideosModel.videoID)});
        db.close();
    }


    // Getting liked videos count
    public int getLikedVideosCount() {
        // Counts rows by opening a cursor over the whole table and taking its size.
        String countQuery = "SELECT * FROM " + TABLE_VIDEOS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

}
