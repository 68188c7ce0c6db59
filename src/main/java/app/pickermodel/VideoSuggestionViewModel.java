/*
 * Backs the video suggestion picker: most state lives in the shared VideoSuggestionRepository, and
 * this class reads it, edits its selectedVideos LiveData and signals changes through its own
 * flags. The selection methods keep each item's selected flag and the selection list in step.
 * moveFilesToSecureFolder reads the selection and builds destination paths for the secure folder
 * profile. It hands them to FileUtil.moveMedia or to a file-operations service intent, depending
 * on SDK level, then clears the selection and flips selectionChanged. VideoSuggestionTask uses
 * this class's repository and store to run refreshes and save seen videos.
 */
package app.pickermodel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.knox.SemPersonaManager;

import java.util.ArrayList;
import java.util.Iterator;

import app.welnetix.model.WelnetixEngineModel;
import app.util.AppUtils;
import app.media.cache.TaggedHolder;
import model.VideoSuggestionCategory;
import model.VideoSelectionItem;
import app.util.ApplicationUtil;
import app.util.FileUtil;

/**
 * Exposes the shared repository's selection and suggestions to the UI. It also moves or copies the
 * selected videos into the secure folder profile.
 */
public final class VideoSuggestionViewModel extends ViewModel {

   public final WelnetixEngineModel engine;
   public final Context context;
   public final MutableLiveData sheetVisible;
   /**
    * Obtained through getInstance, so the selection and suggestion lists are shared by every view
    * model and task.
    */
   public final VideoSuggestionRepository repository;

   public  boolean isMoving;
   /**
    * Built on the application context; VideoSuggestionTask saves seen videos through it.
    */
   public final TaggedHolder privacyContTypeStore;
   public  int tabIndex;
   public final MutableLiveData suggestionItems;
   public final MutableLiveData selectionChanged;
   public  boolean openForRemove;



   /**
    * selectionChanged and sheetVisible both start true. suggestionItems is the repository's own
    * object, so every view model shares it.
    */
   public VideoSuggestionViewModel() {
      Boolean initial = true;
      this.selectionChanged = new MutableLiveData(initial);
      this.sheetVisible = new MutableLiveData(initial);
      this.context = ApplicationUtil.getAppContext();
      this.engine = AppUtils.getEngineModel();
      this.repository = VideoSuggestionRepository.getInstance();
      this.suggestionItems = this.repository.suggestionItems;
      this.privacyContTypeStore = new TaggedHolder(this.context);
      this.isMoving = false;
      this.tabIndex = 0;
   }

   public int getSelectedCount() {
      VideoSuggestionRepository repository = this.repository;
      int count;
      // A selection not yet set is null and counts as 0 rather than throwing.
      if (repository.selectedVideos.getValue() != null) {
         count = ((ArrayList)repository.selectedVideos.getValue()).size();
      } else {
         count = 0;
      }

      return count;
   }

   public ArrayList getVideosForTab() {
      VideoSuggestionRepository repository = this.repository;
      VideoSuggestionCategory tab = repository.currentTab;
      // The repository's list object is returned as is, so callers see and share later changes to
      // it.
      return tab.ordinal() != 1 ? repository.suggestedVideos : repository.suggestedVideos;
   }

