/*
 * Multi-role helper: kind picks the role, and source and extra hold the two objects that role
 * uses. Examples are a Room database with its entity adapter, the analytics log database with a
 * reusable result queue, and a lock map with a pool of spare lock entries. Each method casts
 * source and extra to the types it expects. Kind 1 makes the instance a value pair, with equals,
 * hashCode and toString built on both fields, while every other kind keeps identity. The analytics
 * role is built by the Context constructor; insertLog and queryLogs then write and read its
 * logs_v2 table.
 */
package app.alive.util;

import android.animation.Animator;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.google.android.gms.internal.ads.Ka;
import com.google.android.gms.internal.ads.Ua;
import com.google.android.gms.internal.ads.ic;
import com.google.android.gms.internal.ads.k3_2;
import com.google.android.gms.internal.ads.s2_2;
import com.google.android.gms.internal.ads.w2_2;
import com.google.android.gms.internal.ads.x2_2;
import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdInfo;
import app.analytics.LogStore;
import app.analytics.db.AnalyticsDbHelper;
import app.analytics.model.LogRecord;
import app.analytics.sender.AnalyticsManager;
import androidx.collection.SimpleArrayMap;
import app.common.LogTypes;
import app.locks.LockEntry;
import app.locks.LockPool;
import app.media.cache.RequestCache;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.preference.Preference.OnPreferenceClickListener;
import androidx.preference.PreferenceGroupAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.bumptech.glide.util.Preconditions;

public final class TaggedHelper implements OnPreferenceClickListener, s2_2, Ka, Continuation {
    /**
     * Set by every constructor. Read by the int constructor, equals, hashCode and toString.
     */
    public int kind;
    public Object source;
    public Object extra;

    public TaggedHelper(Object extra, int kind, Object source) {
        this.kind = kind;
        this.extra = extra;
        this.source = source;
    }

    /**
     * Stores the same fields as the first constructor, with source and extra in the other order.
     * marker is not stored.
     */
    public TaggedHelper(Object source, Object extra, int kind, boolean marker) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Kind 6 keeps its own copy of the bytes, so later writes to the caller's array do not show
     * through.
     */
    public TaggedHelper(Object source, byte[] bytes) {
        kind = 6;
        this.source = source;
        extra = Arrays.copyOf(bytes, bytes.length);
    }

