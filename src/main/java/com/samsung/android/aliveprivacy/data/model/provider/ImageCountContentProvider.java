/*
 * Answers every query with a fixed one-row cursor of three integer columns. The uri, projection,
 * selection and sort order are ignored. The only variable value is imageSuggestionCount, chosen
 * from the initial-setup flag in preferences. Insert, update and delete change nothing and report
 * null or 0 rows.
 */
package com.samsung.android.aliveprivacy.data.model.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.util.FileUtil;

import app.preferences.DefaultPreferences;

import app.data.AppPreferences;

public class ImageCountContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        AppPreferences preferences = DefaultPreferences.getPreferences();
        FileUtil.logDebug("ImageCountContentProvider", "query start");
        // While preferences report initial setup, the count reads -2; otherwise it reads 0. No
        // real image count is computed here.
        int currentImgCount = preferences.isInitialSetUp() ? -2 : 0;
        FileUtil.logDebug("ImageCountContentProvider", "newImgCount " + currentImgCount);
        // The columns are fixed even when the caller passes a projection. A row is built in this
        // column order.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"imageSuggestionCount", "newImagesAvailable", "totalImageCount"});
        // The other two columns are always 0, so a reader sees no new images and a total of 0
        // whatever the gallery holds.
        matrixCursor.newRow().add("imageSuggestionCount", currentImgCount).add("newImagesAvailable", 0).
                add("totalImageCount",0);
        return matrixCursor;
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
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        return 0;
    }
}
