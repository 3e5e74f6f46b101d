/*
 * Serves the feed entries table from a SQLite database through the content-provider calls. The
 * open helper created in onCreate backs every query and write. All four operations ignore the URI
 * they are given and act on the one table, and changes are announced on CONTENT_URI, so cursors
 * returned by query and observers such as Rss1800's reload.
 */
package com.mivorio.dev1785.app54397;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The feed entries that RssService stores, one row per item.
 */
public final class EntriesProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev1785.app54397.entries/entries");
    /**
     * The table name is shared by the create statement and every call below.
     */
    static final String TABLE = "entries";

    /**
     * Set in onCreate, which the platform calls before any other provider method; the database
     * itself opens on the first getReadableDatabase or getWritableDatabase call.
     */
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "entries.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id is the auto-incremented key that insert's URI carries, and every other
                // column is text, including pubdate, so ordering by pubdate orders by its text.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " link TEXT, description TEXT, content TEXT, pubdate TEXT, updated TEXT, encoded TEXT,"
                        + " media_link TEXT, thumb TEXT, channel_image TEXT)");
            }

            // The schema has only version 1, so there is nothing to migrate.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // There is no group-by or having clause; projection, selection and sort order pass
        // straight through, and a null projection returns every column.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to CONTENT_URI, so notifyChange below marks it for reloading.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row could not be added, and that value is
        // appended to the URI unchanged.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        notifyChange();
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        // Observers hear of an update only when a row changed, so RssService's update-or-insert
        // step notifies once per item either way.
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Unlike update, a delete notifies even when it removed nothing.
        notifyChange();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as a directory of entries, whatever it names.
        return "vnd.android.cursor.dir/vnd.com.mivorio.dev1785.app54397.entry";
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
    }
}
