/*
 * Wraps the image-tag DAO, which the constructor obtains once from the AliveDatabase singleton.
 * findTag reads one tag row synchronously on the caller's background thread. saveTag hands the tag
 * to a DispatchRunnable on a fresh thread.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;

import app.alive.util.IndexedStore;
import app.alive.util.ImageTag;
import app.dispatch.DispatchRunnable;

/**
 * The scene tags of images (table PrivacyContType): whether each tag is switched on. Saves run on
 * their own thread and post 1 or 0 to resultData.
 */
public final class ImageTagStore {

    /**
     * Created as a MutableLiveData but typed Object, so observers must cast it.
     */
    public final Object resultData;
    public final Object dao;

    public ImageTagStore(Context context) {
        this.resultData = new MutableLiveData();
        this.dao = AliveDatabase.getInstance(context).getImageInfoDao();
    }

    /**
     * Returns the row of this tag, or null. Must not run on the main thread.
     */
    public ImageTag findTag(long tagId) {
        // The DAO's data field holds the RoomDatabase that runs the query.
        IndexedStore privacyContTypeDao = (IndexedStore) this.dao;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from PrivacyContType where tagId =?", 1);
        statement.bindLong(1, tagId);
        RoomDatabase roomDatabase = (RoomDatabase) privacyContTypeDao.data;
        // Room throws IllegalStateException here when this is called on the main thread.
        roomDatabase.assertNotMainThread();
        Cursor cursor = DBUtil.query(roomDatabase, statement, false);
        try {
            // A missing column throws before any row is read, and the finally block still closes
            // the cursor.
            int tagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagId");
            int tagValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagValue");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            ImageTag privacyContType = null;
            // Only the first row is read, so extra rows with the same tagId are ignored and no row
            // gives null.
            if (cursor.moveToFirst()) {
                privacyContType = new ImageTag();
                privacyContType.tagId = cursor.getLong(tagIdIndex);
                privacyContType.enabled = cursor.getInt(tagValueIndex) != 0;
                privacyContType.type = cursor.getLong(typeIndex);
            }
            return privacyContType;
        } finally {
            cursor.close();
            // Returns the statement to Room's shared pool, so it must not be used afterwards.
            statement.release();
        }
    }

    public void saveTag(ImageTag tag) {
        // Every call starts its own thread, so two quick saves have no guaranteed order.
        new Thread(new DispatchRunnable(this, 2, tag)).start();
    }
}