    /**
     * Kind 3 gets an empty lock map and a spare-entry pool for releaseLock. Kind 8 gets an empty
     * AtomicReference and map. Other kinds leave both fields null.
     */
    public TaggedHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                source = new HashMap<>();
                extra = new LockPool(0);
                return;
            case 8:
                source = new AtomicReference<>();
                extra = new SimpleArrayMap();
                return;
            default:
                return;
        }
    }

    /**
     * Kind 9 opens the analytics database, makes sure logs_v2 exists, and deletes rows with
     * timestamp 5 or less. It keeps an empty queue in extra for queryLogs. The table is created
     * before the delete so the delete never meets a missing table.
     */
    public TaggedHelper(Context context) {
        kind = 9;
        AnalyticsDbHelper helper = new AnalyticsDbHelper(context, "SamsungAnalytics.db", null, 1);
        kind = 9;
        extra = new LinkedBlockingQueue<>();
        source = helper;
        helper.getWritableDatabase()
                .execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)");
        ((AnalyticsDbHelper) (LogStore) source).getWritableDatabase().delete("logs_v2", "timestamp <= 5", null);
    }

    /**
     * Kind 0 pairs a Room database with an entity adapter built on it, used by insertAll.
     */
    public TaggedHelper(AliveDatabase database) {
        kind = 0;
        this.source = database;
        extra = new EntityAdapter(database);
    }

    /**
     * Kind 4 holds either an animation in source or an animator in extra; the other field stays
     * null.
     */
    public TaggedHelper(Animation animation) {
        kind = 4;
        this.source = animation;
        extra = null;
    }

    public TaggedHelper(Animator animator) {
        kind = 4;
        source = null;
        this.extra = animator;
    }

    /**
     * Under the cache's own lock, removes the pair key from its pending map and returns the task
     * unchanged.
     */
    @Override
    public Object then(Task snapshot) {
        RequestCache cache = (RequestCache) this.source;
        Pair key = (Pair) this.extra;
        synchronized (cache) {
            ((SimpleArrayMap) cache.pending).remove(key);
            return snapshot;
        }
    }

    /**
     * Lifts the child limit so every child of the group shows, then tells the adapter in extra's
     * current field that the hierarchy changed. Returns true, so the click counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((PreferenceGroup) source).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) ((AnalyticsManager) extra).current;
        adapter.onPreferenceHierarchyChange(preference);
        return true;
    }

    /**
     * Collects the distinct mId values; a NULL column becomes a null element. The cursor is closed
     * and the query released in finally, even when reading fails. Room asserts that the call is
     * not inside a suspending transaction.
     */
    public ArrayList getSeenMediaIds() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT mId FROM ImageInfo", 0);
        RoomDatabase database = (RoomDatabase) this.source;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Looks up the first three keys of Ua.m in extra's e map. The first non-null hit calls extra's
     * onClick with source and returns. The key array must have at least three entries.
     */
    @Override
    public void d() {
        String[] keys = Ua.m;
        Ua ua = (Ua) this.extra;
        ua.getClass();
        int i = 0;
        for (int j = 0; j < 3; j++) {
            String s = keys[j];
            if (ua.e.get(s) != null) {
                ua.onClick((View) source);
                return;
            }
        }
        for (; i < 3; i++) {
            String s = keys[i];
            if (ua.f.get(s) != null) {
                return;
            }
        }
    }

    /**
     * Adds one row per call, and _id comes from AUTOINCREMENT. logtype is stored as the name from
     * LogTypes. SQLiteDatabase.insert reports a failure by returning -1, not by throwing.
     */
    public void insertLog(LogRecord log) {
        SQLiteDatabase writableDatabase = ((AnalyticsDbHelper) (LogStore) source).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(log.timestamp));
        values.put("data", log.data);
        values.put("logtype", LogTypes.nameOf(log.logType));
        writableDatabase.insert("logs_v2", null, values);
    }

    @Override
    public boolean equals(Object o) {
        switch (kind) {
            case 1:
                // A kind-1 instance is a pair: equal to another pair with equal fields, as hashCode
                // expects.
                if (!(o instanceof TaggedHelper) || ((TaggedHelper) o).kind != 1) {
                    return false;
                }
                return java.util.Objects.equals(source, ((TaggedHelper) o).source) && java.util.Objects.equals(extra, ((TaggedHelper) o).extra);
            default:
                return super.equals(o);
        }
    }

    /**
     * Inserts the whole list in one transaction, with a single statement rebound for each entity.
     * If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
     * every row; the statement is released first in the inner finally. A null list throws before
     * the statement is acquired, and an empty list commits nothing.
     */
    public void insertAll(List list) {
        RoomDatabase database = (RoomDatabase) this.source;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            EntityAdapter adapter = (EntityAdapter) this.extra;
            adapter.getClass();
            Intrinsics.checkNotNullParameter(list, "entities");
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    adapter.bind(statement, iterator.next());
                    statement.executeInsert();
                }
            } finally {
                adapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Under this object's lock, lowers the holder count for key. At zero the entry leaves the map
     * and is kept for reuse if the pool has fewer than 10 spares. For example, holders 2 becomes 1
     * and the entry stays, while 1 becomes 0 and it is removed. The real unlock happens after the
     * synchronized block. A missing key fails the null check, and a count below 1 throws
     * IllegalStateException.
     */
    public void releaseLock(String key) {
        LockEntry entry;
        synchronized (this) {
            Object value = ((HashMap) source).get(key);
            Preconditions.checkNotNull(value, "Argument must not be null");
            entry = (LockEntry) value;
            int holders = entry.holders;
            if (holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key
                        + ", interestedThreads: " + entry.holders);
            }
            if ((entry.holders = holders - 1) == 0) {
                LockEntry removed = (LockEntry) ((HashMap) source).remove(key);
                if (!removed.equals(entry)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + entry
                            + ", but actually removed: " + removed + ", safeKey: " + key);
                }
                LockPool pool = (LockPool) this.extra;
                synchronized (pool.entries) {
                    if (pool.entries.size() < 10) {
                        pool.entries.offer(removed);
                    }
                }
            }
        }
        entry.lock.unlock();
    }

    /**
     * Writes adsId into the params object held in extra, so the change persists across calls. It
     * passes that object to the client with a fixed event name and returns a result wrapping a new
     * empty JSONObject.
     */
    @Override
    public x2_2 h(Object webView) throws JSONException {
        ic client = (k3_2) webView;
        String adsId = (String) ((AdInfo) source).adsId;
        JSONObject params = (JSONObject) this.extra;
        params.put("ads_id", adsId);
        client.g("google.afma.nativeAds.handleDownloadedImpressionPing", params);
        JSONObject response = new JSONObject();
        return new w2_2(response);
    }

    /**
     * Kind 1 XORs both field hashes, counting null as 0, so a pair of two nulls hashes to 0.
     * Swapped fields give the same hash, which the contract allows even though equals treats them
     * as different pairs.
     */
    @Override
    public int hashCode() {
        switch (kind) {
            case 1:
                {
                    Object source = this.source;
                    int sourceHash = source == null ? 0 : source.hashCode();
                    Object extra = this.extra;
                    return sourceHash ^ (extra != null ? extra.hashCode() : 0);
                }
            default:
                return super.hashCode();
        }
    }

    /**
     * Clears and refills the single queue in extra, so the next call empties any earlier result
     * this method returned. sql runs as given, with no bound arguments. A logtype of "dvc" maps to
     * 1 and any other value to 2; a NULL logtype throws.
     */
    public LinkedBlockingQueue queryLogs(String sql) {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) this.extra;
        queue.clear();
        Cursor cursor = ((AnalyticsDbHelper) (LogStore) source).getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            LogRecord log = new LogRecord();
            log.id = cursor.getString(cursor.getColumnIndex("_id"));
            log.data = cursor.getString(cursor.getColumnIndex("data"));
            log.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            log.logType = cursor.getString(cursor.getColumnIndex("logtype")).equals("dvc") ? 1 : 2;
            queue.add(log);
        }
        cursor.close();
        return queue;
    }

    /**
     * Passes the touch event to extra's onTouch with a null view.
     */
    @Override
    public void l(MotionEvent event) {
        ((Ua) extra).onTouch(null, event);
    }

    /**
     * Kind 1 prints as Pair{source extra}; other kinds use the default text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return "Pair{" + source + " " + extra + "}";
            default:
                return super.toString();
        }
    }

}
