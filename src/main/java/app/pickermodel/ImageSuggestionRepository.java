/*
 * Keeps process-wide state for choosing images: the device image list, an id-to-position index,
 * runs of same-day images, four suggestion lists (party, sensitive, face, id card), and LiveData
 * for the selection, category cards and a list-changed toggle. refreshData is the entry point. It
 * fetches the engine and the image list and merges the new list into allImages so known items keep
 * their selected flag. It then rebuilds the index, day groups and selection, and reloadCategories
 * maps the engine's suggestion ids through the index and posts the cards. The static atomics let
 * tasks on other threads skip overlapping refreshes and batch bursts of calls.
 */
package app.pickermodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.preferences.DefaultPreferences;
import app.welnetix.model.WelnetixEngineModel;
import model.ImageSuggestionType;
import model.ImageSuggestionCard;
import app.util.AppUtils;
import app.data.AppPreferences;
import media.suggestion.ImageSuggestion;
import model.ImageSelectionItem;
import media.MediaListReaderProvider;
import media.MediaListReader;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared image state behind getInstance. imageIndexMap maps an image id to its position in
 * allImages, so the two must be rebuilt together. Every id lookup in this class depends on that.
 */
public final class ImageSuggestionRepository {
    public static ImageSuggestionRepository instance;
    /**
     * Replaced as a whole on each changed refresh; the Integer values in imageIndexMap are
     * positions in this list.
     */
    public ArrayList allImages;
    public WelnetixEngineModel engine;
    /**
     * Keyed by the full Date of the first image of each run of same-day images; the value is that
     * run.
     */
    public HashMap dateGroups;
    public ArrayList faceImages;
    /**
     * Holds a Boolean that refreshData negates on each changed list, so observers react to the
     * change and not to the value.
     */
    public MutableLiveData listChanged;
    public HashMap imageIndexMap;
    public AppPreferences preferences;
    public ArrayList idCardImages;
    public ArrayList partyImages;
    /**
     * Holds the ArrayList of items whose selected flag is true.
     */
    public MutableLiveData selectedImages;
    public ArrayList sensitiveImages;
    public MutableLiveData suggestionItems;
    /**
     * Read by the seen-media branch of ImageSuggestionTask. Nothing in this class assigns it, so
     * it stays null until a caller does.
     */
    public ImageSuggestionType currentTab;
    public MediaListReader mediaLoader;
    /**
     * These counters and flags are static, so every caller shares them and they survive across
     * view models.
     */
    public static final AtomicInteger updateCounter = new AtomicInteger(0);
    public static final AtomicInteger initCounter = new AtomicInteger(0);
    /**
     * refreshing is claimed with getAndSet by refreshData. Nothing in this class sets
     * mediaChanged; the task's wait loop only clears it.
     */
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
    public static final AtomicBoolean mediaChanged = new AtomicBoolean(false);

    /**
     * Compares the lists by path, in order. The same paths in a different order count as
     * different, which forces a full rebuild.
     */
    public static boolean isSameImageList(ArrayList list1, ArrayList list2) {
        FileUtil.logDebug("a", "compareImageList start: " + list1.size());
        boolean equals = true;
        // Lengths are compared first, so the loop never indexes past the end of list2. For
        // example, [a,b,c] against [a,x,c] stops at index 1 and returns false.
        if (list1.size() != list2.size()) {
            equals = false;
        } else {
            for (int i = 0; i < list1.size(); i++) {
                if (!((ImageSelectionItem) list1.get(i)).path.equals(((ImageSelectionItem) list2.get(i)).path)) {
                    equals = false;
                    break;
                }
            }
        }
        FileUtil.logDebug("a", "compareImageList end: " + equals);
        return equals;
    }

