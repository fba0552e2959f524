/*
 * Keeps favourite images in a SQLite table keyed by drawable id, where the UNIQUE image_id column
 * lets each image be stored once. isExists, addImageData and deleteImageData each work on one id,
 * and getImagesIds returns them in insertion order. getImagesIdentifiers is a static helper that
 * needs no database and lists numbered drawables found by name.
 */
package com.calvonex.dressdesigns2019;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The favourite images: each drawable's id with its resource entry name.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TABLE_FAVOURITES = "favourites";

    public DatabaseHandler(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is AUTOINCREMENT, so it only grows; ordering by it is insertion order, and an image
        // removed and added again moves to the end.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id INTEGER UNIQUE, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The ids of the drawables prefix_001, prefix_002, ... in order, up to the first name missing.
     */
    public static ArrayList<Integer> getImagesIdentifiers(Context context, String prefix) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 1; ; i++) {
            // The number is zero-padded to at least three digits: prefix "dress" with i = 1 gives
            // "dress_001", and i = 12 gives "dress_012"; getIdentifier returns 0 for an unknown
            // name.
            int id = context.getResources().getIdentifier(String.format(Locale.US, "%s_%03d", prefix, i), "drawable", context.getPackageName());
            // The first gap ends the scan, so with dress_001 to dress_004 present the fifth lookup
            // returns 0 and four ids come back; an image after a gap is never reached.
            if (id == 0) {
                return ids;
            }
            ids.add(id);
        }
    }

    public boolean isExists(int imageId) {
        // The id is bound as an argument rather than concatenated; SELECT 1 only tests whether a
        // row exists.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_FAVOURITES + " WHERE image_id = ?", new String[]{String.valueOf(imageId)});
        try {
            // moveToFirst is true when at least one row matched, and the UNIQUE column means there
            // can be at most one.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addImageData(int imageId, String name) {
        ContentValues values = new ContentValues();
        values.put("image_id", imageId);
        values.put("name", name);
        // A second insert of the same image breaks the UNIQUE constraint, and insert then returns
        // -1 and adds no row instead of throwing.
        getWritableDatabase().insert(TABLE_FAVOURITES, null, values);
    }

    public void deleteImageData(int imageId) {
        // Deleting an id that is not stored affects no rows and is not an error.
        getWritableDatabase().delete(TABLE_FAVOURITES, "image_id = ?", new String[]{String.valueOf(imageId)});
    }

    /**
     * The stored ids, oldest first.
     */
    public ArrayList<Integer> getImagesIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT image_id FROM " + TABLE_FAVOURITES + " ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }
}
