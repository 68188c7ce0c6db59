/*
 * Keeps process-wide video state: the device list in allVideos, an id-to-position index, runs of
 * same-day videos, the SENSITIVE suggestions, and LiveData for the selection, one suggestion card
 * and a list-changed toggle. refreshData drives it. It fetches the engine and the list, retries
 * with backoff while the list is empty, and merges into allVideos so known items keep their flags.
 * It then rebuilds the index, day groups and selection, and loadSuggestions maps the engine's ids
 * through the index and posts the card from buildSuggestionItems. The selection helpers change the
 * selected flag on the objects held in allVideos.
 */
package app.pickermodel;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.preferences.DefaultPreferences;
import app.welnetix.model.WelnetixEngineModel;
import app.util.AppUtils;
import app.alive.util.TaggedDelegate;
import model.VideoSuggestionCard;
import model.VideoSuggestionCategory;
import media.MediaListReader;
import model.VideoSelectionItem;
import app.data.AppPreferences;
import media.MediaListReaderProvider;
import media.suggestion.VideoSuggestion;
import app.util.ApplicationUtil;
import app.util.FileUtil;
import app.util.MediaUris;

/**
 * Process-wide holder of the device video list, its id-to-position index, day groups and current
 * suggestions. The static counters and flags are read by VideoSuggestionTask to gate refreshes.
 */
public final class VideoSuggestionRepository {

   public static VideoSuggestionRepository instance;
   public static final AtomicInteger updateCounter = new AtomicInteger(0);
   public static final AtomicInteger initCounter = new AtomicInteger(0);
   public static final AtomicBoolean refreshing = new AtomicBoolean(false);
   public static final AtomicBoolean mediaChanged = new AtomicBoolean(false);
   /**
    * Replaced whole on each changed refresh; videoIndexMap values are positions in it.
    */
   public ArrayList allVideos;
   public WelnetixEngineModel engine;
   public MutableLiveData listChanged;
   public MutableLiveData selectedVideos;
   public MediaListReader mediaLoader;
   public VideoSuggestionCategory currentTab;
   /**
    * Keyed by the Date of the first video in each same-day run.
    */
   public HashMap dateGroups;
   public HashMap videoIndexMap;
   public AppPreferences preferences;
   public MutableLiveData suggestionItems;
   /**
    * Items from allVideos in engine order; reassigned by every loadSuggestions call.
    */
   public ArrayList suggestedVideos;

   /**
    * Leaves every field null. getInstance fills them, so an object built any other way fails on
    * first use.
    */
   public VideoSuggestionRepository() {
   }

   /**
    * Lists match only with equal length and equal path at every position, so a reordered list
    * counts as changed. Both lists must be non-null.
    */
   public static boolean isSameVideoList(final ArrayList current, final ArrayList updated) {
      boolean same = true;
      FileUtil.logDebug("e", "compareVideoList start: " + current.size());
      if (current.size() != updated.size()) {
         same = false;
      } else {
         int index = 0;

         while (true) {
            if (index >= current.size()) {
               break;
            }

            // For example, [a,b] against [a,c] stops at index 1 and returns false. Lengths are
            // checked first, so the index never passes the end of updated.
            if (!((VideoSelectionItem)current.get(index)).path.equals(((VideoSelectionItem)updated.get(index)).path)) {
               same = false;
               break;
            }

            ++index;
         }
      }

      FileUtil.logDebug("e", "compareVideoList end: " + same);
      return same;
   }

   /**
    * Lazily builds and caches the shared instance; later calls return the same object. engine
    * stays null until refreshData runs, so loadSuggestions and buildSuggestionItems need a prior
    * refresh.
    */
   public static VideoSuggestionRepository getInstance() {
      if (VideoSuggestionRepository.instance == null) {
         VideoSuggestionRepository repository = new VideoSuggestionRepository();
         repository.allVideos = new ArrayList();
         repository.videoIndexMap = new HashMap();
         repository.selectedVideos = new MutableLiveData();
         // The reader is obtained once and reused by every refresh.
         repository.mediaLoader = MediaListReaderProvider.getMediaListReader();
         new ArrayList();
         repository.suggestedVideos = new ArrayList();
         new ArrayList();
         repository.suggestionItems = new MutableLiveData();
         repository.listChanged = new MutableLiveData(Boolean.FALSE);
         repository.dateGroups = new HashMap();
         repository.preferences = DefaultPreferences.getPreferences();
         VideoSuggestionRepository.instance = repository;
      }

      return VideoSuggestionRepository.instance;
   }