    /**
     * Items are added in a fixed order: face, sensitive, party, then id card. A category appears
     * once the database reports it, even when its list is empty. An empty list gets count 0, null
     * URIs and hasNew false.
     */
    public final ArrayList buildSuggestionItems() {
        ArrayList items = new ArrayList();
        // Both values come from the engine that refreshData sets, so this throws
        // NullPointerException if no refresh has run.
        List<Long> tagIds = this.engine.getTagIds();
        int faceCount = this.engine.getFaceCount();
        AppPreferences preferences = this.preferences;
        ImageSuggestionType itemType = ImageSuggestionType.FACE;
        // Face is gated on the engine's face count instead of a tag id. The card appears whenever
        // any face is known, even when none of those images maps into allImages.
        if (faceCount != 0 && this.faceImages.size() >= 0) {
            ImageSuggestionCard suggestionItem = new ImageSuggestionCard();
            suggestionItem.count = this.faceImages.size();
            if (this.faceImages.size() != 0) {
                // The thumbnails come from the first and last entries, in the order the database
                // returned them.
                suggestionItem.firstImageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.faceImages.get(0)).id);
                suggestionItem.lastImageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.faceImages.get(this.faceImages.size() - 1)).id);
                // hasNewImages is looked up per category, and only when the card has at least one
                // image.
                suggestionItem.hasNew = preferences.hasNewImages(itemType);
            } else {
                suggestionItem.firstImageUri = null;
                suggestionItem.lastImageUri = null;
                suggestionItem.hasNew = false;
            }
            // category titles are string resources
            suggestionItem.title = ApplicationUtil.getAppContext().getString(2131951761);
            suggestionItem.type = itemType;
            items.add(suggestionItem);
        }

        // The category is shown only when this tag id is among the ids the database returns.
        Long sensitiveTagId = new Long(1);
        if (tagIds.contains(sensitiveTagId) && this.sensitiveImages.size() >= 0) {
            ImageSuggestionType suggestionType = ImageSuggestionType.SENSITIVE;
            ImageSuggestionCard suggestionItem = new ImageSuggestionCard();
            suggestionItem.count = this.sensitiveImages.size();
            if (this.sensitiveImages.size() != 0) {
                suggestionItem.firstImageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.sensitiveImages.get(0)).id);
                suggestionItem.lastImageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.sensitiveImages.get(this.sensitiveImages.size() - 1)).id);
                suggestionItem.hasNew = preferences.hasNewImages(suggestionType);
            } else {
                suggestionItem.firstImageUri = null;
                suggestionItem.lastImageUri = null;
                suggestionItem.hasNew = false;
            }
            suggestionItem.title = ApplicationUtil.getAppContext().getString(2131951792);
            suggestionItem.type = suggestionType;
            items.add(suggestionItem);
        }

        // Party uses tag id 2 and id card uses tag id 6, checked the same way as sensitive.
        Long partyTagId = new Long(2);
        if (tagIds.contains(partyTagId) && this.partyImages.size() >= 0) {
            ImageSuggestionType suggestionType = ImageSuggestionType.PARTY;
            ImageSuggestionCard suggestionItem = new ImageSuggestionCard();
            suggestionItem.count = this.partyImages.size();
            if (this.partyImages.size() != 0) {
                suggestionItem.firstImageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.partyImages.get(0)).id);
                suggestionItem.lastImageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.partyImages.get(this.partyImages.size() - 1)).id);
                suggestionItem.hasNew = preferences.hasNewImages(suggestionType);
            } else {
                suggestionItem.firstImageUri = null;
                suggestionItem.lastImageUri = null;
                suggestionItem.hasNew = false;
            }
            suggestionItem.title = ApplicationUtil.getAppContext().getString(2131951793);
            suggestionItem.type = suggestionType;
            items.add(suggestionItem);
        }

        Long idCardTagId = new Long(6);
        if (tagIds.contains(idCardTagId) && this.idCardImages.size() >= 0) {
            ImageSuggestionCard suggestionItem = new ImageSuggestionCard();
            suggestionItem.count = this.idCardImages.size();
            ImageSuggestionType suggestionType = ImageSuggestionType.IDCARD;
            if (this.idCardImages.size() != 0) {
                suggestionItem.firstImageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.idCardImages.get(0)).id);
                suggestionItem.lastImageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.idCardImages.get(this.idCardImages.size() - 1)).id);
                suggestionItem.hasNew = preferences.hasNewImages(suggestionType);
            } else {
                suggestionItem.firstImageUri = null;
                suggestionItem.lastImageUri = null;
                suggestionItem.hasNew = false;
            }
            suggestionItem.title = ApplicationUtil.getAppContext().getString(2131951794);
            suggestionItem.type = suggestionType;
            items.add(suggestionItem);
        }

        // An engine with no faces and none of the three tag ids gives an empty list.
        return items;
    }

    /**
     * Clears the flag on each selected instance before dropping the list, so no item in allImages
     * keeps a stale selected state.
     */
    public final void clearSelection() {
        // setValue is used below, so this must run on the main thread; observers get the empty
        // list at once rather than on a later post.
        ArrayList selected = (ArrayList) this.selectedImages.getValue();
        if (selected != null) {
            for (int i = 0; i < selected.size(); i++) {
                ((ImageSelectionItem) selected.get(i)).selected = false;
            }
        }
        this.selectedImages.setValue(new ArrayList());
    }

    /**
     * Goes through imageIndexMap so the flag is cleared on the instance held in allImages, which
     * may be a different object from the one passed in. Ids that are not indexed are skipped.
     */
    public final void deselectImages(ArrayList list) {
        // selectedImages is not touched here, so the caller keeps that list in step.
        for (int i = 0; i < list.size(); i++) {
            HashMap indexMap = this.imageIndexMap;
            if (indexMap.containsKey(((ImageSelectionItem) list.get(i)).id)) {
                // The index value is a position in allImages, valid because refreshData rebuilds
                // both in the same pass.
                int intValue = ((Integer) indexMap.get(((ImageSelectionItem) list.get(i)).id)).intValue();
                ((ImageSelectionItem) this.allImages.get(intValue)).selected = false;
            }
        }
    }

    /**
     * Keeps the database's suggestion order. Ids missing from the current index are dropped. Any
     * exception ends the loop, and the items gathered so far are returned.
     */
    public final ArrayList getSuggestionImages(ImageSuggestionType type) {
        FileUtil.logDebug("a", "getSuggestionImages TAB: " + type.name());
        // engine must have been set by refreshData before this is called.
        List imageSuggestionsByType = this.engine.getImageSuggestionsByType(type);
        ArrayList suggestedList = new ArrayList();
        ArrayList imageIds = new ArrayList();
        try {
            for (int i = 0; i < imageSuggestionsByType.size(); i++) {
                // Boxed to Long so it matches the Long ids that refreshData uses as imageIndexMap
                // keys.
                imageIds.add(Long.valueOf(((ImageSuggestion) imageSuggestionsByType.get(i)).mediaId));
            }
            for (int j = 0; j < imageIds.size(); j++) {
                HashMap indexMap = this.imageIndexMap;
                if (indexMap.containsKey(imageIds.get(j))) {
                    int intValue = ((Integer) indexMap.get(imageIds.get(j))).intValue();
                    // The instance from allImages is returned, not a copy, so a selected flag set
                    // through a suggestion shows in the main list too. For example, ids [7, 3, 9]
                    // with 9 unindexed give the items for 7 and 3.
                    suggestedList.add(this.allImages.get(intValue));
                }
            }
        } catch (Exception e) {
            Log.d("a", e.getMessage());
        }
        FileUtil.logDebug("a", "getSuggestionImages suggestedList: " + suggestedList.size());
        return suggestedList;
    }

    /**
     * Ordinal 0 gives party, 1 sensitive, 2 face and 3 id card. Any other ordinal falls back to
     * face. A null type throws.
     */
    public final ArrayList getTabImages(ImageSuggestionType type) {
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return ordinal != 3 ? this.faceImages : this.idCardImages;
                }
                return this.faceImages;
            }
            return this.sensitiveImages;
        }
        return this.partyImages;
    }

    /**
     * Must run after imageIndexMap is rebuilt, because every lookup goes through it.
     */
    public final void reloadCategories() {
        this.partyImages = getSuggestionImages(ImageSuggestionType.PARTY);
        this.sensitiveImages = getSuggestionImages(ImageSuggestionType.SENSITIVE);
        this.faceImages = getSuggestionImages(ImageSuggestionType.FACE);
        this.idCardImages = getSuggestionImages(ImageSuggestionType.IDCARD);
        // postValue is used because this runs from refreshData on a worker thread. All four lists
        // are assigned first because buildSuggestionItems reads them.
        this.suggestionItems.postValue(buildSuggestionItems());
    }

    /**
     * Only one refresh runs at a time. A call that arrives during a refresh returns at once and is
     * not queued. The guard is released after either catch.
     */
    public final void refreshData() {
        FileUtil.logDebug("a", "refreshData ");
        AtomicBoolean refreshGuard = refreshing;
        // getAndSet makes the check and the claim one atomic step, so two threads can't both
        // start.
        if (refreshGuard.getAndSet(true)) {
            return;
        }
        try {
            FileUtil.logDebug("a", "refreshData running");
            ArrayList mergedList = new ArrayList();
            ApplicationUtil.getAppContext();
            // database is assigned here and nowhere else in this class, so the category methods
            // need a refresh to have run first.
            this.engine = AppUtils.getEngineModel();
            ArrayList imageList = this.mediaLoader.getImageList(ApplicationUtil.getAppContext());
            FileUtil.logDebug("a", "refresh imageList: " + imageList.size());
            // An unchanged image list skips the rebuild, and only the categories are reloaded.
            if (!isSameImageList(this.allImages, imageList)) {
                // Posted empty first. When the rebuild below runs, a second post replaces it, and
                // postValue delivers only the latest pending value.
                this.selectedImages.postValue(new ArrayList());
                FileUtil.logDebug("a", "refresh allImagesList != imageList: " + this.allImages.size());
                HashMap indexMap = this.imageIndexMap;
                // The old index is still read here, so it must be cleared only after the merge.
                if (this.allImages.size() > 0 && imageList.size() > 0) {
                    // keep existing instances so their selection state survives the refresh
                    for (ImageSelectionItem img : (ArrayList<ImageSelectionItem>) imageList) {
                        if (indexMap.containsKey(img.id)) {
                            int intValue = ((Integer) indexMap.get(img.id)).intValue();
                            mergedList.add(this.allImages.get(intValue));
                        } else {
                            mergedList.add(img);
                        }
                    }
                    this.allImages = mergedList;
                } else {
                    // With either side empty the fresh list is taken whole, which is what happens
                    // on the first refresh.
                    this.allImages = imageList;
                }
                indexMap.clear();
                // The day groups are rebuilt from the new list below.
                this.dateGroups.clear();
                ArrayList selectedList = new ArrayList();
                ArrayList images = this.allImages;
                // Same-day images are grouped only when they are adjacent, so the list is expected
                // to be ordered by dateTaken. For example, two images from one day and one from
                // the next make two groups. Each group is keyed by the full Date of its first
                // image.
                if (images != null && images.size() > 0) {
                    // group images by the day they were taken
                    ArrayList dayImages = new ArrayList();
                    Date date = new Date();
                    // Every item needs a non-null dateTaken, or the unboxing throws and the
                    // generic catch ends the refresh before reloadCategories.
                    Date dayDate = new Date(((ImageSelectionItem) this.allImages.get(0)).dateTaken.longValue());
                    // Day boundaries follow the device's default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    for (int i = 0; i < this.allImages.size(); i++) {
                        ArrayList current = this.allImages;
                        if (current == null) {
                            break;
                        }
                        ImageSelectionItem mediaItem = (ImageSelectionItem) current.get(i);
                        // The index is refilled from scratch, so each value is the item's position
                        // in the new allImages.
                        indexMap.put(mediaItem.id, new Integer(i));
                        date.setTime(mediaItem.dateTaken.longValue());
                        if (simpleDateFormat.format(dayDate).equals(simpleDateFormat.format(date))) {
                            dayImages.add(mediaItem);
                        } else {
                            this.dateGroups.put(dayDate, dayImages);
                            dayImages = new ArrayList();
                            dayImages.add(mediaItem);
                            // A new Date is made for the key because date is reused for every
                            // item.
                            dayDate = new Date(mediaItem.dateTaken.longValue());
                        }
                        // The selection is rebuilt from the flags of the surviving instances.
                        if (mediaItem.selected) {
                            selectedList.add(mediaItem);
                        }
                    }
                    // Stores the last run, which the loop never closes.
                    this.dateGroups.put(dayDate, dayImages);
                    // Replaces the empty selection posted above with the items whose flags
                    // survived the merge.
                    this.selectedImages.postValue(selectedList);
                }
                // The stored Boolean is inverted, so it alternates on every refresh whose image
                // list changed.
                this.listChanged.postValue(!((Boolean) this.listChanged.getValue()).booleanValue());
            }
            // Runs on every refresh that gets past the guard, so categories follow engine changes
            // even when the image list is the same.
            reloadCategories();
            FileUtil.logDebug("a", "refresh finish");
        } catch (IndexOutOfBoundsException e) {
            FileUtil.logDebug("a", "refresh: outofbound " + e.toString());
        } catch (Exception e2) {
            FileUtil.logDebug("a", "refresh: " + e2.toString());
        }
        refreshGuard.set(false);
    }

    /**
     * The caller sets mediaItem.selected first. This only mirrors that flag into the selected
     * list.
     */
    public final void toggleSelection(ImageSelectionItem mediaItem) {
        // The current list is changed in place and reposted; a null value starts a new list.
        ArrayList selected = (ArrayList) this.selectedImages.getValue();
        if (selected == null) {
            selected = new ArrayList();
        }
        if (mediaItem.selected) {
            // Nothing stops a duplicate add, so two calls with selected true list the item twice,
            // and remove takes out only one occurrence.
            selected.add(mediaItem);
        } else {
            selected.remove(mediaItem);
        }
        this.selectedImages.postValue(selected);
    }

    /**
     * Lazily created on first use and returned from then on.
     */
    public static ImageSuggestionRepository getInstance() {
        if (instance == null) {
            ImageSuggestionRepository repo = new ImageSuggestionRepository();
            repo.allImages = new ArrayList();
            repo.imageIndexMap = new HashMap();
            repo.selectedImages = new MutableLiveData();
            // engine is left null; refreshData is the only place that sets it.
            repo.preferences = DefaultPreferences.getPreferences();
            repo.partyImages = new ArrayList();
            repo.sensitiveImages = new ArrayList();
            repo.faceImages = new ArrayList();
            new ArrayList();
            repo.idCardImages = new ArrayList();
            repo.suggestionItems = new MutableLiveData();
            // Starts at FALSE so the first negation in refreshData has a non-null Boolean to
            // unbox.
            repo.listChanged = new MutableLiveData(Boolean.FALSE);
            repo.dateGroups = new HashMap();
            repo.mediaLoader = MediaListReaderProvider.getMediaListReader();
            instance = repo;
        }
        return instance;
    }
}
