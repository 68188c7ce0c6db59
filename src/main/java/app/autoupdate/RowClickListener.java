/*
 * Handles a tap on one row and acts on whatever target holds. An option tap writes the chosen
 * value into a secure setting for the secure folder user, logs the choice, and rebinds the list so
 * the checked row follows the new value. A tap on an image or video item clears that item's
 * selected flag, reaches the owning fragment through the adapter's host, updates the selection in
 * its view model, and asks the view model to publish the change.
 */
package app.autoupdate;

import app.logging.EventLogger;
import app.util.ApplicationUtil;
import app.alive.util.TaggedDelegate;
import model.ImageSelectionItem;
import model.VideoSelectionItem;
import app.suggestion.SelectedImagesAdapter;
import app.suggestion.SelectedImagesFragment;
import app.suggestion.SelectedVideosAdapter;
import app.suggestion.SelectedVideosFragment;
import app.data.AppPreferences;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One listener for three kinds of rows. Kind 0 is an auto-update option row, kind 1 an image grid
 * item, and any other kind a video grid item. target is cast to the matching adapter.
 */
public final class RowClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;
   public final int position;

   /**
    * The parameter order puts position first, then kind and target.
    */
   public RowClickListener(int position, int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         // Slot 3 stays empty until the user id is filled in just before the call, matching the
         // four parameter types below.
         Object[] args = new Object[4];
         args[0] = ApplicationUtil.getAppContext().getContentResolver();
         args[1] = "aliveprivacy_last_auto_update_option_selected";
         // For kind 0, position holds the option value from getView, not the row index, and is
         // stored as a decimal string.
         String value = this.position + "";
         args[2] = value;
         AutoUpdateListAdapter adapter = (AutoUpdateListAdapter)this.target;
         // 0 when no secure folder profile is found.
         int userId = AutoUpdateListAdapter.getSecureFolderUserId();

         Class[] parameterTypes;
         try {
            // putStringForUser is hidden, so it is called through reflection for the secure folder user.
            parameterTypes = new Class[]{ContentResolver.class, String.class, String.class, Integer.TYPE};
            Method method = Settings.Secure.class.getMethod("putStringForUser", parameterTypes);
            args[3] = userId;
            if (method != null) {
               if (!method.isAccessible()) {
                  method.setAccessible(true);
               }

               try {
                  // The method is static, so the receiver is null; args supply the resolver, key,
                  // value string and user id in that order.
                  method.invoke(null, args);
               } catch (IllegalAccessException e) {
                  // Invoke failures escape onClick as IllegalStateException. A missing method only
                  // prints a trace, and logging still runs.
                  throw new IllegalStateException("Could not invoke method!", e);
               } catch (InvocationTargetException e) {
                  throw new IllegalStateException("Could not invoke method!", e);
               }
            }
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         }

         // Options 0, 1 and 2 each log their own event; other values log nothing.
         int option = this.position;
         if (option != 0) {
            if (option != 1) {
               if (option == 2) {
                  EventLogger.logEvent("270", "2704");
               }
            } else {
               EventLogger.logEvent("270", "2703");
            }
         } else {
            EventLogger.logEvent("270", "2702");
         }

         // Rebinding makes each row reread the stored setting, which moves the checked radio.
         adapter.notifyDataSetChanged();
         break;
      case 1:
         SelectedImagesAdapter imageAdapter = (SelectedImagesAdapter)this.target;
         if (imageAdapter.host != null) {
            // Without a listener nothing is reported or changed.
            EventLogger.logEvent("2202", "2412", -1);
            ((ImageSelectionItem)imageAdapter.items.get(this.position)).selected = false;
            // position must index an existing entry of items; the same entry is read twice, once
            // to clear its flag and once to pass it on.
            TaggedDelegate imageCallback = imageAdapter.host;
            ImageSelectionItem imageItem = (ImageSelectionItem)imageAdapter.items.get(this.position);
            SelectedImagesFragment imageFragment = (SelectedImagesFragment)imageCallback.target;
            // The item's flag is already false when the repository sees it, and showEmpty is reset
            // before the view model publishes the change.
            imageFragment.showEmpty = false;
            imageFragment.viewModel.repository.toggleSelection(imageItem);
            imageFragment.viewModel.notifySelectionChanged();
         }
         break;
      default:
         SelectedVideosAdapter videoAdapter = (SelectedVideosAdapter)this.target;
         if (videoAdapter.host != null) {
            EventLogger.logEvent("2802", "2912", -1);
            ((VideoSelectionItem)videoAdapter.items.get(this.position)).selected = false;
            // The video adapter's host is an AppPreferences whose value field holds the fragment,
            // unlike the image path, which reads a TaggedDelegate's target.
            AppPreferences videoCallback = videoAdapter.host;
            VideoSelectionItem videoItem = (VideoSelectionItem)videoAdapter.items.get(this.position);
            SelectedVideosFragment videoFragment = (SelectedVideosFragment)videoCallback.value;
            // Cleared before the view model is notified, so the next kind-15 update in
            // TaggedCallback skips its scroll to the end once and then sets the flag back.
            videoFragment.showEmpty = false;
            // Videos go through the view model's toggleVideoSelection instead of a repository, and
            // then use the same notify call as images.
            videoFragment.viewModel.toggleVideoSelection(videoItem);
            videoFragment.viewModel.notifySelectionChanged();
         }
      }

   }
}
