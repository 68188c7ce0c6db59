/*
 * Acts as a lazily built, process-wide model that gathers image and video privacy suggestions from
 * a content provider and keeps local state about which suggestion categories are enabled. Enabled
 * tag ids come from local stores (getTagIds, getVideoIds) and face ids from the face Room
 * database. These ids are joined into selection arguments for provider queries and also set the
 * feature flags sent with refresh calls. The delta methods pull results through
 * WelnetixEngineDataSource and keep a cached copy plus a size used to detect changes, while the
 * ByType getters return what is in the per-type maps and start a background SuggestionLoadTask
 * when the cache is missing or stale. Status reads go through ContentResolver.call and fall back
 * to 0 or false on failure, and a debug routine writes per-tag and per-face suggestion rows to a
 * CSV file.
 */
package app.welnetix.model;

import app.data.CachedSuggestions;
import app.dispatch.DispatchRunnable;


import app.alive.util.ImageTag;
import app.alive.util.TaggedDelegate;
import app.alive.util.VideoTag;

import media.suggestion.ImageSuggestion;

import model.ImageSuggestionType;
import model.VideoSuggestionCategory;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.DBUtil;
import app.data.ImageTagStore;

import app.data.AppPreferences;

import app.util.ApplicationUtil;
import app.util.FileLogger;
import app.util.FileUtil;

import app.media.cache.VideoTagStore;

import app.face.FaceDbHelper;

import app.preferences.DefaultPreferences;

public final class WelnetixEngineModel {
    /**
     * Set once by getInstance after every field has been filled in, so the shared reference is
     * only published once construction is complete.
     */
    public static WelnetixEngineModel instance;
    public Context context;
    public AppPreferences preferences;
    /**
     * Source of the delta results; its context AtomicBoolean is copied into dataSourceBusy after
     * each delta call.
     */
    public WelnetixEngineDataSource dataSource;

    /**
     * Enabled image tag ids as Longs from getTagIds, refreshed on each delta, count or logging
     * call.
     */
    public List tagIds;
    public List videoIds;
    /**
     * Face ids from the Face table in id order; an entry may be null if the column value is null.
     */
    public List faceIds;
    /**
     * Keyed by the ordinal of ImageSuggestionType; getImageSuggestionsByType reads it but never
     * writes it.
     */
    public HashMap imageSuggestionsByType;
    public HashMap videoSuggestionsByType;

    public ImageTagStore tagDb;
    public FaceDbHelper faceDb;
    public VideoTagStore videoDb;

    public MutableLiveData imageCount;
    public MutableLiveData videoCount;

    /**
     * Starts as false and is set to TRUE by setRefreshUI through postValue.
     */
    public MutableLiveData refreshStatus;
    /**
     * Mirrors the data source's busy flag as of the most recent delta call, unless
     * markDataSourceBusy has forced it to true since then.
     */
    public boolean dataSourceBusy;

    /**
     * The video and image Fetching flags gate the background loads started by the ByType getters;
     * this class only ever sets them to false.
     */
    public boolean videoFetching;
    /**
     * Set to true whenever a delta call replaces the cache or a cache is invalidated; a true value
     * makes the ByType getter start another load.
     */
    public boolean videoCacheStale;
    /**
     * Size of the last cached suggestion list, compared with each new delta result to decide
     * whether the cache is replaced.
     */
    public int videoSuggestionTotal;
    public boolean imageFetching;
    public boolean imageCacheStale;
    public int imageSuggestionTotal;

    /**
     * Last delta result whose list size differed from the stored total; null until the first such
     * result or after invalidation.
     */
    public CachedSuggestions cachedImageSuggestions;
    public CachedSuggestions cachedVideoSuggestions;
    public boolean imageSuggestionsLoaded;
    public boolean videoSuggestionsLoaded;

    /**
     * Two separate schedulers, one for image refresh work and one for video refresh work.
     */
    public RefreshJobScheduler imageJobScheduler;
    public RefreshJobScheduler videoJobScheduler;

