package com.samsung.android.aliveprivacy.data.model.provider;

import app.welnetix.model.WelnetixEngineModel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only content provider of the Alive Privacy app.
 * It reports which suggestion features are toggled ON/OFF.
 */
public class SceneIdentifierContentProvider extends ContentProvider {

    /**
     * Called when the content provider is created.
     * @return always true
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns a single row telling which suggestion features are enabled.
     * @return cursor holding the feature flags as "true"/"false"
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored. The cursor always has exactly these
        // six columns and a single row.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{
                "is_face_selected", "is_people_feature_enabled", "is_social_feature_enabled",
                        "is_card_feature_enabled", "is_sensitive_feature_enabled", "is_video_feature_enabled"
        });
        // Flags are the strings "true"/"false", not booleans, so readers must compare text. Each
        // flag tests whether a fixed id is present in the model's tag id list.
        String socialDataString = WelnetixEngineModel.getInstance().getTagIds().contains(Long.valueOf(2))?"true":"false";
        String cardDataString = WelnetixEngineModel.getInstance().getTagIds().contains(Long.valueOf(6))?"true":"false";
        String sensitiveDataString = WelnetixEngineModel.getInstance().getTagIds().contains(Long.valueOf(1))?"true":"false";
        // This flag checks getVideoIds(), a different list from the tag ids, so its id 1 is
        // unrelated to the sensitive flag's id 1.
        String videoDataString = WelnetixEngineModel.getInstance().getVideoIds().contains(Long.valueOf(1))?"true":"false";


        // Face and people flags are constant "true" whatever the model holds.
        matrixCursor.newRow()
                .add("is_face_selected", "true")
                .add("is_people_feature_enabled", "true")
                .add("is_social_feature_enabled", socialDataString)
                .add("is_card_feature_enabled", cardDataString)
                .add("is_sensitive_feature_enabled", sensitiveDataString)
                .add("is_video_feature_enabled", videoDataString);
        return matrixCursor;
    }

    /**
     * Not supported, this provider is read only.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Not supported, this provider is read only.
     */
    @Override
    public Uri insert(Uri uri, ContentValues cv) {
        return null;
    }

    /**
     * Not supported, this provider is read only.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Not supported, this provider is read only.
     */
    @Override
    public int update(Uri uri, ContentValues cv, String selection, String[] selectionArgs) {
        return 0;
    }
}
