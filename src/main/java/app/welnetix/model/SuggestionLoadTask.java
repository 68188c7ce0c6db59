/*
 * Runs against a WelnetixEngineModel and reads and writes that model's fields directly: the cached
 * suggestion lists, the tag, face and video id lists, the tab maps, the loading flags and the
 * preferences. Each run first fills the cache from the model's data source when it is null. Then,
 * if no pass is flagged as running and the cache is stale or freshly loaded, it rebuilds the tabs
 * and ends with model.setRefreshUI(). The fetching flag is raised before a pass and lowered after
 * it, so a run that starts while it is raised skips processing. Image tabs are filled through the
 * model's getImageSuggestions, while the video tab is filled by querying a content provider here
 * and grouping its rows by video id.
 */
package app.welnetix.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import media.suggestion.ImageSuggestion;
import media.suggestion.VideoSuggestion;
import model.ImageSuggestionType;
import model.VideoSuggestionCategory;
import app.data.CachedSuggestions;
import app.data.ImageTagStore;
import app.media.cache.VideoTagStore;
import app.util.FileUtil;

/**
 * Loads the cached suggestions of the model and sorts them into its tabs.
 * Mode 0 handles images, any other mode handles videos.
 */
public final class SuggestionLoadTask implements Runnable {

    /**
     * Marks the model-level progress lines; DATA_SOURCE_TAG marks the lines of the inline video
     * provider query, so the two streams can be filtered apart.
     */
    private static final String TAG = "WelnetixEngineModel";
    private static final String DATA_SOURCE_TAG = "WelnetixEngineDataSource";

    /**
     * Fixed at construction and public, so code holding a queued task can read which branch it
     * will take.
     */
    public final int mode;
    /**
     * The model is used in place and not copied, so the state run leaves in it is the task's whole
     * result.
     */
    public final WelnetixEngineModel model;

    /**
     * Both arguments are stored without checks; a null model fails only later, when run
     * dereferences it.
     */
    public SuggestionLoadTask(WelnetixEngineModel model, int mode) {
        this.mode = mode;
        this.model = model;
    }