    /**
     * Lazy singleton with no locking; the first caller pays for the database reads done during
     * setup.
     */
    public static WelnetixEngineModel getInstance() {
        if (instance == null) {
            WelnetixEngineModel model = new WelnetixEngineModel();
            model.dataSourceBusy = false;
            // The context must be set before getTagIds, getVideoIds and getFaceIds run below,
            // since each of them opens its store with it.
            Context context = model.context = ApplicationUtil.getAppContext();
            WelnetixEngineDataSource dataSource = new WelnetixEngineDataSource();
            // Both flags on the data source start false, so the first delta call reads "not busy"
            // unless the source changes them.
            dataSource.state = new AtomicBoolean(false);
            dataSource.context = new AtomicBoolean(false);
            dataSource.pending = new CachedSuggestions();
            dataSource.cache = new CachedSuggestions();
            model.dataSource = dataSource;
            // getTagIds runs before preferences and tagDb are set here, so it creates its own
            // store and loads the preferences itself, and may run the migration block.
            model.tagIds = model.getTagIds();
            model.videoIds = model.getVideoIds();
            model.faceIds = model.getFaceIds();
            model.cachedImageSuggestions = null;
            // Reassigns the preferences that getTagIds may already have loaded.
            model.preferences = DefaultPreferences.getPreferences();
            model.imageSuggestionsByType = new HashMap<>();
            model.videoSuggestionsByType = new HashMap<>();
            // Replaces the ImageTagStore that getTagIds created during setup with a fresh one on
            // the same context.
            model.tagDb = new ImageTagStore(context);
            model.imageCount = new MutableLiveData(0);
            model.videoCount = new MutableLiveData(0);
            model.refreshStatus = new MutableLiveData(false);
            model.imageFetching = false;
            model.videoFetching = false;
            model.imageCacheStale = false;
            model.imageSuggestionsLoaded = false;
            model.videoCacheStale = false;
            model.videoSuggestionsLoaded = false;
            model.imageSuggestionTotal = 0;
            model.videoSuggestionTotal = 0;
            model.imageJobScheduler = new RefreshJobScheduler();
            model.videoJobScheduler = new RefreshJobScheduler();
            // Published last, so any fields set above are already in place when other callers see
            // the instance.
            instance = model;
        }

        return instance;
    }

    /**
     * The face database is created on first use with the argument 2. Each call runs a fresh Room
     * query and returns a new list, which callers store in faceIds.
     */
    public final ArrayList getFaceIds() {
        if (this.faceDb == null) {
            this.faceDb = new FaceDbHelper(this.context, 2);
        }

        TaggedDelegate faceDao = (TaggedDelegate) this.faceDb.delegate;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id from Face order by id", 0);
        RoomDatabase database = (RoomDatabase) faceDao.target;
        // Room throws here if the call is made inside a suspending transaction, before any cursor
        // is opened.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);

        ArrayList ids;
        try {
            // The list is sized to the row count, so a table with no rows gives an empty list, not
            // null.
            ids = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                ids.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            // The finally block closes the cursor and releases the pooled query even if reading a
            // row throws.
            cursor.close();
            query.release();
        }

        return ids;
    }

    /**
     * Reads the cached faceIds field and does not query the database; it gives 0 before the ids
     * have been loaded.
     */
    public final int getFaceCount() {
        List faceIds = this.faceIds;
        if (faceIds == null) {
            return 0;
        }
        return faceIds.size();
    }

    public final boolean isBusy() {
        return this.dataSourceBusy;
    }

    public final void markDataSourceBusy() {
        this.dataSourceBusy = true;
    }

    /**
     * Reloads tag and face ids, fetches a delta from the data source, and either returns that
     * delta or falls back to the cached one.
     */
    public final CachedSuggestions getImageSuggestionsDelta() {
        FileUtil.logDebug("WelnetixEngineModel", "getImageSuggestions start:");
        this.tagIds = this.getTagIds();
        this.faceIds = this.getFaceIds();
        FileUtil.logDebug("WelnetixEngineModel", "getImageSuggestions TAGId: " + this.tagIds.size());
        FileUtil.logDebug("WelnetixEngineModel", "getImageSuggestions faceIds: " + this.faceIds.size());
        List tagIds = this.tagIds;
        List faceIds = this.faceIds;
        WelnetixEngineDataSource dataSource = this.dataSource;
        CachedSuggestions result = dataSource.getImageSuggestionsDelta(this.context, tagIds, faceIds);
        // The busy flag is copied from the data source after every call, whether or not the result
        // is usable.
        this.dataSourceBusy = ((AtomicBoolean) dataSource.context).get();
        // A null list or a status of -1 counts as a failed fetch and goes to the fallback at the
        // end of the method.
        if (result.suggestions != null && result.status != -1) {
            FileUtil.logDebug("WelnetixEngineModel", "imageSuggestion " + ((List) result.suggestions).size());
            CachedSuggestions cached = this.cachedImageSuggestions;
            // The cache is replaced only when a list's size changes. For example, with a total of
            // 5 and a new list of 5 items the cache is kept, but the new result is still returned;
            // a list of 6 items replaces the cache and sets the total to 6.
            if (cached == null || cached.suggestions == null || this.imageSuggestionTotal != ((List) result.suggestions).size()) {
                FileUtil.logDebug("WelnetixEngineModel", "CacheUpdated");
                // Marking the cache stale makes the next getImageSuggestionsByType call start a
                // background load.
                this.imageCacheStale = true;
                this.cachedImageSuggestions = result;
                this.imageSuggestionTotal = ((List) result.suggestions).size();
            }

            Object suggestions = result.suggestions;
            FileUtil.logDebug("WelnetixEngineModel", "getImageSuggestions ImageSuggestion: " + (suggestions != null ? ((List) suggestions).size() : 0));
            return result;
        }
        CachedSuggestions cached = this.cachedImageSuggestions;
        // A failed fetch with no cache yields an empty CachedSuggestions rather than null.
        return cached == null ? new CachedSuggestions() : cached;
    }

