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
import app.welnetix.type.ImageCategory;
import app.welnetix.type.VideoCategory;
import app.common.ResultHolder;
import app.settings.ImageTagSettings;
import app.settings.VideoTagSettings;
import app.util.LogUtil;

/**
 * Loads the cached suggestions of the model and sorts them into its tabs.
 * Mode 0 handles images, any other mode handles videos.
 */
public final class SuggestionLoadTask implements Runnable {

    private static final String TAG = "WelnetixEngineModel";
    private static final String DATA_SOURCE_TAG = "WelnetixEngineDataSource";

    public final int mode;
    public final WelnetixEngineModel model;

    public SuggestionLoadTask(WelnetixEngineModel model, int mode) {
        this.mode = mode;
        this.model = model;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // The cache is loaded only while it is null, and tag and face ids are fetched
                    // only then. Setting imagesCacheLoaded forces one processing pass on the first
                    // run.
                    if (model.cachedImageSuggestions == null) {
                        model.imageTagIds = model.getImageTagIds();
                        model.faceIds = model.getFaceIds();
                        LogUtil.d(TAG, "getCachedImageSuggestions TAGId: " + model.imageTagIds.size());
                        LogUtil.d(TAG, "getCachedImageSuggestions faceIds: " + model.faceIds.size());
                        model.cachedImageSuggestions =
                                model.dataSource.getCachedImageSuggestions(model.context, model.imageTagIds, model.faceIds);
                        Object data = model.cachedImageSuggestions.data;
                        LogUtil.d(TAG, "getCachedImageSuggestions cachedImageSuggestion: "
                                + (data != null ? ((List) data).size() : 0));
                        model.imagesCacheLoaded = true;
                    }
                    // Only one pass runs at a time. A pass runs when the images changed or the
                    // cache was just loaded. The flags are cleared at the end, so the same data is
                    // not processed twice.
                    if (!model.processingImages && (model.imagesChanged || model.imagesCacheLoaded)) {
                        LogUtil.d(TAG, "processImagesByType Start:");
                        model.processingImages = true;
                        new ArrayList<>();
                        new ArrayList<>();
                        new ArrayList<>();
                        new ArrayList<>();
                        List<Long> tagIds = new ArrayList<>();
                        List<Long> newMediaIds = new ArrayList<>();
                        if (model.imageTagSettings == null) {
                            model.imageTagSettings = new ImageTagSettings(model.context);
                        }
                        // Every cached suggestion's media id counts as new. A tab is flagged new
                        // if any of its items appears here.
                        ResultHolder cached = model.cachedImageSuggestions;
                        if (cached != null) {
                            Object data = cached.data;
                            if (data != null) {
                                for (ImageSuggestion suggestion : (List<ImageSuggestion>) data) {
                                    newMediaIds.add(Long.valueOf(suggestion.mediaId));
                                }
                                LogUtil.d(TAG, "processImagesByType newMediaId:" + newMediaIds.size());
                            }
                        }
                        // Tab keys: 0 party, 1 sensitive, 2 people, 3 ID cards
                        HashMap imagesByType = model.imagesByType;

                        // The people tab is selected by face ids alone, with an empty tag list.
                        List<ImageSuggestion> people =
                                (List<ImageSuggestion>) model.getImageSuggestions(new ArrayList<>(), model.faceIds);
                        if (!people.isEmpty()) {
                            for (ImageSuggestion suggestion : people) {
                                if (newMediaIds.contains(suggestion.mediaId)) {
                                    model.tabState.setNewImagesByTab(ImageCategory.FACE, true);
                                    break;
                                }
                            }
                            // An empty result removes the key instead of storing an empty list, so
                            // the tab disappears.
                            imagesByType.remove(2);
                            imagesByType.put(2, people);
                            LogUtil.d(TAG, "processImagesByType people:" + people.size());
                        } else {
                            imagesByType.remove(2);
                            model.tabState.setNewImagesByTab(ImageCategory.FACE, false);
                            LogUtil.d(TAG, "processImagesByType setNewImagesByTab people:false");
                        }

                        // When tag 1 is missing from the settings or disabled, key 1 and its new
                        // flag are left as they were.
                        if (model.imageTagSettings.getTag(1L) != null && model.imageTagSettings.getTag(1L).enabled) {
                            tagIds.add(Long.valueOf(1L));
                            List<ImageSuggestion> sensitive =
                                    (List<ImageSuggestion>) model.getImageSuggestions(tagIds, new ArrayList<>());
                            if (!sensitive.isEmpty()) {
                                // The flag is reset first, so it is true only if this pass finds a
                                // cached id in the tab.
                                model.tabState.setNewImagesByTab(ImageCategory.SENSITIVE, false);
                                for (ImageSuggestion suggestion : sensitive) {
                                    if (newMediaIds.contains(suggestion.mediaId)) {
                                        model.tabState.setNewImagesByTab(ImageCategory.SENSITIVE, true);
                                        break;
                                    }
                                }
                                // tagIds is shared with the later tag queries, so whatever stays
                                // in it is passed on to them.
                                tagIds.clear();
                                imagesByType.remove(1);
                                imagesByType.put(1, sensitive);
                                LogUtil.d(TAG, "processImagesByType sensitive:" + sensitive.size());
                            } else {
                                imagesByType.remove(1);
                                model.tabState.setNewImagesByTab(ImageCategory.SENSITIVE, false);
                                LogUtil.d(TAG, "processImagesByType setNewImagesByTab sensitive:false");
                            }
                        }

                        if (model.imageTagSettings.getTag(2L) != null && model.imageTagSettings.getTag(2L).enabled) {
                            tagIds.add(Long.valueOf(2L));
                            List<ImageSuggestion> party =
                                    (List<ImageSuggestion>) model.getImageSuggestions(tagIds, new ArrayList<>());
                            if (!party.isEmpty()) {
                                model.tabState.setNewImagesByTab(ImageCategory.PARTY, false);
                                for (ImageSuggestion suggestion : party) {
                                    if (newMediaIds.contains(suggestion.mediaId)) {
                                        model.tabState.setNewImagesByTab(ImageCategory.PARTY, true);
                                        break;
                                    }
                                }
                                tagIds.clear();
                                imagesByType.remove(0);
                                imagesByType.put(0, party);
                                LogUtil.d(TAG, "processImagesByType party:" + party.size());
                            } else {
                                imagesByType.remove(0);
                                model.tabState.setNewImagesByTab(ImageCategory.PARTY, false);
                                LogUtil.d(TAG, "processImagesByType setNewImagesByTab PARTY:false");
                            }
                        }

                        if (model.imageTagSettings.getTag(6L) != null && model.imageTagSettings.getTag(6L).enabled) {
                            tagIds.add(Long.valueOf(6L));
                            List<ImageSuggestion> idCards =
                                    (List<ImageSuggestion>) model.getImageSuggestions(tagIds, new ArrayList<>());
                            if (!idCards.isEmpty()) {
                                model.tabState.setNewImagesByTab(ImageCategory.IDCARD, false);
                                Log.d(TAG, "IDCard Not empty");
                                for (ImageSuggestion suggestion : idCards) {
                                    if (newMediaIds.contains(suggestion.mediaId)) {
                                        model.tabState.setNewImagesByTab(ImageCategory.IDCARD, true);
                                        break;
                                    }
                                }
                                imagesByType.remove(3);
                                imagesByType.put(3, idCards);
                                LogUtil.d(TAG, "processImagesByType idCards:" + idCards.size());
                            } else {
                                imagesByType.remove(3);
                                model.tabState.setNewImagesByTab(ImageCategory.IDCARD, false);
                                LogUtil.d(TAG, "processImagesByType setNewImagesByTab IDCards:false");
                            }
                        }
                        // Listeners are notified once, after all tabs are rebuilt. The cache stays
                        // non-null, so a later run processes again only if imagesChanged is set.
                        model.processingImages = false;
                        model.imagesChanged = false;
                        model.imagesCacheLoaded = false;
                        model.notifyListeners();
                        LogUtil.d(TAG, "processImagesByType finish:");
                    }
                    return;
                }
            default:
                {
                    // The video cache follows the image rule: it is loaded only while null, and
                    // videosCacheLoaded forces one pass.
                    if (model.cachedVideoSuggestions == null) {
                        model.videoTagIds = model.getVideoTagIds();
                        LogUtil.d(TAG, "getCachedVideoSuggestions TAGId: " + model.videoTagIds.size());
                        model.cachedVideoSuggestions =
                                model.dataSource.getCachedVideoSuggestions(model.context, model.videoTagIds);
                        Object data = model.cachedVideoSuggestions.data;
                        LogUtil.d(TAG, "getCachedVideoSuggestions cachedVideoSuggestions: "
                                + (data != null ? ((List) data).size() : 0));
                        model.videosCacheLoaded = true;
                    }
                    if (!model.processingVideos && (model.videosChanged || model.videosCacheLoaded)) {
                        LogUtil.d(TAG, "processVideosByType Start:");
                        model.processingVideos = true;
                        new ArrayList<>();
                        List<Long> tagIds = new ArrayList<>();
                        List<Long> newMediaIds = new ArrayList<>();
                        Context context = model.context;
                        if (model.videoTagSettings == null) {
                            model.videoTagSettings = new VideoTagSettings(context);
                        }
                        ResultHolder cached = model.cachedVideoSuggestions;
                        if (cached != null) {
                            Object data = cached.data;
                            if (data != null) {
                                for (VideoSuggestion suggestion : (List<VideoSuggestion>) data) {
                                    newMediaIds.add(Long.valueOf(suggestion.mediaId));
                                }
                                LogUtil.d(TAG, "processVideosByType newMediaId:" + newMediaIds.size());
                            }
                        }
                        // This is the only video tab, stored under key 1. A missing or disabled
                        // tag leaves that key and its flag unchanged.
                        if (model.videoTagSettings.getTag(1L) != null && model.videoTagSettings.getTag(1L).enabled) {
                            tagIds.add(Long.valueOf(1L));
                            LogUtil.d(TAG, "getVideoSuggestions(tag) start:");
                            Log.d(DATA_SOURCE_TAG, "getVideoSuggestions: START");
                            List<VideoSuggestion> videoSuggestions = null;
                            // A null context leaves the result null, and it is replaced by an
                            // empty list below.
                            if (context != null) {
                                if (tagIds.isEmpty()) {
                                    videoSuggestions = new ArrayList<>();
                                } else {
                                    videoSuggestions = new ArrayList<>();
                                    // All tag ids go as one comma-joined selection argument, e.g.
                                    // [1, 2] gives "1,2".
                                    String tags = !tagIds.isEmpty() ? TextUtils.join(",", tagIds) : "";
                                    Log.d(DATA_SOURCE_TAG, "Tag: " + tags);
                                    String[] selectionArgs = {tags};
                                    Cursor cursor = null;
                                    try {
                                        cursor = context.getContentResolver().query(
                                                Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/get_video_suggestion"),
                                                null, null, selectionArgs, "tag_analysed_time DESC");
                                        if (cursor != null) {
                                            Log.d(DATA_SOURCE_TAG, "getVideoSuggestions cursor count " + cursor.getCount());
                                            int videoIdIndex = cursor.getColumnIndex("video_id");
                                            int tagIdIndex = cursor.getColumnIndex("tag_id");
                                            int fileNumber = 0;
                                            while (cursor.moveToNext()) {
                                                long videoId = cursor.getLong(videoIdIndex);
                                                // A null tag_id becomes -1. The video is still
                                                // listed, but with no tag id added.
                                                int tagId = cursor.isNull(tagIdIndex) ? -1 : cursor.getInt(tagIdIndex);
                                                int analysedTimeIndex = cursor.getColumnIndex("tag_analysed_time");
                                                fileNumber++;
                                                Log.d(DATA_SOURCE_TAG, "VideoID = " + videoId + " Tag = " + tagId
                                                        + " file number = " + fileNumber);
                                                cursor.getLong(analysedTimeIndex);
                                                VideoSuggestion suggestion = new VideoSuggestion(videoId);
                                                // indexOf merges rows for a video already in the
                                                // list, so one suggestion collects all its tag ids.
                                                // This depends on how VideoSuggestion defines
                                                // equality.
                                                int index = videoSuggestions.indexOf(suggestion);
                                                if (index != -1) {
                                                    if (tagId != -1) {
                                                        videoSuggestions.get(index).tagIds.add(tagId);
                                                    }
                                                } else {
                                                    if (tagId != -1) {
                                                        suggestion.tagIds.add(tagId);
                                                    }
                                                    videoSuggestions.add(suggestion);
                                                }
                                            }
                                        }
                                    } catch (UnsupportedOperationException e) {
                                        Log.e(DATA_SOURCE_TAG, "Exception while calling getSuggestions: " + e);
                                    } finally {
                                        // The finally block closes the cursor on every path,
                                        // including after the caught exception.
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    Log.d(DATA_SOURCE_TAG, "getVideoSuggestions: suggestionCount " + videoSuggestions.size());
                                    Log.d(DATA_SOURCE_TAG, "getVideoSuggestions: suggestionDataList " + videoSuggestions);
                                    Log.d(DATA_SOURCE_TAG, "getVideoSuggestions: END");
                                }
                            }
                            if (videoSuggestions == null) {
                                videoSuggestions = new ArrayList<>();
                            }
                            LogUtil.d(TAG, "videoSuggestionResult :" + videoSuggestions.size());
                            HashMap videosByType = model.videosByType;
                            if (!videoSuggestions.isEmpty()) {
                                // The same reset-then-mark rule as the image tabs: true only if a
                                // listed video's media id is in the cache.
                                model.tabState.setNewVideosByTab(VideoCategory.SENSITIVE, false);
                                Iterator<VideoSuggestion> iterator = videoSuggestions.iterator();
                                while (iterator.hasNext()) {
                                    if (newMediaIds.contains(iterator.next().mediaId)) {
                                        model.tabState.setNewVideosByTab(VideoCategory.SENSITIVE, true);
                                        break;
                                    }
                                }
                                tagIds.clear();
                                videosByType.remove(1);
                                videosByType.put(1, videoSuggestions);
                                LogUtil.d(TAG, "processVideosByType sensitive:" + videoSuggestions.size());
                            } else {
                                videosByType.remove(1);
                                model.tabState.setNewVideosByTab(VideoCategory.SENSITIVE, false);
                                LogUtil.d(TAG, "processVideosByType setNewVideosByTab sensitive:false");
                            }
                        }
                        // Videos are notified the same way as images: one notification per pass,
                        // after key 1 is settled.
                        model.processingVideos = false;
                        model.videosChanged = false;
                        model.videosCacheLoaded = false;
                        model.notifyListeners();
                        LogUtil.d(TAG, "processVideosByType finish:");
                    }
                    return;
                }
        }
    }

}