    /**
     * Returns nothing, and all of its effect lands on the model. Each branch has two phases: a
     * one-time cache load guarded by a null check, then a processing pass guarded by the fetching
     * flag and by the stale or loaded flag. Both branches end in return, so no case falls through.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void run() {
        // Only the value 0 selects the image branch; default takes every other mode, negatives
        // included.
        switch (mode) {
            case 0:
                {
                    // The cache is loaded only while it is null, and tag and face ids are fetched
                    // only then. Setting imageSuggestionsLoaded forces one processing pass on the first
                    // run.
                    if (model.cachedImageSuggestions == null) {
                        // The ids are kept on the model, and the people tab later queries with
                        // model.faceIds. Both lists must be non-null, since their sizes are logged
                        // straight away.
                        model.tagIds = model.getTagIds();
                        model.faceIds = model.getFaceIds();
                        FileUtil.logDebug(TAG, "getCachedImageSuggestions TAGId: " + model.tagIds.size());
                        FileUtil.logDebug(TAG, "getCachedImageSuggestions faceIds: " + model.faceIds.size());
                        // The returned CachedSuggestions must be non-null because its suggestions
                        // field is read next; that field may be null, which the log and the pass
                        // below treat as zero entries.
                        model.cachedImageSuggestions =
                                model.dataSource.getImageSuggestionsDelta(model.context, model.tagIds, model.faceIds);
                        Object data = model.cachedImageSuggestions.suggestions;
                        FileUtil.logDebug(TAG, "getCachedImageSuggestions cachedImageSuggestion: "
                                + (data != null ? ((List) data).size() : 0));
                        model.imageSuggestionsLoaded = true;
                    }
                    // Example: on a first run the cache was just loaded, so the loaded flag is
                    // true and the pass runs even if imageCacheStale is false; on a later run with
                    // both flags false, nothing is rebuilt and setRefreshUI is not called.
                    if (!model.imageFetching && (model.imageCacheStale || model.imageSuggestionsLoaded)) {
                        FileUtil.logDebug(TAG, "processImagesByType Start:");
                        // Raised before any work, so a run entering while this pass is flagged
                        // sees imageFetching true and skips processing.
                        model.imageFetching = true;
                        new ArrayList<>();
                        new ArrayList<>();
                        new ArrayList<>();
                        new ArrayList<>();
                        // tagIds is the tag filter for the next per-tab query; newMediaIds gathers
                        // the ids of the cached delta, which decide whether a tab is marked as
                        // having new images.
                        List<Long> tagIds = new ArrayList<>();
                        List<Long> newMediaIds = new ArrayList<>();
                        // The tag store is created on first need and kept on the model, so later
                        // passes reuse it.
                        if (model.tagDb == null) {
                            model.tagDb = new ImageTagStore(model.context);
                        }
                        // With a cached delta of two suggestions for media 10 and 11, newMediaIds
                        // becomes [10, 11].
                        CachedSuggestions cached = model.cachedImageSuggestions;
                        if (cached != null) {
                            Object data = cached.suggestions;
                            if (data != null) {
                                for (ImageSuggestion suggestion : (List<ImageSuggestion>) data) {
                                    newMediaIds.add(Long.valueOf(suggestion.mediaId));
                                }
                                FileUtil.logDebug(TAG, "processImagesByType newMediaId:" + newMediaIds.size());
                            }
                        }
                        // Tab keys: 0 party, 1 sensitive, 2 people, 3 ID cards
                        HashMap imagesByType = model.imageSuggestionsByType;

                        // The people tab is built from face ids alone, with an empty tag list, and
                        // its map entry is replaced whole rather than merged with the old list.
                        List<ImageSuggestion> people =
                                (List<ImageSuggestion>) model.getImageSuggestions(new ArrayList<>(), model.faceIds);
                        if (!people.isEmpty()) {
                            // Unlike the tag tabs below, the FACE flag is not reset before this
                            // loop, so when no listed image is in the delta it keeps its previous
                            // value; the first match ends the loop.
                            for (ImageSuggestion suggestion : people) {
                                if (newMediaIds.contains(suggestion.mediaId)) {
                                    model.preferences.setHasNewImages(ImageSuggestionType.FACE, true);
                                    break;
                                }
                            }
                            imagesByType.remove(2);
                            imagesByType.put(2, people);
                            FileUtil.logDebug(TAG, "processImagesByType people:" + people.size());
                        } else {
                            // An empty result removes the key rather than storing an empty list,
                            // so readers find no entry for the tab.
                            imagesByType.remove(2);
                            model.preferences.setHasNewImages(ImageSuggestionType.FACE, false);
                            FileUtil.logDebug(TAG, "processImagesByType setNewImagesByTab people:false");
                        }

                        // A tab is rebuilt only when its tag exists in the store and is enabled; a
                        // missing or disabled tag leaves that tab's map entry and new-image flag
                        // as the previous pass left them.
                        if (model.tagDb.findTag(1L) != null && model.tagDb.findTag(1L).enabled) {
                            // Tag 1 fills the sensitive tab, stored under key 1.
                            tagIds.add(Long.valueOf(1L));
                            List<ImageSuggestion> sensitive =
                                    (List<ImageSuggestion>) model.getImageSuggestions(tagIds, new ArrayList<>());
                            if (!sensitive.isEmpty()) {
                                // The flag is reset first and then set to true only if some listed
                                // image also appears in the cached delta.
                                model.preferences.setHasNewImages(ImageSuggestionType.SENSITIVE, false);
                                for (ImageSuggestion suggestion : sensitive) {
                                    if (newMediaIds.contains(suggestion.mediaId)) {
                                        model.preferences.setHasNewImages(ImageSuggestionType.SENSITIVE, true);
                                        break;
                                    }
                                }
                                tagIds.clear();
                                imagesByType.remove(1);
                                imagesByType.put(1, sensitive);
                                FileUtil.logDebug(TAG, "processImagesByType sensitive:" + sensitive.size());
                            } else {
                                imagesByType.remove(1);
                                model.preferences.setHasNewImages(ImageSuggestionType.SENSITIVE, false);
                                FileUtil.logDebug(TAG, "processImagesByType setNewImagesByTab sensitive:false");
                            }
                        }

                        // Tag 2 fills the party tab, stored under key 0, under the same
                        // exists-and-enabled rule.
                        if (model.tagDb.findTag(2L) != null && model.tagDb.findTag(2L).enabled) {
                            tagIds.add(Long.valueOf(2L));
                            List<ImageSuggestion> party =
                                    (List<ImageSuggestion>) model.getImageSuggestions(tagIds, new ArrayList<>());
                            if (!party.isEmpty()) {
                                model.preferences.setHasNewImages(ImageSuggestionType.PARTY, false);
                                for (ImageSuggestion suggestion : party) {
                                    if (newMediaIds.contains(suggestion.mediaId)) {
                                        model.preferences.setHasNewImages(ImageSuggestionType.PARTY, true);
                                        break;
                                    }
                                }
                                tagIds.clear();
                                imagesByType.remove(0);
                                imagesByType.put(0, party);
                                FileUtil.logDebug(TAG, "processImagesByType party:" + party.size());
                            } else {
                                imagesByType.remove(0);
                                model.preferences.setHasNewImages(ImageSuggestionType.PARTY, false);
                                FileUtil.logDebug(TAG, "processImagesByType setNewImagesByTab PARTY:false");
                            }
                        }

                        // Tag 6 fills the ID card tab, stored under key 3.
                        if (model.tagDb.findTag(6L) != null && model.tagDb.findTag(6L).enabled) {
                            tagIds.add(Long.valueOf(6L));
                            List<ImageSuggestion> idCards =
                                    (List<ImageSuggestion>) model.getImageSuggestions(tagIds, new ArrayList<>());
                            // Same pattern as the tabs above: reset the flag, raise it on the
                            // first image found in the delta, then replace the tab's list.
                            if (!idCards.isEmpty()) {
                                model.preferences.setHasNewImages(ImageSuggestionType.IDCARD, false);
                                Log.d(TAG, "IDCard Not empty");
                                for (ImageSuggestion suggestion : idCards) {
                                    if (newMediaIds.contains(suggestion.mediaId)) {
                                        model.preferences.setHasNewImages(ImageSuggestionType.IDCARD, true);
                                        break;
                                    }
                                }
                                imagesByType.remove(3);
                                imagesByType.put(3, idCards);
                                FileUtil.logDebug(TAG, "processImagesByType idCards:" + idCards.size());
                            } else {
                                imagesByType.remove(3);
                                model.preferences.setHasNewImages(ImageSuggestionType.IDCARD, false);
                                FileUtil.logDebug(TAG, "processImagesByType setNewImagesByTab IDCards:false");
                            }
                        }
                        // Listeners are notified once, after all tabs are rebuilt. The cache stays
                        // non-null, so a later run processes again only if imageCacheStale is set.
                        model.imageFetching = false;
                        model.imageCacheStale = false;
                        model.imageSuggestionsLoaded = false;
                        model.setRefreshUI();
                        FileUtil.logDebug(TAG, "processImagesByType finish:");
                    }
                    return;
                }
            default:
                {
                    // The video cache follows the image rule: it is loaded only while null, and
                    // videoSuggestionsLoaded forces one pass.
                    if (model.cachedVideoSuggestions == null) {
                        // The video ids are stored on the model and passed to the delta query; the
                        // list must be non-null, since its size is logged first.
                        model.videoIds = model.getVideoIds();
                        FileUtil.logDebug(TAG, "getCachedVideoSuggestions TAGId: " + model.videoIds.size());
                        // As on the image side, the returned object must be non-null, while its
                        // suggestions list may be null and then counts as zero.
                        model.cachedVideoSuggestions =
                                model.dataSource.getVideoSuggestionsDelta(model.context, model.videoIds);
                        Object data = model.cachedVideoSuggestions.suggestions;
                        FileUtil.logDebug(TAG, "getCachedVideoSuggestions cachedVideoSuggestions: "
                                + (data != null ? ((List) data).size() : 0));
                        model.videoSuggestionsLoaded = true;
                    }
                    // Same gate as the image branch, using the video flags and videoFetching.
                    if (!model.videoFetching && (model.videoCacheStale || model.videoSuggestionsLoaded)) {
                        FileUtil.logDebug(TAG, "processVideosByType Start:");
                        model.videoFetching = true;
                        new ArrayList<>();
                        List<Long> tagIds = new ArrayList<>();
                        // Collects the video ids of the cached delta, which decide whether the
                        // sensitive video tab is marked as new.
                        List<Long> newMediaIds = new ArrayList<>();
                        // The context is read once; the provider query below runs only when it is
                        // non-null, and otherwise the tab gets an empty list.
                        Context context = model.context;
                        if (model.videoDb == null) {
                            // Created on first need and kept on the model for later passes.
                            model.videoDb = new VideoTagStore(context);
                        }
                        CachedSuggestions cached = model.cachedVideoSuggestions;
                        if (cached != null) {
                            Object data = cached.suggestions;
                            if (data != null) {
                                for (VideoSuggestion suggestion : (List<VideoSuggestion>) data) {
                                    newMediaIds.add(Long.valueOf(suggestion.videoId));
                                }
                                FileUtil.logDebug(TAG, "processVideosByType newMediaId:" + newMediaIds.size());
                            }
                        }
                        // Only tag 1 is handled for videos, and it fills the sensitive tab under
                        // key 1; a missing or disabled tag leaves that tab and its flag untouched.
                        if (model.videoDb.findVideoTag(1L) != null && model.videoDb.findVideoTag(1L).enabled) {
                            tagIds.add(Long.valueOf(1L));
                            FileUtil.logDebug(TAG, "getVideoSuggestions(tag) start:");
                            Log.d(DATA_SOURCE_TAG, "getVideoSuggestions: START");
                            List<VideoSuggestion> videoSuggestions = null;
                            if (context != null) {
                                if (tagIds.isEmpty()) {
                                    videoSuggestions = new ArrayList<>();
                                } else {
                                    videoSuggestions = new ArrayList<>();
                                    // The single selection argument is the comma-joined tag list,
                                    // so [1] becomes "1"; the selection itself is null, so how the
                                    // argument is applied is left to the provider.
                                    String tags = !tagIds.isEmpty() ? TextUtils.join(",", tagIds) : "";
                                    Log.d(DATA_SOURCE_TAG, "Tag: " + tags);
                                    String[] selectionArgs = {tags};
                                    Cursor cursor = null;
                                    try {
                                        // Rows arrive newest analysed first, and since a video is
                                        // appended at its first row, the list keeps that
                                        // newest-first order per video.
                                        cursor = context.getContentResolver().query(
                                                Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/get_video_suggestion"),
                                                null, null, selectionArgs, "tag_analysed_time DESC");
                                        if (cursor != null) {
                                            Log.d(DATA_SOURCE_TAG, "getVideoSuggestions cursor count " + cursor.getCount());
                                            // The column indexes are looked up once by name before
                                            // the loop; getColumnIndex returns -1 for a column the
                                            // cursor lacks.
                                            int videoIdIndex = cursor.getColumnIndex("video_id");
                                            int tagIdIndex = cursor.getColumnIndex("tag_id");
                                            int fileNumber = 0;
                                            while (cursor.moveToNext()) {
                                                long videoId = cursor.getLong(videoIdIndex);
                                                // A null tag becomes -1, which still lists the video
                                                // but adds no tag to it.
                                                int tagId = cursor.isNull(tagIdIndex) ? -1 : cursor.getInt(tagIdIndex);
                                                int analysedTimeIndex = cursor.getColumnIndex("tag_analysed_time");
                                                fileNumber++;
                                                Log.d(DATA_SOURCE_TAG, "VideoID = " + videoId + " Tag = " + tagId
                                                        + " file number = " + fileNumber);
                                                cursor.getLong(analysedTimeIndex);
                                                VideoSuggestion suggestion = new VideoSuggestion(videoId);
                                                // Grouping relies on VideoSuggestion equality; if
                                                // that compares video ids, rows (5, 1), (5, 3), (7,
                                                // null) give video 5 with tags [1, 3] and video 7
                                                // with no tags. indexOf scans the whole list, so the
                                                // cost grows with the square of the row count.
                                                int index = videoSuggestions.indexOf(suggestion);
                                                if (index != -1) {
                                                    if (tagId != -1) {
                                                        videoSuggestions.get(index).tagList.add(tagId);
                                                    }
                                                } else {
                                                    if (tagId != -1) {
                                                        suggestion.tagList.add(tagId);
                                                    }
                                                    videoSuggestions.add(suggestion);
                                                }
                                            }
                                        }
                                    } catch (UnsupportedOperationException e) {
                                        // Only UnsupportedOperationException is caught here; rows
                                        // already read before it stay in the list and are still
                                        // used for the tab.
                                        Log.e(DATA_SOURCE_TAG, "Exception while calling getSuggestions: " + e);
                                    } finally {
                                        // Runs on every exit from the try block, including the
                                        // caught-exception path, so the cursor is never left open.
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    Log.d(DATA_SOURCE_TAG, "getVideoSuggestions: suggestionCount " + videoSuggestions.size());
                                    Log.d(DATA_SOURCE_TAG, "getVideoSuggestions: suggestionDataList " + videoSuggestions);
                                    Log.d(DATA_SOURCE_TAG, "getVideoSuggestions: END");
                                }
                            }
                            // The list is still null only when the context was null; an empty list
                            // replaces it so the tab logic below always has one.
                            if (videoSuggestions == null) {
                                videoSuggestions = new ArrayList<>();
                            }
                            FileUtil.logDebug(TAG, "videoSuggestionResult :" + videoSuggestions.size());
                            HashMap videosByType = model.videoSuggestionsByType;
                            if (!videoSuggestions.isEmpty()) {
                                // As with images, the SENSITIVE video flag is reset, then set to
                                // true at the first video that also appears in the cached delta.
                                model.preferences.setHasNewVideos(VideoSuggestionCategory.SENSITIVE, false);
                                Iterator<VideoSuggestion> iterator = videoSuggestions.iterator();
                                while (iterator.hasNext()) {
                                    if (newMediaIds.contains(iterator.next().videoId)) {
                                        model.preferences.setHasNewVideos(VideoSuggestionCategory.SENSITIVE, true);
                                        break;
                                    }
                                }
                                tagIds.clear();
                                videosByType.remove(1);
                                videosByType.put(1, videoSuggestions);
                                FileUtil.logDebug(TAG, "processVideosByType sensitive:" + videoSuggestions.size());
                            } else {
                                // An empty result drops key 1 instead of storing an empty list.
                                videosByType.remove(1);
                                model.preferences.setHasNewVideos(VideoSuggestionCategory.SENSITIVE, false);
                                FileUtil.logDebug(TAG, "processVideosByType setNewVideosByTab sensitive:false");
                            }
                        }
                        // The flags are cleared only after the tab map is updated, and
                        // setRefreshUI comes last, so listeners see the finished map; another pass
                        // runs only once videoCacheStale is set again.
                        model.videoFetching = false;
                        model.videoCacheStale = false;
                        model.videoSuggestionsLoaded = false;
                        model.setRefreshUI();
                        FileUtil.logDebug(TAG, "processVideosByType finish:");
                    }
                    return;
                }
        }
    }

}