    /**
     * Queries the provider for the given tag and face ids, merges rows for the same media into one
     * ImageSuggestion, and returns face matches first. A null context yields an empty list, and so
     * does an empty tag list with an empty face list.
     */
    public final List getImageSuggestions(List selectedTagIds, List selectedFaceIds) {
        FileUtil.logDebug("WelnetixEngineModel", "getImageSuggestions(tag, faceid) start:");
        if (selectedTagIds.size() > 0) {
            Log.d("WelnetixEngineModel", "tagId selected =" + selectedTagIds.get(0));
        }

        Log.d("WelnetixEngineDataSource", "getImageSuggestions: START");
        Context context = this.context;
        Cursor cursor = null;
        ArrayList result = null;
        if (context == null) {
            if (selectedTagIds.size() > 0) {
                Log.d("WelnetixEngineDataSource", "tagID = " + selectedTagIds.get(0) + "Context null");
            }
        } else if (selectedTagIds.isEmpty() && selectedFaceIds != null && selectedFaceIds.isEmpty()) {
            if (selectedTagIds.size() > 0) {
                Log.d("WelnetixEngineDataSource", "tagID = " + selectedTagIds.get(0) + " suggestionInputParam Empty");
            }
            result = new ArrayList<>();
        } else {
            // face ids in the order they came from the provider, used to sort face matches first
            ArrayList<Integer> faceOrder = new ArrayList<>();
            ArrayList suggestions = new ArrayList<>();
            // The selected ids are turned into the provider's selection arguments by the data
            // source's joinTags.
            String[] selectionArgs = WelnetixEngineDataSource.joinTags(selectedTagIds, selectedFaceIds);
            try {
                cursor = context.getContentResolver()
                        .query(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/get_image_suggestion"),
                        null, null, selectionArgs, "tag_analysed_time DESC,face_analysed__time DESC");
                if (cursor != null) {
                    Log.d("WelnetixEngineDataSource", "getImageSuggestions cursor count " + cursor.getCount());
                    int mediaIdColumn = cursor.getColumnIndex("media_id");
                    int tagIdColumn = cursor.getColumnIndex("tag_id");
                    int faceIdColumn = cursor.getColumnIndex("face_id");

                    while (cursor.moveToNext()) {
                        long mediaId = cursor.getLong(mediaIdColumn);
                        int tagId;
                        if (cursor.isNull(tagIdColumn)) {
                            // A null tag or face column becomes -1, which means "no tag" or "no
                            // face" in the rest of the loop.
                            tagId = -1;
                        } else {
                            tagId = cursor.getInt(tagIdColumn);
                        }

                        int faceId;
                        if (cursor.isNull(faceIdColumn)) {
                            faceId = -1;
                        } else {
                            faceId = cursor.getInt(faceIdColumn);
                        }

                        int timeColumn;
                        // Tag-only rows take their time from the tag column and face rows from the
                        // face column; each face row also adds its face id to faceOrder, so an id
                        // can appear more than once.
                        if (faceId == -1) {
                            timeColumn = cursor.getColumnIndex("tag_analysed_time");
                        } else {
                            timeColumn = cursor.getColumnIndex("face_analysed__time");
                            faceOrder.add(Integer.valueOf(faceId));
                        }

                        long analysedTime = cursor.getLong(timeColumn);
                        ImageSuggestion suggestion = new ImageSuggestion(mediaId);
                        suggestion.timeStamp = analysedTime;
                        // Matching relies on ImageSuggestion equality. A later row for a media
                        // already in the list only adds its tag and face to the existing entry,
                        // which keeps the time stamp of the first row.
                        int index = suggestions.indexOf(suggestion);
                        if (index != -1) {
                            ImageSuggestion existing = (ImageSuggestion) suggestions.get(index);
                            existing.addTag(tagId);
                            if (faceId != -1) {
                                existing.faces.add(faceId);
                            }
                            continue;
                        }

                        // The tag is added even when it is -1, as with a face-only row.
                        suggestion.addTag(tagId);
                        if (faceId != -1) {
                            suggestion.faces.add(faceId);
                        }
                        suggestions.add(suggestion);
                    }
                }
            } catch (UnsupportedOperationException e) {
                // Only UnsupportedOperationException is caught; any suggestions read before it are
                // still ordered and returned.
                Log.e("WelnetixEngineDataSource", "Exception while calling getSuggestions: " + e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Moves entries that contain each face id, in faceOrder order, to the front. For
            // example, rows A (face 7), B (tag only), C (face 3) give faceOrder [7, 3] and a
            // result of A, C, B. A repeated face id finds nothing more, because matched entries
            // are already removed.
            result = new ArrayList<>();
            for (Integer faceId : faceOrder) {
                for (int i = 0; i < suggestions.size(); i++) {
                    if (((ImageSuggestion) suggestions.get(i)).faces.contains(faceId)) {
                        result.add(suggestions.get(i));
                        suggestions.remove(i);
                        // Stepping back after a removal keeps the element that shifted into slot i
                        // from being skipped.
                        i--;
                    }
                }
            }

            // Entries that match no face keep their original row order after the face matches.
            for (int i = 0; i < suggestions.size(); i++) {
                result.add(suggestions.get(i));
            }

            Log.d("WelnetixEngineDataSource", "getImageSuggestions: suggestionCount " + result.size());
            Log.d("WelnetixEngineDataSource", "getImageSuggestions: END");
        }

        // Covers the null-context branch, which leaves result unset.
        if (result == null) {
            result = new ArrayList<>();
        }

        FileUtil.logDebug("WelnetixEngineModel", "imageSuggestionResult :" + result.size());
        if (selectedTagIds.size() > 0) {
            Log.d("WelnetixEngineModel", "Tag selected = " + selectedTagIds.get(0) + " size " + result.size());
        }

        return result;
    }

    /**
     * Returns the stored list for this type, or an empty list, at once, without waiting for the
     * background load it may start.
     */
    public final List getImageSuggestionsByType(ImageSuggestionType type) {
        FileUtil.logDebug("WelnetixEngineModel", "getImageSuggestionsByType start:" + type.name());
        List suggestions = new ArrayList<>();
        HashMap byType = this.imageSuggestionsByType;
        if (byType.containsKey(type.ordinal())) {
            suggestions = (List) byType.get(type.ordinal());
        }

        // A load starts only when there is no cache or it is stale, and no fetch is flagged as
        // running. Mode 0 is the image variant of SuggestionLoadTask.
        if ((this.cachedImageSuggestions == null || this.imageCacheStale) && !this.imageFetching) {
            FileUtil.logDebug("WelnetixEngineModel", "getCachedImageSuggestions start:");
            (new Thread(new SuggestionLoadTask(this, 0))).start();
        }

        FileUtil.logDebug("WelnetixEngineModel", "getImageSuggestionsByType result:" + suggestions.size());
        return suggestions;
    }

    /**
     * Returns the provider's last_analyzed_time for images, or 0 when the call fails or returns no
     * bundle.
     */
    public final long getImageLastAnalyzedTime(Context context) {
        try {
            Bundle bundle = context.getContentResolver()
                    .call(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/images"),
                    "get_last_analyzed_time_image", null, null);
            if (bundle != null) {
                Log.d("WelnetixEngineDataSource", "Last analyzed time :" + bundle.getLong("last_analyzed_time"));
                return bundle.getLong("last_analyzed_time");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0L;
    }

    /**
     * Video version of the call above, using the videos path and method name; it also gives 0 on
     * failure.
     */
    public final long getVideoLastAnalyzedTime(Context context) {
        try {
            Bundle bundle = context.getContentResolver()
                    .call(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/videos"),
                    "get_last_analyzed_time_video", null, null);
            if (bundle != null) {
                Log.d("WelnetixEngineDataSource", "Last analyzed time :" + bundle.getLong("last_analyzed_time"));
                return bundle.getLong("last_analyzed_time");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0L;
    }

    /**
     * The pending count is read again after the try block, so a null bundle or a failed call
     * returns 0.
     */
    public final int countPendingImages(Context context) {
        Bundle bundle = null;
        try {
            bundle = context.getContentResolver()
                    .call(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/images"),
                    "get_pending_images_count", null, null);
            Log.d("WelnetixEngineDataSource", "Pending images count :" + bundle.getInt("pending_images_count"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bundle != null ? bundle.getInt("pending_images_count") : 0;
    }

    /**
     * Same as countPendingImages for videos; a null bundle or a failed call gives 0.
     */
    public final int countPendingVideos(Context context) {
        Bundle bundle = null;
        try {
            bundle = context.getContentResolver()
                    .call(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/videos"),
                    "get_pending_videos_count", null, null);
            Log.d("WelnetixEngineDataSource", "Pending videos count :" + bundle.getInt("pending_videos_count"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bundle != null ? bundle.getInt("pending_videos_count") : 0;
    }

    /**
     * Makes sure the tag store and preferences exist, runs the one-time migration if flagged, and
     * then returns the ids of enabled tags in the order 2, 1, 6.
     */
    public final List getTagIds() {
        ImageTagStore store = this.tagDb;
        Context context = this.context;
        if (store == null) {
            this.tagDb = new ImageTagStore(context);
        }

        if (this.preferences == null) {
            this.preferences = DefaultPreferences.getPreferences();
        }

        // One-time migration. While the preference flag is true, the stored tags 1 and 0 each have
        // type and tagId increased by 1, and then the flag is cleared so this block does
        // not run again.
        if (((SharedPreferences) ((TaggedDelegate) this.preferences.value).target).getBoolean("is_db_migrated", false)) {
            Log.i("WelnetixEngineModel", "updateDB v1 to v2");
            if (this.tagDb == null) {
                this.tagDb = new ImageTagStore(context);
            }

            // Tag 1 is rewritten before tag 0, so tag 0 only becomes 1 after the old tag 1 has
            // been saved as 2.
            ImageTag oldSocialTag = this.tagDb.findTag(1L);
            if (oldSocialTag != null) {
                oldSocialTag.type += 1L;
                oldSocialTag.enabled = oldSocialTag.enabled;
                oldSocialTag.tagId += 1L;
                this.tagDb.saveTag(oldSocialTag);
                Log.i("WelnetixEngineModel", "Changed social");
            }

            ImageTag oldPrivateTag = this.tagDb.findTag(0L);
            if (oldPrivateTag != null) {
                oldPrivateTag.type += 1L;
                oldPrivateTag.enabled = oldPrivateTag.enabled;
                oldPrivateTag.tagId += 1L;
                this.tagDb.saveTag(oldPrivateTag);
                Log.i("WelnetixEngineModel", "Changed private");
            }

            ((SharedPreferences) ((TaggedDelegate) this.preferences.value).target).edit().putBoolean("is_db_migrated", false).apply();
        }

        // Each of tags 2, 1 and 6 is created as enabled when missing, but a tag created here is
        // not added to the returned list, so it only shows up on a later call. If all three are
        // missing, the first call returns an empty list.
        ArrayList ids = new ArrayList<>();
        ImageTag socialTag = this.tagDb.findTag(2L);
        ImageTag sensitiveTag = this.tagDb.findTag(1L);
        ImageTag cardTag = this.tagDb.findTag(6L);
        if (socialTag == null) {
            ImageTag created = new ImageTag();
            created.type = 2L;
            created.enabled = true;
            created.tagId = 2L;
            this.tagDb.saveTag(created);
        } else if (socialTag.enabled) {
            ids.add(2L);
        }

        if (sensitiveTag == null) {
            ImageTag created = new ImageTag();
            created.type = 1L;
            created.enabled = true;
            created.tagId = 1L;
            this.tagDb.saveTag(created);
        } else if (sensitiveTag.enabled) {
            ids.add(1L);
        }

        if (cardTag == null) {
            ImageTag created = new ImageTag();
            created.type = 6L;
            created.enabled = true;
            created.tagId = 6L;
            this.tagDb.saveTag(created);
        } else if (cardTag.enabled) {
            ids.add(6L);
        }

        return ids;
    }

    /**
     * Returns [1] only when video tag 1 exists and is enabled. A missing tag is built as enabled
     * and handed to a new thread, and this call returns an empty list.
     */
    public final List getVideoIds() {
        if (this.videoDb == null) {
            this.videoDb = new VideoTagStore(this.context);
        }

        ArrayList ids = new ArrayList<>();
        VideoTagStore store = this.videoDb;
        VideoTag videoTag = store.findVideoTag(1L);
        if (videoTag == null) {
            VideoTag created = new VideoTag();
            created.type = 1L;
            created.enabled = true;
            created.tagId = 1L;
            // The store field is read again here; it is the same instance checked above.
            store = this.videoDb;
            (new Thread(new DispatchRunnable(store, 3, created))).start();
        } else if (videoTag.enabled) {
            ids.add(1L);
        }

        return ids;
    }

    /**
     * Reloads tag and face ids and returns the number of rows the count query gives back, not a
     * value read from a column.
     */
    public final int getTotalImageSuggestionCount() {
        FileUtil.logDebug("WelnetixEngineModel", "getTotalImageSuggestionCount");
        this.tagIds = this.getTagIds();
        ArrayList faceIds = this.getFaceIds();
        this.faceIds = faceIds;
        Context context = this.context;
        List tagIds = this.tagIds;
        // Each id list is joined with commas, or becomes "" when empty. For example, tags [2, 1]
        // and faces [5] give {"2,1", "5"}.
        String[] selectionArgs = {tagIds != null && !tagIds.isEmpty() ? TextUtils.join(",", tagIds) : "",
                !faceIds.isEmpty() ? TextUtils.join(",", faceIds) : ""};
        Uri uri = Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/get_image_suggestion_count");
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                // The count stays 0 if the query returns null or throws
                // UnsupportedOperationException.
                count = cursor.getCount();
            }
        } catch (UnsupportedOperationException e) {
            Log.e("WelnetixEngineDataSource", "Exception while calling getImageSuggestions: " + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        Log.d("WelnetixEngineDataSource", "getImageSuggestionCount : END " + count);
        return count;
    }

    /**
     * Video version of the count: a single selection argument of joined video ids, or "" when none
     * are enabled.
     */
    public final int getTotalVideoSuggestionCount() {
        FileUtil.logDebug("WelnetixEngineModel", "getTotalVideoSuggestionCount");
        List ids = this.getVideoIds();
        this.videoIds = ids;
        Context context = this.context;
        String[] selectionArgs = {ids.isEmpty() ? "" : TextUtils.join(",", ids)};
        Uri uri = Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/get_video_suggestion_count");
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (UnsupportedOperationException e) {
            Log.e("WelnetixEngineDataSource", "Exception while calling getVideoSuggestions: " + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        Log.d("WelnetixEngineDataSource", "getVideoSuggestionCount : END " + count);
        return count;
    }

    /**
     * Video counterpart of getImageSuggestionsDelta, with the same rules for falling back to the cache
     * and replacing it.
     */
    public final CachedSuggestions getVideoSuggestionsDelta() {
        FileUtil.logDebug("WelnetixEngineModel", "getVideoSuggestions start:");
        this.videoIds = this.getVideoIds();
        FileUtil.logDebug("WelnetixEngineModel", "getVideoSuggestions TAGId: " + this.videoIds.size());
        Context context = this.context;
        List videoIds = this.videoIds;
        WelnetixEngineDataSource dataSource = this.dataSource;
        CachedSuggestions result = dataSource.getVideoSuggestionsDelta(context, videoIds);
        // The data source's busy flag is copied here after every call, the same as in the image
        // path.
        this.dataSourceBusy = ((AtomicBoolean) dataSource.context).get();
        if (result.suggestions != null && result.status != -1) {
            FileUtil.logDebug("WelnetixEngineModel", "videoSuggestions " + ((List) result.suggestions).size());
            CachedSuggestions cached = this.cachedVideoSuggestions;
            // The cache is replaced only when the list size differs from videoSuggestionTotal, or
            // when there is no cached list yet.
            if (cached == null || cached.suggestions == null || this.videoSuggestionTotal != ((List) result.suggestions).size()) {
                FileUtil.logDebug("WelnetixEngineModel", "CacheUpdated");
                this.videoCacheStale = true;
                this.cachedVideoSuggestions = result;
                this.videoSuggestionTotal = ((List) result.suggestions).size();
            }

            Object suggestions = result.suggestions;
            FileUtil.logDebug("WelnetixEngineModel", "getVideoSuggestions VideoSuggestion: " + (suggestions != null ? ((List) suggestions).size() : 0));
            return result;
        }
        CachedSuggestions cached = this.cachedVideoSuggestions;
        return cached == null ? new CachedSuggestions() : cached;
    }

    /**
     * Same pattern as getImageSuggestionsByType, keyed by the category ordinal, with mode 1 for
     * the video load.
     */
    public final List getVideoSuggestionsByType(VideoSuggestionCategory category) {
        FileUtil.logDebug("WelnetixEngineModel", "getVideoSuggestionsByType start:" + category.name());
        List suggestions = new ArrayList<>();
        HashMap byType = this.videoSuggestionsByType;
        if (byType.containsKey(category.ordinal())) {
            suggestions = (List) byType.get(category.ordinal());
        }

        // No load starts while videoFetching is true, even when the cache is missing.
        if ((this.cachedVideoSuggestions == null || this.videoCacheStale) && !this.videoFetching) {
            FileUtil.logDebug("WelnetixEngineModel", "getCachedVideoSuggestions start:");
            (new Thread(new SuggestionLoadTask(this, 1))).start();
        }

        FileUtil.logDebug("WelnetixEngineModel", "getVideoSuggestionsByType result:" + suggestions.size());
        return suggestions;
    }

    /**
     * Drops the cache and always starts a new image load, without checking imageFetching.
     */
    public final void invalidateImageCache() {
        FileUtil.logDebug("WelnetixEngineModel", "invalidateImageCache");
        this.cachedImageSuggestions = null;
        // Setting the stale flag as well keeps later ByType calls starting loads until the cache
        // has been rebuilt.
        this.imageCacheStale = true;
        FileUtil.logDebug("WelnetixEngineModel", "getCachedImageSuggestions start:");
        (new Thread(new SuggestionLoadTask(this, 0))).start();
    }

    /**
     * Video version of invalidateImageCache, starting SuggestionLoadTask with mode 1 without
     * checking videoFetching.
     */
    public final void invalidateVideoCache() {
        FileUtil.logDebug("WelnetixEngineModel", "invalidateVideoCache");
        this.cachedVideoSuggestions = null;
        this.videoCacheStale = true;
        FileUtil.logDebug("WelnetixEngineModel", "getCachedVideoSuggestions start:");
        (new Thread(new SuggestionLoadTask(this, 1))).start();
    }

    /**
     * Returns the provider's is_refresh_running flag; a failed call or a missing bundle gives
     * false.
     */
    public final boolean isImageRefreshRunning(Context context) {
        Bundle bundle = null;
        try {
            bundle = context.getContentResolver()
                    .call(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/images"),
                    "get_refresh_status", null, null);
            Log.d("WelnetixEngineDataSource", "isRefreshRunning:" + bundle.getBoolean("is_refresh_running"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bundle != null && bundle.getBoolean("is_refresh_running");
    }

    /**
     * Same as isImageRefreshRunning but on the videos path.
     */
    public final boolean isVideoRefreshRunning(Context context) {
        Bundle bundle = null;
        try {
            bundle = context.getContentResolver()
                    .call(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/videos"),
                    "get_refresh_status", null, null);
            Log.d("WelnetixEngineDataSource", "isRefreshRunning:" + bundle.getBoolean("is_refresh_running"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bundle != null && bundle.getBoolean("is_refresh_running");
    }

    /**
     * Asks the provider to recompute image suggestions, passing mode as the string argument of the
     * call.
     */
    public final void refreshImageSuggestions(Context context, int mode) {
        // The feature flags come from the enabled tag ids, so a tag that getTagIds creates on this
        // call is still sent as "false".
        List ids = this.getTagIds();
        Log.d("WelnetixEngineDataSource", "Refresh from WelnetixDataSource called");
        Binder binder = new Binder();
        Bundle extras = new Bundle();
        Log.d("WelnetixEngineDataSource", "putting binder token in bundle");
        // Flags are sent as the strings "true" and "false", not booleans: tag 1 maps to sensitive,
        // 2 to social and 6 to card.
        extras.putString("is_sensitive_feature_enabled", ids.contains(1L) ? "true" : "false");
        extras.putString("is_social_feature_enabled", ids.contains(2L) ? "true" : "false");
        extras.putString("is_card_feature_enabled", ids.contains(6L) ? "true" : "false");
        // A new Binder object goes with each request as binder_token.
        extras.putBinder("binder_token", binder);
        try {
            context.getContentResolver()
                    .call(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/images"),
                    "image_suggestion_refresh", String.valueOf(mode), extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video version of the refresh, with one feature flag taken from whether video tag 1 is
     * enabled.
     */
    public final void refreshVideoSuggestions(Context context, int mode) {
        List ids = this.getVideoIds();
        Binder binder = new Binder();
        Bundle extras = new Bundle();
        Log.d("WelnetixEngineDataSource", "binder token in bundle");
        extras.putString("is_video_feature_enabled", ids.contains(1L) ? "true" : "false");
        extras.putBinder("binder_token", binder);
        try {
            context.getContentResolver()
                    .call(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/videos"),
                    "video_suggestion_refresh", String.valueOf(mode), extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns immediately when FileLogger.debugLevelLow is set. Otherwise it writes one CSV section
     * per enabled tag and then one per face, querying each id on its own.
     */
    public final void logSuggestionsToFile() {
        // The flag is read once, so a change made during this method does not stop the writes
        // below.
        boolean debugLevelLow = FileLogger.debugLevelLow;
        if (debugLevelLow) {
            return;
        }

        List tagIds = this.getTagIds();
        ArrayList faceIds = this.getFaceIds();
        if (!debugLevelLow) {
            // Points the logger at a fixed folder on shared external storage before any file is
            // opened.
            FileLogger.currentLogName = "/storage/emulated/0/AlivePrivacy";
            File logFile = FileLogger.logFile;
            // A new file is opened only when there is no file, it is gone, or there is no writer;
            // otherwise rows go to the existing writer.
            if (logFile == null || !logFile.exists() || FileLogger.writer == null) {
                try {
                    String currentFilePath = FileLogger.currentLogName + "/Suggested_Images.csv";
                    Log.v("Corvin", "FileLogging : currentFilePath " + currentFilePath);

                    File logDir = new File(FileLogger.currentLogName);
                    if (!logDir.exists()) {
                        // Makes any missing parent folders before the file is created.
                        logDir.mkdirs();
                    }

                    if (!(FileLogger.logFile = new File(currentFilePath)).exists()) {
                        try {
                            FileLogger.logFile.createNewFile();
                        } catch (IOException e) {
                            Log.e("ALIVE_PRIVACY", "IOException while creating file: " + Log.getStackTraceString(e));
                        }
                    }
                    try {
                        // The writer is opened with append set to false, so an existing CSV is
                        // truncated.
                        FileLogger.writer = new BufferedWriter(new FileWriter(FileLogger.logFile, false));
                    } catch (IOException e) {
                        Log.e("ALIVE_PRIVACY", "IOException BufferedWriter: " + Log.getStackTraceString(e));
                    }
                } catch (Exception e) {
                    Log.e("ALIVE_PRIVACY", "Exception open(): " + Log.getStackTraceString(e));
                }

                Log.v("Corvin", "FileLogging : open success ");
            }
        }

        // One list is cleared and refilled for each id. That works because writeSuggestionsToLog
        // consumes it before the next pass.
        ArrayList ids = new ArrayList<>();
        StringBuffer tagBuffer = new StringBuffer();
        StringBuffer faceBuffer = new StringBuffer();

        // Header row for the tag section; each suggestion row below follows this column order.
        FileLogger.writeToFile("MediaURI,MediaId,FileName,tag_id,analysed time");
        for (Long tagId : (List<Long>) tagIds) {
            long id = tagId;
            ids.clear();
            ids.add(tagId);
            tagBuffer.append("#" + id + " ");
            // Passing a single tag with an empty face list makes getImageSuggestions run the
            // provider query for that tag alone.
            writeSuggestionsToLog(ids, new ArrayList<>(), id);
        }

        // After the tag rows, one summary row lists every queried tag id as "#id " entries.
        FileLogger.writeToFile(FileLogger.getTimestamp() + ",query for , TagIds=" + tagBuffer.toString() + ", ,");
        FileLogger.writeToFile("Tag Data finished , , , , ");
        // The face section uses the same columns, with face_id in place of tag_id.
        FileLogger.writeToFile("MediaURI,MediaId,FileName,face_id,analysed time");
        for (Long faceId : (List<Long>) faceIds) {
            long id = faceId;
            ids.clear();
            ids.add(faceId);
            faceBuffer.append("#" + id + " ");
            // An empty tag list with a single face id limits the query to that face.
            writeSuggestionsToLog(new ArrayList<>(), ids, id);
        }
        // After the face rows, one summary row lists every queried face id.
        FileLogger.writeToFile(FileLogger.getTimestamp() + ",query for , FaceIds=" + faceBuffer.toString() + ", ,");
        FileLogger.writeToFile("Face Data finished, , , , ");
    }

    public final void setRefreshUI() {
        FileUtil.logDebug("WelnetixEngineModel", "setRefreshUI");
        // postValue hands the update to the main thread, so this can be called from a background
        // thread.
        this.refreshStatus.postValue(Boolean.TRUE);
    }

    /**
     * Writes one CSV row per suggestion for the given ids, labelling each row with id as the
     * queried tag or face.
     */
    public final void writeSuggestionsToLog(ArrayList selectedTagIds, ArrayList selectedFaceIds, long id) {
        String fileName = "";
        // Runs the full provider query through getImageSuggestions, so face matches come first in
        // the rows.
        for (ImageSuggestion suggestion : (List<ImageSuggestion>) getImageSuggestions(selectedTagIds, selectedFaceIds)) {
            Uri uri = Uri.parse("content://media/external/images/media/" + suggestion.mediaId);
            // An image with no row or no path is logged with an empty file name
            fileName = "";
            // Looks up the media row under the external images path to get its stored file path.
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_data");
                if (columnIndex != -1) {
                    String imagePath = cursor.getString(columnIndex);
                    // Keeps only the text after the last slash: "/a/b/c.jpg" gives "c.jpg", and a
                    // path with no slash is kept whole.
                    fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            StringBuffer buffer = new StringBuffer().append(suggestion.mediaUri).append(",");
            long mediaId = suggestion.mediaId;
            // Row layout is mediaUri, mediaId, fileName, the queried id, and the suggestion time
            // stamp, matching the section header.
            FileLogger.writeToFile(buffer.append(mediaId).append(",").append(fileName).append(",").append(id).append(",").append(suggestion.timeStamp).toString());
            Log.v("Corvin", "Suggested Face getMediaId=" + mediaId + " fileName=" + fileName);
        }
    }
}
