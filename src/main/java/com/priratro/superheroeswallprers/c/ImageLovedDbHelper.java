/*
 * Stores a set of favourite images in one SQLite table keyed by image name, with the category
 * alongside. Reads load the whole table into ImageItem objects; isLovedImage scans that list, and
 * addLovedImage uses it to skip names already present. Each operation opens the database and
 * closes it when done. SQLiteException on read or remove is swallowed, so those calls yield an
 * empty list or delete nothing.
 */
package com.priratro.superheroeswallprers.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.priratro.superheroeswallprers.d.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageLovedDbHelper extends SQLiteOpenHelper {

    public ImageLovedDbHelper(Context context) {
        // Version 1; raising it runs onUpgrade, which drops and recreates the table and discards
        // stored favourites.
        super(context, "anything.db", null, 1);
    }

    public List<ImageItem> getLovedImages() {
        List<ImageItem> lovedImages = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Only the image and category columns are read back, so the uri on each returned item
            // stays null.
            Cursor cursor = db.rawQuery("select * from " + ImageItem.TABLE_IMAGE_LOVED, null);
            // On an empty table the cursor reports it is after the last row, so the loop body
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImage(cursor.getString(cursor.getColumnIndex("image")));
                imageItem.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                lovedImages.add(imageItem);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } catch (SQLiteException ignore) {

        }
        return lovedImages;
    }

    public void addLovedImage(ImageItem imageItem) {
        // The duplicate check reads the full table each time, so an insert costs time in
        // proportion to the number of stored favourites.
        if (isLovedImage(imageItem.getImage())) {
            return;
        }
        // This path has no catch, so an SQLiteException from opening the database reaches the
        // caller.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("image", imageItem.getImage());
        contentValues.put("category", imageItem.getCategory());
        db.insert(ImageItem.TABLE_IMAGE_LOVED, null, contentValues);
        db.close();
    }

    public void removeLovedImage(String image) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Matches the exact image name; a name that is not stored deletes nothing.
            db.delete(ImageItem.TABLE_IMAGE_LOVED, "image = ? ", new String[]{image});
            db.close();
        } catch (SQLiteException ignore) {
        }
    }

    public boolean isLovedImage(String image) {
        for (ImageItem imageItem : getLovedImages()) {
            // TextUtils.equals lets a null name match a stored null name.
            if (TextUtils.equals(imageItem.getImage(), image)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ImageItem.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ImageItem.TABLE_IMAGE_LOVED);
        onCreate(db);
    }
}