   /**
    * copy true requests a copy, false a move. With nothing selected only the profile lookup runs.
    * Otherwise the selection is cleared and selectionChanged flipped once the request is made.
    */
   public void moveFilesToSecureFolder(boolean copy) {
      VideoSuggestionRepository repository = this.repository;
      ArrayList selected = (ArrayList)repository.selectedVideos.getValue();
      int secureFolderId = 0;
      // Profiles come from the app context's UserManager; SemPersonaManager decides which id
      // belongs to the secure folder.
      Iterator profiles = ((UserManager)this.context.getSystemService(Context.USER_SERVICE)).getUserProfiles().iterator();

      while(profiles.hasNext()) {
         UserHandle handle = (UserHandle)profiles.next();
         // If several profiles qualify, the last one wins; with none, the id stays 0.
         if (SemPersonaManager.isSecureFolderId(handle.getIdentifier())) {
            secureFolderId = handle.getIdentifier();
         }
      }

      // A null or empty selection skips the transfer, the clearing and the selectionChanged flip.
      if (selected != null && !selected.isEmpty()) {
         ArrayList srcPaths = new ArrayList();
         ArrayList destPaths = new ArrayList();
         // The three lists are filled in the same order, so index i names the same video in each.
         ArrayList uris = new ArrayList();
         Iterator iterator = selected.iterator();

         while(iterator.hasNext()) {
            VideoSelectionItem video = (VideoSelectionItem)iterator.next();
            srcPaths.add(video.path);
            // Only the first "/0/" segment, the user's, is replaced, e.g. "/storage/emulated/0/DCIM/a.mp4" with id 150
            // becomes "/storage/emulated/150/DCIM/a.mp4".
            destPaths.add(video.path.replaceFirst("/0/", "/" + secureFolderId + "/"));
            uris.add(video.uri);
         }

         Context ctx;

         // From SDK 35 on, files go through FileUtil.moveMedia. Below that, a service intent
         // carries the task, container ids and both path lists.
         if (Build.VERSION.SDK_INT >= 35) {
            ctx = this.context;
            // copy is passed through unchanged; uris and destPaths stay index-aligned.
            FileUtil.moveMedia(ctx, uris, destPaths, copy, false);
         } else {
            String tag;
            Intent intent;
            try {
               tag = "VideoSuggestionViewModel";
               FileUtil.printDebug(tag, "result = " + srcPaths.toString());
               Bundle bundle = new Bundle();
               if (copy) {
                  bundle.putString("task", "TASK_COPY_FILES");
               } else {
                  bundle.putString("task", "TASK_MOVE_FILES");
               }

               // Source container 0 matches the "/0/" segment that the destination paths replace.
               bundle.putInt("srcContainerId", 0);
               bundle.putInt("destContainerId", secureFolderId);
               bundle.putStringArrayList("srcFilePaths", srcPaths);
               bundle.putStringArrayList("destFilePaths", destPaths);

                  bundle.putString("sourceClassName", "aliveprivacy");

               // The intent is bound to one package with setPackage and started as a service. Any
               // exception from building or starting it is caught and logged, so the method goes
               // on.
               intent = new Intent("com.sec.knox.bridge.service.ACTION_FILE_OPERATIONS");
               intent.setPackage("com.samsung.knox.securefolder");
               intent.putExtras(bundle);
               ctx = this.context;
               ctx.startService(intent);
               tag = "VideoSuggestionViewModel";
               FileUtil.printDebug(tag, bundle.toString());
            } catch (Exception e) {
               tag = "VideoSuggestionViewModel";
               FileUtil.printError(tag, "moveFilesForApp e =" + e.getMessage());
            }
         }

         // Reached whether or not the transfer or intent succeeded. deselectVideos gets the list
         // still stored before clearSelection runs.
         repository.deselectVideos((ArrayList)repository.selectedVideos.getValue());
         repository.clearSelection();
         // Flips selectionChanged so its observers see a change after the request.
         this.notifySelectionChanged();
      }

   }

   public void setSheetVisible(boolean visible) {
      // Uses LiveData.setValue, so this must be called on the main thread.
      this.sheetVisible.setValue(visible);
   }

   /**
    * Adds only items not already selected and flags them. Items already present keep their state.
    * An existing list is changed in place.
    */
   public void selectVideos(ArrayList videos) {
      MutableLiveData selection = this.repository.selectedVideos;
      ArrayList current = (ArrayList)selection.getValue();
      ArrayList selected = current;
      if (current == null) {
         selected = new ArrayList();
      }

      // contains relies on VideoSelectionItem equality. Example: selection [a] and videos [a, b]
      // adds only b and sets b.selected; a is left unchanged.
      for(int i = 0; i < videos.size(); ++i) {
         if (!selected.contains(videos.get(i))) {
            selected.add((VideoSelectionItem)videos.get(i));
            ((VideoSelectionItem)videos.get(i)).selected = true;
         }
      }

      // Setting the same list again still notifies observers; setValue requires the main thread.
      selection.setValue(selected);
   }

   /**
    * Follows the item's selected flag, which must already hold the new state. True appends it,
    * even if it is already present, and false removes one occurrence.
    */
   public void toggleVideoSelection(VideoSelectionItem video) {
      MutableLiveData selection = this.repository.selectedVideos;
      ArrayList selected = (ArrayList)selection.getValue();
      if (selected == null) {
         selected = new ArrayList();
      }

      if (video.selected) {
         selected.add(video);
      } else {
         selected.remove(video);
      }

      // postValue may be called from any thread and delivers later on the main thread. An existing
      // list is already changed in place, so immediate readers see the change first.
      selection.postValue(selected);
   }

   public void notifySelectionChanged() {
      MutableLiveData visible = this.selectionChanged;
      // The stored value must be non-null, since negating a null Boolean throws.
      Boolean current = (Boolean)visible.getValue();
      visible.setValue(!current);
   }
}
