/*
 * SQLite store with two tables of the same shape, favourite and downloaded, both created in
 * onCreate. Each row mirrors a VideoItem. values() and getDownloads map fields to columns by their
 * position in COLUMNS, so that array, the CREATE statement and both field lists must keep one
 * order. Writes replace on a conflicting id, so saving a video twice leaves one row. The read
 * methods close their cursors in finally blocks.
 */
package app.video.status.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.video.model.VideoItem;

/** The favourite and the downloaded videos, each table keyed by the video id. */
public class DbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "videostatus.db";
    public static final String TABLE_FAVOURITE = "favourite";
    public static final String TABLE_DOWNLOADED = "downloaded";
    /**
     * The order matters, because getDownloads reads columns by index and values() pairs them with
     * fields by index.
     */
    private static final String[] COLUMNS = {"id", "name", "image_url", "video_url", "tag", "downloads",
            "views", "shares", "status", "date_time", "user_id", "user_name", "user_image"};

    public DbHelper(Context context) {
        // Schema version 1. onUpgrade does nothing, so raising this number alone would leave the
        // existing tables unchanged.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables make id the primary key, which is what lets CONFLICT_REPLACE keep a single
        // row per video.
        for (String table : new String[]{TABLE_FAVOURITE, TABLE_DOWNLOADED}) {
            db.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY, name TEXT, image_url TEXT, video_url TEXT,"
                    + " tag TEXT, downloads TEXT, views TEXT, shares TEXT, status TEXT, date_time TEXT,"
                    + " user_id TEXT, user_name TEXT, user_image TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavourite(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE_FAVOURITE + " WHERE id = ?", new String[]{id});
        try {
            // True when at least one row has this id; the id is bound as a query argument rather
            // than joined into the SQL.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addFavourite(VideoItem video) {
        getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITE, null, values(video), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavourite(String id) {
        getWritableDatabase().delete(TABLE_FAVOURITE, "id = ?", new String[]{id});
    }

    /** Saves a downloaded video, replacing an earlier row of the same id. */
    public void saveDownload(VideoItem video) {
        getWritableDatabase().insertWithOnConflict(TABLE_DOWNLOADED, null, values(video), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The downloaded videos, the latest saved first. */
    public ArrayList<VideoItem> getDownloads() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        // rowid DESC puts the newest row first. A replace deletes the old row and inserts a new
        // one with a new rowid, so saving a video again moves it to the top.
        Cursor cursor = getReadableDatabase().query(TABLE_DOWNLOADED, COLUMNS, null, null, null, null, "rowid DESC");
        try {
            while (cursor.moveToNext()) {
                VideoItem video = new VideoItem();
                video.id = cursor.getString(0);
                video.name = cursor.getString(1);
                video.imageUrl = cursor.getString(2);
                video.videoUrl = cursor.getString(3);
                video.tag = cursor.getString(4);
                video.downloads = cursor.getString(5);
                video.views = cursor.getString(6);
                video.shares = cursor.getString(7);
                video.status = cursor.getString(8);
                video.dateTime = cursor.getString(9);
                video.userId = cursor.getString(10);
                video.userName = cursor.getString(11);
                video.userImage = cursor.getString(12);
                videos.add(video);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /**
     * Pairs each column with the field at the same index, e.g. index 2 puts imageUrl under
     * image_url.
     */
    private static ContentValues values(VideoItem video) {
        String[] fields = {video.id, video.name, video.imageUrl, video.videoUrl, video.tag, video.downloads,
                video.views, video.shares, video.status, video.dateTime, video.userId, video.userName, video.userImage};
        ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], fields[i]);
        }
        return values;
    }
}