   /**
    * Rebuilds suggestedVideos from the engine's SENSITIVE suggestions in engine order. Relies on
    * videoIndexMap positions matching allVideos, which refreshData rebuilds together. If an
    * exception is thrown, the items gathered before it are kept.
    */
   public void loadSuggestions() {
      VideoSuggestionCategory category = VideoSuggestionCategory.SENSITIVE;
      FileUtil.logDebug("e", "getSuggestionVideos TAB: SENSITIVE");
      List results = this.engine.getVideoSuggestionsByType(category);
      FileUtil.logDebug("e", "getSuggestionVideos result size from WelnetixEngine: " + results.size());
      ArrayList ids = new ArrayList();
      ArrayList suggested = new ArrayList();

      try {
         for(int i = 0; i < results.size(); ++i) {
            // videoId is stored boxed so it can be looked up against the Long keys that
            // refreshData puts in videoIndexMap.
            ids.add(((VideoSuggestion)results.get(i)).videoId);
            Log.d("e", " result items " + i + " " + (Long)ids.get(i));
         }

         HashMap indexMap = this.videoIndexMap;
         if (indexMap != null) {
            Log.d("e", " Map Size " + indexMap.size());
            Log.d("e", "MAP = " + indexMap);
         }

         for(int i = 0; i < ids.size(); ++i) {
            // Unboxes the id for containsKey, which boxes it back to a Long key.
            long id = (Long)ids.get(i);
            // Ids not in the device list are skipped, e.g. engine ids [5, 9] with only 9 indexed
            // yield one item.
            if (indexMap.containsKey(id)) {
               int index = (Integer)indexMap.get(ids.get(i));
               Log.d("e", " i =" + i + " mapValue =" + indexMap.get(ids.get(i)));
               // Adds the stored instance, so a selected flag is shared between the suggestion and
               // the main list.
               suggested.add((VideoSelectionItem)this.allVideos.get(index));
            }
         }
      } catch (Exception e) {
         Log.d("e", e.getMessage());
      }

      FileUtil.logDebug("e", "getSuggestionVideos suggestedList: " + suggested.size());
      // Always replaced, so an empty engine result clears earlier suggestions.
      this.suggestedVideos = suggested;
      // postValue is used because this runs on the refresh thread; the card is built from the list
      // just assigned.
      this.suggestionItems.postValue(this.buildSuggestionItems());
   }

   /**
    * Returns at most one notice, built only when the engine's id list contains 1; otherwise the
    * list is empty. The notice carries the count and the content URIs of the first and last
    * suggested videos.
    */
   public ArrayList buildSuggestionItems() {
      ArrayList notices = new ArrayList();
      // Category ids the engine knows; only id 1 produces a card.
      List ids = this.engine.getVideoIds();
      // Long compares by value through equals, so any Long 1 in the list matches.
      if (ids.contains(new Long(1L))) {
         if (this.suggestedVideos.size() >= 0) {
            VideoSuggestionCard notice = new VideoSuggestionCard();
            // count is the number of suggested videos found in the device list, not the engine's
            // raw result size.
            notice.count = this.suggestedVideos.size();
            VideoSuggestionCategory category = VideoSuggestionCategory.SENSITIVE;
            if (this.suggestedVideos.size() != 0) {
               Long firstId = ((VideoSelectionItem)this.suggestedVideos.get(0)).id;
               notice.firstUri = Uri.withAppendedPath(MediaUris.videoExternalUri, firstId.toString());
               ArrayList suggested = this.suggestedVideos;
               notice.lastUri = Uri.withAppendedPath(MediaUris.videoExternalUri, ((VideoSelectionItem)suggested.get(suggested.size() - 1)).id.toString());
               // preferences.value is cast to TaggedDelegate, and its target to SharedPreferences.
               // Both casts must hold, or a ClassCastException ends the build.
               TaggedDelegate dataSource = (TaggedDelegate)this.preferences.value;
               // The key is "new_videos_available" followed by the category's string form, so each
               // category has its own flag.
               String key = "new_videos_available" + category;
               // A missing key reads as false.
               boolean hasNew = ((SharedPreferences)dataSource.target).getBoolean(key, false);
               Log.d("SharedPreferenceDataSource", "Tab type = " + category + " has new video : " + hasNew);
               notice.hasNewVideos = hasNew;
            } else {
               // With no suggestions there is nothing to preview or flag as new.
               notice.firstUri = null;
               notice.lastUri = null;
               notice.hasNewVideos = false;
            }

            // The title is one of the app's string resources.
            notice.title = ApplicationUtil.getAppContext().getString(2131951792);
            notice.category = category;
            notices.add(notice);
         }
      }

      return notices;
   }

