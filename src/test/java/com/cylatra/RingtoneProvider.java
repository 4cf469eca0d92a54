/*
 * Stands in for the MediaStore provider in tests, answering any query with rows built from the
 * requested projection; insert, update, delete and getType do nothing.
 */
package com.cylatra;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The device's media store with two internal notification sounds, "Ring 1" and "Ring 2". */
public class RingtoneProvider extends ContentProvider {

    static void install() {
        Robolectric.setupContentProvider(RingtoneProvider.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only URIs whose path contains "internal" get rows (ids 1 and 2); any other URI gets an
        // empty cursor with the requested columns.
        for (int id = 1; uri.getPath().contains("internal") && id <= 2; id++) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // a quoted column is a literal, as SQL reads it
                row[i] = column.equals("_id") ? id : column.startsWith("\"") ? column.replace("\"", "")
                        : column.equals("title_key") ? "ring " + id : "Ring " + id;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
