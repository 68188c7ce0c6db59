package app.suggestion2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.lifecycle.F_2;
import androidx.lifecycle.x_2;

import com.samsung.android.knox.SemPersonaManager;

import java.util.ArrayList;
import java.util.Iterator;

import app.welnetix.model.WelnetixEngineModel;
import app.util.AppUtils;
import fileops.FileOperations;
import items.VideoSuggestionCategory;
import model.VideoItem;
import app.util2.ApplicationUtil;
import app.util2.FileUtil;

/**
 * Exposes the shared repository's selection and suggestions to the UI. It also moves or copies the
 * selected videos into the secure folder profile.
 */
public final class SuggestionViewModel extends F_2 {

   public final WelnetixEngineModel engine;
   public final Context context;
   public final x_2 checkedState;
   public final SuggestionRepository2 repository;

   public  boolean movingFiles;
   public final FileOperations fileOperations;
   public  int retryCount;
   public final x_2 suggestions;
   public final x_2 selectionVisible;
   public  boolean busy;



   /**
    * selectionVisible and checkedState both start true. suggestions is the repository's own
    * object, so every view model shares it.
    */
   public SuggestionViewModel() {
      Boolean initial = true;
      this.selectionVisible = new x_2(initial);
      this.checkedState = new x_2(initial);
      this.context = ApplicationUtil.getAppContext();
      this.engine = AppUtils.getTestMode();
      this.repository = SuggestionRepository2.getInstance();
      this.suggestions = this.repository.suggestions;
      this.fileOperations = new FileOperations(this.context);
      this.movingFiles = false;
      this.retryCount = 0;
   }

   public int getSelectedCount() {
      SuggestionRepository2 repository = this.repository;
      int count;
      if (repository.videoList.d() != null) {
         count = ((ArrayList)repository.videoList.d()).size();
      } else {
         count = 0;
      }

      return count;
   }

   public ArrayList getVideosForTab() {
      SuggestionRepository2 repository = this.repository;
      VideoSuggestionCategory tab = repository.currentTab;
      return tab.ordinal() != 1 ? repository.suggestedVideos : repository.suggestedVideos;
   }

   /**
    * copy true requests a copy, false a move. With nothing selected only the profile lookup runs.
    * Otherwise the selection is cleared and selectionVisible flipped once the request is made.
    */
   public void moveFilesToSecureFolder(boolean copy) {
      SuggestionRepository2 repository = this.repository;
      ArrayList selected = (ArrayList)repository.videoList.d();
      int secureFolderId = 0;
      Iterator profiles = ((UserManager)this.context.getSystemService("user")).getUserProfiles().iterator();

      while(profiles.hasNext()) {
         UserHandle handle = (UserHandle)profiles.next();
         // If several profiles qualify, the last one wins; with none, the id stays 0.
         if (SemPersonaManager.isSecureFolderId(handle.semGetIdentifier())) {
            secureFolderId = handle.semGetIdentifier();
         }
      }

      if (selected != null && !selected.isEmpty()) {
         ArrayList srcPaths = new ArrayList();
         ArrayList destPaths = new ArrayList();
         ArrayList uris = new ArrayList();
         Iterator iterator = selected.iterator();

         while(iterator.hasNext()) {
            VideoItem video = (VideoItem)iterator.next();
            srcPaths.add(video.path);
            // Every "/0/" segment is replaced, e.g. "/storage/emulated/0/DCIM/a.mp4" with id 150
            // becomes "/storage/emulated/150/DCIM/a.mp4".
            destPaths.add(video.path.replace("/0/", "/" + secureFolderId + "/"));
            uris.add(video.uri);
         }

         Context ctx;

         // From SDK 35 on, files go through FileUtil.moveImages. Below that, a service intent
         // carries the task, container ids and both path lists.
         if (Build.VERSION.SDK_INT >= 35) {
            ctx = this.context;
            FileUtil.moveImages(ctx, uris, destPaths, copy, false);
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

               bundle.putInt("srcContainerId", 0);
               bundle.putInt("destContainerId", secureFolderId);
               bundle.putStringArrayList("srcFilePaths", srcPaths);
               bundle.putStringArrayList("destFilePaths", destPaths);

                  bundle.putString("sourceClassName", "aliveprivacy");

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

         repository.deselectVideos((ArrayList)repository.videoList.d());
         repository.clearSelection();
         this.toggleSelectionVisible();
      }

   }

   public void setCheckedState(boolean checked) {
      this.checkedState.j(checked);
   }

   /**
    * Adds only items not already selected and flags them. Items already present keep their state.
    * An existing list is changed in place.
    */
   public void selectVideos(ArrayList videos) {
      x_2 selection = this.repository.videoList;
      ArrayList current = (ArrayList)selection.d();
      ArrayList selected = current;
      if (current == null) {
         selected = new ArrayList();
      }

      for(int i = 0; i < videos.size(); ++i) {
         if (!selected.contains(videos.get(i))) {
            selected.add((VideoItem)videos.get(i));
            ((VideoItem)videos.get(i)).selected = true;
         }
      }

      selection.j(selected);
   }

   /**
    * Follows the item's selected flag, which must already hold the new state. True appends it,
    * even if it is already present, and false removes one occurrence.
    */
   public void toggleVideoSelection(VideoItem video) {
      x_2 selection = this.repository.videoList;
      ArrayList selected = (ArrayList)selection.d();
      if (selected == null) {
         selected = new ArrayList();
      }

      if (video.selected) {
         selected.add(video);
      } else {
         selected.remove(video);
      }

      selection.i(selected);
   }

   public void toggleSelectionVisible() {
      x_2 visible = this.selectionVisible;
      // The stored value must be non-null, since negating a null Boolean throws.
      Boolean current = (Boolean)visible.d();
      visible.j(!current);
   }
}