   /**
    * Unflags every selected item before replacing the selection with an empty list, so no item
    * keeps selected set to true.
    */
   public void clearSelection() {
      MutableLiveData selection = this.selectedVideos;
      ArrayList selected = (ArrayList)selection.getValue();
      if (selected != null) {
         for(int i = 0; i < selected.size(); ++i) {
            ((VideoSelectionItem)selected.get(i)).selected = false;
         }
      }

      // setValue requires the main thread; observers see the empty list at once.
      selection.setValue(new ArrayList());
   }

   /**
    * Looks items up by id so the flag is cleared on the object stored in allVideos even when the
    * given objects are other instances.
    */
   public void deselectVideos(ArrayList videos) {
      // selectedVideos is not updated here, so the caller keeps that list in step.
      for(int i = 0; i < videos.size(); ++i) {
         HashMap indexMap = this.videoIndexMap;
         if (indexMap.containsKey(((VideoSelectionItem)videos.get(i)).id)) {
            // The value is a position in allVideos, valid because refreshData rebuilds both
            // together.
            int index = (Integer)indexMap.get(((VideoSelectionItem)videos.get(i)).id);
            ((VideoSelectionItem)this.allVideos.get(index)).selected = false;
         }
      }

   }

   /**
    * Reloads the device list, merges it into allVideos, then rebuilds the index, day groups and
    * suggestions. The refreshing flag makes overlapping calls return at once instead of waiting.
    * It is cleared after either catch, so a failure does not block later refreshes.
    */
   public void refreshData() {
      MediaListReader loader = this.mediaLoader;
      FileUtil.logDebug("e", "refreshData ");
      AtomicBoolean running = refreshing;
      // getAndSet claims the guard in one atomic step; a caller that loses returns without doing
      // anything.
      if (!running.getAndSet(true)) {
         try {
            FileUtil.logDebug("e", "refreshData running");
            ArrayList merged = new ArrayList();
            ApplicationUtil.getAppContext();
            // The engine is fetched fresh on every refresh and kept for loadSuggestions and
            // buildSuggestionItems.
            WelnetixEngineModel engine = AppUtils.getEngineModel();
            this.engine = engine;
            // The first fetch; an empty result is retried below.
            ArrayList videos = loader.getVideos(ApplicationUtil.getAppContext());
            FileUtil.logDebug("e", "refresh videoList: " + videos.size());
            // Publishes a notice before polling, built from the previous refresh's
            // suggestedVideos.
            this.suggestionItems.postValue(this.buildSuggestionItems());
            long delay = 100L;
            long waited = 0L;

            // Poll with a growing delay until videos appear or about 4 seconds have passed
            try {
               // Sleeps run 100, 200, 400, 800, then 1000 ms. The loop stops once waited reaches
               // 4000, which is 4500 ms of sleep at most.
               while (videos.size() == 0 && waited < 4000L) {
                  // Each pass fetches before sleeping, and the loop condition then tests that
                  // fetched list.
                  videos = loader.getVideos(ApplicationUtil.getAppContext());
                  Thread.sleep(delay);
                  waited += delay;
                  if (delay > 500L) {
                     delay = 1000L;
                  } else {
                     delay *= 2L;
                  }
               }
            } catch (Exception e) {
               // An interrupt ends polling early with the last fetched list.
               e.printStackTrace();
            }

            System.out.println("erefresh videoList: " + videos.size());
            // Compares against the list kept by the previous changed refresh. An unchanged list
            // skips the rebuild but not loadSuggestions.
            boolean same = isSameVideoList(this.allVideos, videos);
            HashMap indexMap = this.videoIndexMap;
            if (!same) {
               MutableLiveData selection = this.selectedVideos;
               // Posted empty first. The rebuild below posts the surviving selection, and
               // postValue delivers only the latest pending value.
               selection.postValue(new ArrayList());
               FileUtil.logDebug("e", "refresh allVideosList != videoList: " + this.allVideos.size());
               // Known ids keep their stored object, so flags such as selected survive the reload;
               // new ids take the fresh object. If either list is empty, the fresh list is used as
               // is.
               if (this.allVideos.size() > 0 && videos.size() > 0) {
                  // For example, old [A id 1, B id 2 selected] and new ids 2 and 3 give [B, fresh
                  // 3]. A drops out and B stays selected.
                  Iterator iterator = videos.iterator();

                  while(iterator.hasNext()) {
                     VideoSelectionItem video = (VideoSelectionItem)iterator.next();
                     if (indexMap.containsKey(video.id)) {
                        int index = (Integer)indexMap.get(video.id);
                        merged.add((VideoSelectionItem)this.allVideos.get(index));
                     } else {
                        merged.add(video);
                     }
                  }

                  this.allVideos = merged;
               } else {
                  // Taken whole when either side is empty, as on the first refresh, where
                  // allVideos starts empty.
                  this.allVideos = videos;
               }

               // Positions shift after a merge, so the index is emptied and refilled below.
               indexMap.clear();
               // The day groups are rebuilt from the new list below.
               this.dateGroups.clear();
               ArrayList selectedVideos = new ArrayList();
               // With an empty list the groups stay empty and the empty selection posted above
               // stands.
               if (this.allVideos != null && this.allVideos.size() > 0) {
                  ArrayList group = new ArrayList();
                  Date date = new Date();
                  // Consecutive items with matching yyyyMMdd strings form one group, keyed by the
                  // first item's full Date. Items of one day separated by another day end up in
                  // separate groups.
                  Date groupDate = new Date(((VideoSelectionItem)this.allVideos.get(0)).dateTaken);
                  DateFormat format = new SimpleDateFormat("yyyyMMdd");

                  // Group the videos by day and rebuild the id-to-position index
                  for(int i = 0; i < this.allVideos.size(); ++i) {
                     if (this.allVideos != null) {
                        VideoSelectionItem video = (VideoSelectionItem)this.allVideos.get(i);
                        // i is the position in the new allVideos, which loadSuggestions and
                        // deselectVideos rely on.
                        indexMap.put(video.id, new Integer(i));
                        date.setTime(video.dateTaken);
                        if (format.format(groupDate).equals(format.format(date))) {
                           group.add(video);
                        } else {
                           this.dateGroups.put(groupDate, group);
                           group = new ArrayList();
                           group.add(video);
                           // A copy is taken because date is reused for every item; storing date
                           // itself would let later setTime calls change earlier keys.
                           groupDate = new Date(date.getTime());
                        }

                        if (video.selected) {
                           selectedVideos.add(video);
                        }
                     } else {
                        break;
                     }
                  }

                  // Stores the last run, which the loop itself never closes.
                  this.dateGroups.put(groupDate, group);
                  // Replaces the empty selection posted above.
                  selection.postValue(selectedVideos);
               }

               MutableLiveData loading = this.listChanged;
               Boolean wasLoading = (Boolean)loading.getValue();
               // Flips listChanged on every list change so each change produces a new value. The
               // stored value must be non-null; getInstance starts it at FALSE.
               loading.postValue(wasLoading ^ true);
            }

            Log.d("e", "Map values in RefreshData " + indexMap);
            // Suggestions are rebuilt whether or not the list changed.
            this.loadSuggestions();
            FileUtil.logDebug("e", "refresh finish");
         } catch (IndexOutOfBoundsException e) {
            // Either catch only logs and skips loadSuggestions; the guard is still released below.
            FileUtil.logDebug("e", "refresh: outofbound " + e.toString());
         } catch (Exception e) {
            FileUtil.logDebug("e", "refresh: " + e.toString());
         }

         running.set(false);
      }

   }
}
