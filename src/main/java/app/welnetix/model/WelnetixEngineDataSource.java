/*
 * Multipurpose object whose four Object fields take their meaning from the constructor used. The
 * Context constructor sets up instance-id storage and wipes state restored from a backup, and the
 * int constructor backs the getInstance singleton or a set of lookup maps. The delta methods query
 * a content provider for suggestion rows, keep unseen ids as new suggestions, pass seen ones to
 * saveSeenMedia and publish the list in a shared CachedSuggestions, guarded by AtomicBooleans in
 * state and context. The ad callbacks forward to the Oc in state, and h queues a request task and
 * returns its result object at once.
 */
package app.welnetix.model;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.E2_2;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.Oc;
import com.google.android.gms.internal.ads.Zc;
import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.s2_2;
import com.google.android.gms.internal.ads.vc;
import com.google.android.gms.internal.ads.x2_2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import app.data.CachedSuggestions;
import app.instanceid.ArrayPool;
import app.instanceid.TaskQueue;
import app.alive.util.TaggedHelper;
import app.alive.util.SeenMedia;
import app.media.cache.TaggedHolder;
import animation.value.IndexedValueFactory;
import animation.value.ListValueFactory;
import media.suggestion.ImageSuggestion;
import media.suggestion.VideoSuggestion;
import mediation.BannerAdListener;
import mediation.InterstitialAdListener;
import mediation.LoadedAd;
import mediation.NativeAdListener;
import app.util.FileUtil;
import app.util.BuilderUtil;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The four Object fields hold different types depending on the constructor used, and each method
 * casts them to what its constructor stored. A method therefore only works on an instance built by
 * the matching constructor.
 */
public final class WelnetixEngineDataSource implements s2_2, BannerAdListener, InterstitialAdListener, NativeAdListener {
  /**
   * Depending on the constructor, this holds the SharedPreferences, an Oc, a String, an
   * IndexedValueFactory, the loading AtomicBoolean the delta methods expect, or null.
   */
  public Object state;
  public Object context;
  public Object pending;
  public Object cache;

  /**
   * createTask casts cache back to jc, so instances that serve h must come from this constructor.
   */
  public WelnetixEngineDataSource(jc cache, String state, vc pending, vc context) {
    this.cache = cache;
    this.state = state;
    this.pending = pending;
    this.context = context;
  }

  /**
   * Only state is set, and the ad callbacks cast it to Oc.
   */
  public WelnetixEngineDataSource(Oc state) {
    this.state = state;
  }

  /**
   * This sets up the instance-id store: state is the SharedPreferences, pending an ArrayPool of 6,
   * cache an ArrayMap and context the Context.
   */
  public WelnetixEngineDataSource(Context context) {
    ArrayPool pool = new ArrayPool(6);

    this.cache = new ArrayMap();
    this.context = context;

    // Mode 0 is Context.MODE_PRIVATE, so only this app reads these prefs.
    SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
    this.state = prefs;
    this.pending = pool;

    // The marker file is kept out of backups. After a restore the prefs come back but the marker
    // does not, so a missing marker with non-empty prefs means restored state. That state is
    // cleared.
    File backup = context.getNoBackupFilesDir();
    File noBackupFile = new File(backup, "com.google.android.gms.appid-no-backup");
    if (!noBackupFile.exists()) {
      try {
        // Only the call that actually creates the marker runs the restore check. createNewFile
        // returns false when the file already exists.
        if (noBackupFile.createNewFile()) {
          boolean empty;
          // This locks on this, the same lock clearState holds while it wipes the prefs.
          synchronized (this) {
            empty = prefs.getAll().isEmpty();
          }
          if (!empty) {
            Log.i("FirebaseInstanceId", "App restored, clearing state");
            // clearState reads cache, context and state, which is why all three are assigned
            // before the marker check.
            clearState();
            WelnetixEngineDataSource instance = FirebaseInstanceId.j;
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).m();
          }
        }
      } catch (IOException e) {
        // Level 3 is Log.DEBUG. A failed marker creation only skips the restore check, and the
        // constructor still completes.
        if (Log.isLoggable("FirebaseInstanceId", 3)) {
          String message = String.valueOf(e.getMessage());
          Log.d("FirebaseInstanceId", message.length() != 0
              ? "Error creating file in no backup dir: ".concat(message)
              : new String("Error creating file in no backup dir: "));
        }
      }
    }
  }

  /**
   * Variant 0 takes the default branch, which sets only cache, to an ArrayDeque. The method is
   * synchronized so at most one instance is created.
   */
  public static synchronized WelnetixEngineDataSource getInstance() {
    if (instance == null) instance = new WelnetixEngineDataSource(0);
    return instance;
  }

  /**
   * This needs pending to be a CachedSuggestions, and state and context to be AtomicBooleans.
   * While a load is in progress, another call only sets rerunRequested and returns the container
   * unchanged.
   */
  public CachedSuggestions getImageSuggestionsDelta(Context context, List tagIds, List faceIds) {
    CachedSuggestions suggestionContainer = (CachedSuggestions) pending;
    Log.d("WelnetixEngineDataSource", "getImageSuggestionsDelta: START");
    AtomicBoolean loadingInProgress = (AtomicBoolean) state;
    // rerunRequested lives in the context field, so this instance cannot also hold a Context
    // there.
    AtomicBoolean rerunRequested = (AtomicBoolean) this.context;
    // compareAndSet checks and claims the guard in one atomic step. Of two concurrent callers only
    // one passes, and the other takes the else branch.
    if (loadingInProgress.compareAndSet(false, true)) {
      // Cleared on entry, so after this run it is true only if another call arrived meanwhile.
      rerunRequested.set(false);
      Log.d("WelnetixEngineDataSource", "getImageSuggestionsDelta: not running");
      // This returns early only when both lists are null or both are empty. A null list paired
      // with an empty one still runs the query, with two empty strings.
      if ((tagIds == null && faceIds == null) || (tagIds != null && tagIds.isEmpty() && faceIds != null && faceIds.isEmpty())) {
        CachedSuggestions emptyResult = suggestionContainer;
        // The empty result is a fresh list, so callers holding the old list keep their items.
        emptyResult.suggestions = new ArrayList();
        emptyResult.status = 1;
        loadingInProgress.set(false);
        return emptyResult;
      }
      ArrayList suggestions = new ArrayList();
      // The selection args are {tag ids, face ids}, each joined with commas.
      String[] selectionArgs = joinTags(tagIds, faceIds);
      TaggedHolder seenStore = new TaggedHolder(context);
      Cursor cursor = null;
      try {
        Uri uri = Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/get_image_suggestion");
        // The joined ids go in as selection arguments with a null selection. Rows come newest tag
        // analysis first, then newest face analysis.
        cursor = context.getContentResolver().query(uri, null, null, selectionArgs, "tag_analysed_time DESC,face_analysed__time DESC");
        if (cursor != null) {
          try {
            List seenIds;
            // If the stored ids cannot be read, every row counts as new.
            try {
              seenIds = ((TaggedHelper) seenStore.data).getSeenMediaIds();
            } catch (Exception e) {
              e.printStackTrace();
              seenIds = new ArrayList();
            }
            Log.d("WelnetixEngineDataSource", "getImageSuggestionsDelta: previous images" + seenIds.size());
            Object seen;
            ArrayList seenAgain = new ArrayList();
            Log.d("WelnetixEngineDataSource", "getImageSuggestionsDelta: WelnetixCursorSize " + cursor.getCount());
            boolean alreadyExists;
            int idColumn = cursor.getColumnIndex("media_id");
            long mediaId = 0;
            while (cursor.moveToNext()) {
              mediaId = cursor.getLong(idColumn);
              // mediaId is boxed to Long, so contains matches only Long elements with the same
              // value.
              alreadyExists = seenIds.contains(mediaId);
              // New ids become suggestions, with duplicates dropped according to
              // ImageSuggestion.equals. Ids already stored go to the saving thread instead.
              if (!alreadyExists) {
                int index;
                ImageSuggestion suggestion = new ImageSuggestion(mediaId);
                // indexOf scans the whole list for each new row, so building the list is quadratic
                // in the number of new rows.
                index = suggestions.indexOf(suggestion);
                if (index == -1) suggestions.add(suggestion);
              } else {
                // Each repeat row becomes its own SeenMedia, so an id listed twice is passed to
                // saveSeenMedia twice.
                seen = new SeenMedia(mediaId);
                seenAgain.add(seen);
              }
            }
            FileUtil.logDebug("WelnetixEngineDataSource", "getImageSuggestionsDelta insert images" + seenAgain.size());
            // saveSeenMedia is called even when seenAgain is empty.
            seenStore.saveSeenMedia(seenAgain);
          } catch (UnsupportedOperationException e) {
            // This catch clears the guard but then falls through to the success path, so the rows
            // gathered before the exception are published with status 1.
            Log.e("WelnetixEngineDataSource", "Exception while calling getSuggestions: " + e);
            loadingInProgress.set(false);
          }
          if ((!cursor.isClosed()) && (cursor != null)) cursor.close();
        } else if (cursor != null && !cursor.isClosed()) cursor.close();
      } catch (UnsupportedOperationException e) {
        // An exception from the query itself also falls through and publishes an empty list with
        // status 1.
        Log.e("WelnetixEngineDataSource", "Exception while calling getSuggestions: " + e);
        loadingInProgress.set(false);
        if (cursor != null && !cursor.isClosed()) cursor.close();
      } catch (Throwable failure) {
        // Any other failure closes the cursor and clears the guard before rethrowing, so a later
        // call is not locked out.
        if(cursor!= null&& !cursor.isClosed()) cursor.close();
        loadingInProgress.set(false);
        throw failure;
      }
      Log.d("WelnetixEngineDataSource", "getImageSuggestionsDelta: suggestionCount " + suggestions.size());
      Log.d("WelnetixEngineDataSource", "getImageSuggestionsDelta: suggestionDataList " + suggestions);
      // The same container object is updated in place and returned on every call, so callers
      // holding it see the new items.
      CachedSuggestions result = suggestionContainer;
      // The container's list is replaced, not appended to, so only this run's new suggestions
      // remain.
      result.suggestions = suggestions;
      result.status = 1;
      // The guard is cleared only after the container is updated, so a new run cannot start while
      // it holds a mix of old and new fields.
      loadingInProgress.set(false);
      pending = suggestionContainer;
    } else {
      // The skipped call gets the container as it is. It still holds the previous run's list,
      // because a running call swaps in its new list only at the end.
      rerunRequested.set(true);
      Log.d("WelnetixEngineDataSource", "getImageSuggestionsDelta: already running, cannot run again");
    }
    return suggestionContainer;
  }

  /**
   * Unlike the image variant, this uses cache as the container and always passes an empty face
   * list.
   */
  public CachedSuggestions getVideoSuggestionsDelta(Context context, List tags) {
    CachedSuggestions suggestionContainer = (CachedSuggestions) cache;
    Log.d("WelnetixEngineDataSource", "getVideoSuggestionsDelta: START");
    AtomicBoolean loadingInProgress = (AtomicBoolean) state;
    AtomicBoolean rerunRequested = (AtomicBoolean) this.context;
    if (loadingInProgress.compareAndSet(false, true)) {
      rerunRequested.set(false);
      Log.d("WelnetixEngineDataSource", "getVideoSuggestionsDelta: not running");
      // Null and empty are treated alike here: both produce an empty result with status 1.
      if (tags == null || tags.isEmpty()) {
        CachedSuggestions emptyResult = suggestionContainer;
        emptyResult.suggestions = new ArrayList();
        emptyResult.status = 1;
        loadingInProgress.set(false);
        return emptyResult;
      }
      ArrayList suggestions = new ArrayList();
      // With tags ["3", "9"], the arguments become {"3,9", ""}, so the face slot is always empty.
      String[] selectionArgs = joinTags(tags, new ArrayList());
      TaggedHolder seenStore = new TaggedHolder(context);
      Cursor cursor = null;
      try {
        Uri uri = Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/get_video_suggestion");
        // Sorted by tag analysis time alone, newest first.
        cursor = context.getContentResolver().query(uri, null, null, selectionArgs, "tag_analysed_time DESC");
        if (cursor != null) {
          try {
            List seenIds;
            try {
              seenIds = ((TaggedHelper) seenStore.data).getSeenMediaIds();
            } catch (Exception e) {
              e.printStackTrace();
              seenIds = new ArrayList();
            }
            Log.d("WelnetixEngineDataSource", "getVideoSuggestionsDelta: previous videos" + seenIds.size());
            Object seen;
            ArrayList seenAgain = new ArrayList();
            Log.d("WelnetixEngineDataSource", "getVideoSuggestionsDelta: WelnetixCursorSize " + cursor.getCount());
            boolean alreadyExists;
            // Video rows are keyed by video_id rather than media_id.
            int idColumn = cursor.getColumnIndex("video_id");
            long videoId = 0;
            while (cursor.moveToNext()) {
              videoId = cursor.getLong(idColumn);
              alreadyExists = seenIds.contains(videoId);
              if (!alreadyExists) {
                int index;
                VideoSuggestion suggestion = new VideoSuggestion(videoId);
                index = suggestions.indexOf(suggestion);
                if (index == -1) suggestions.add(suggestion);
              } else {
                seen = new SeenMedia(videoId);
                seenAgain.add(seen);
              }
            }
            FileUtil.logDebug("WelnetixEngineDataSource", "getVideoSuggestionsDelta insert videos" + seenAgain.size());
            seenStore.saveSeenMedia(seenAgain);
          } catch (UnsupportedOperationException e) {
            // As in the image variant, rows gathered before this exception are still published
            // with status 1.
            Log.e("WelnetixEngineDataSource", "Exception while calling getSuggestions: " + e);
            loadingInProgress.set(false);
          }
          if ((!cursor.isClosed()) && (cursor != null)) cursor.close();
        } else if (cursor != null && !cursor.isClosed()) cursor.close();
      } catch (UnsupportedOperationException e) {
        Log.e("WelnetixEngineDataSource", "Exception while calling getSuggestions: " + e);
        loadingInProgress.set(false);
        if (cursor != null && !cursor.isClosed()) cursor.close();
      } catch (Throwable failure) {
        if (cursor != null && !cursor.isClosed()) cursor.close();
        loadingInProgress.set(false);
        throw failure;
      }
      Log.d("WelnetixEngineDataSource", "getVideoSuggestionsDelta: suggestionCount " + suggestions.size());
      Log.d("WelnetixEngineDataSource", "getVideoSuggestionsDelta: suggestionDataList " + suggestions);
      CachedSuggestions result = suggestionContainer;
      result.suggestions = suggestions;
      result.status = 1;
      loadingInProgress.set(false);
      cache = suggestionContainer;
    } else {
      // As with images, the skipped caller gets the container back unchanged.
      rerunRequested.set(true);
      Log.d("WelnetixEngineDataSource", "getVideoSuggestionsDelta: already running, cannot run again");
    }
    return suggestionContainer;
  }

  /**
   * All three failure callbacks require the main thread and forward the code to the Oc held in
   * state. A RemoteException is logged, not rethrown.
   */
  public final void onBannerAdFailedToLoad(int errorCode) {
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    // The capacity 55 only pre-sizes the builder, and longer text still makes it grow.
    K3_2.y((new StringBuilder(55)).append("Adapter called onAdFailedToLoad with error. ").append(errorCode).toString());

    try {
      ((Oc) this.state).R(errorCode);
    } catch (RemoteException e) {
      // Only RemoteException is caught. A ClassCastException from a state that is not an Oc is
      // not.
      K3_2.A("#007 Could not call remote method.", e);
    }
  }

  public final void onInterstitialAdFailedToLoad(int errorCode) {
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    K3_2.y((new StringBuilder(55)).append("Adapter called onAdFailedToLoad with error ").append(errorCode).append(".").toString());

    try {
      ((Oc) this.state).R(errorCode);
    } catch (RemoteException e) {
      K3_2.A("#007 Could not call remote method.", e);
    }

  }

  public final void onNativeAdFailedToLoad(int errorCode) {
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    K3_2.y((new StringBuilder(55)).append("Adapter called onAdFailedToLoad with error ").append(errorCode).append(".").toString());

    try {
      ((Oc) this.state).R(errorCode);
    } catch (RemoteException e) {
      K3_2.A("#007 Could not call remote method.", e);
    }

  }

  /**
   * The loaded ad is stored in context and pending is cleared before the Oc is notified.
   */
  public final void onAdLoaded(AbstractAdViewAdapter adapter, LoadedAd ad) {
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    K3_2.y("Adapter called onAdLoaded.");
    // context and pending are overwritten, so this instance no longer holds the values its
    // constructor put there.
    this.context = ad;
    this.pending = null;
    if (!(adapter instanceof AdMobAdapter)) {
      Object lock = new Object();
      new Zc();
      synchronized(lock) {
      }
    }

    try {
      ((Oc) this.state).I();
    } catch (RemoteException e) {
      K3_2.A("#007 Could not call remote method.", e);
    }

  }

  @Override
  public final x2_2 h(Object request) {
    // Delegates to createTask, so the value returned is the E2_2 built there.
    return this.createTask(request);
  }

  /**
   * This needs the Context constructor's fields. If the no-backup directory is missing, it falls
   * back to the regular files directory.
   */
  public synchronized void clearState() {
    ((ArrayMap) this.cache).clear();
    Context appContext = (Context) this.context;
    File dir = appContext.getNoBackupFilesDir();
    if (dir == null || !dir.isDirectory()) {
      Log.w("FirebaseInstanceId", "noBackupFilesDir doesn't exist, using regular files directory instead");
      dir = appContext.getFilesDir();
    }

    File[] files = dir.listFiles();
    // files.length is read directly, so dir must be listable.
    int count = files.length;

    for(int i = 0; i < count; ++i) {
      File file = files[i];
      // Only files with this prefix are deleted; other files in the directory are left alone.
      if (file.getName().startsWith("com.google.InstanceId")) {
        // The result of delete is ignored, so a file that cannot be removed is skipped without a
        // log line.
        file.delete();
      }
    }

    ((SharedPreferences) this.state).edit().clear().commit();
  }

  /**
   * context must be null or a Boolean here. The first call stores the result, where 0 means the
   * permission is granted, and later calls skip the check.
   */
  public boolean hasWakeLockPermission(Context context) {
    if ((Boolean) this.context == null) {
      // Autoboxing stores the check's result as a Boolean, so the null test above is false from
      // then on.
      this.context = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0;
    }

    // Level 3 is Log.DEBUG, so the hint appears only when the tag is loggable at debug level.
    if (!(Boolean) this.context && Log.isLoggable("FirebaseInstanceId", 3)) {
      Log.d("FirebaseInstanceId", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
    }

    // Returns the cached answer, so only the first call's context decides the result for this
    // instance.
    return (Boolean) this.context;
  }

  /**
   * The returned E2_2 is handed back right away, before the queued RequestTask has run.
   */
  public E2_2 createTask(Object request) {
    E2_2 task = new E2_2();
    // The queue is the one returned by b on the jc in cache, and it also goes to the callback.
    TaskQueue queue = ((jc) this.cache).b();

    // The task is handed this object, the queue, the request and the same E2_2 that is returned
    // below.
    app.network.RequestTask requestTask = new app.network.RequestTask();
    requestTask.owner = this;
    requestTask.queue = queue;
    requestTask.request = request;
    requestTask.result = task;

    // The callback gets the same E2_2 and queue, so the task and the callback share one result
    // object.
    queue.submit(requestTask, new app.network.ResponseCallback(task, queue, 7, false));
    return task;
  }

  /**
   * A null or empty list yields "". For example, ["a","b"] with null gives {"a,b", ""}.
   */
  public static String[] joinTags(List tagIds, List faceIds) {
    String tagCsv = "";
    String faceCsv = "";
    if (tagIds != null && !tagIds.isEmpty()) {
      tagCsv = TextUtils.join(",", tagIds);
    }
    if (faceIds != null && !faceIds.isEmpty()) {
      faceCsv = TextUtils.join(",", faceIds);
    }
    // Only the tag part is logged.
    Log.d("WelnetixEngineDataSource", "Tag: " + tagCsv);
    // Slot 0 always holds the tags and slot 1 the faces, even when one of them is empty.
    return new String[]{tagCsv, faceCsv};
  }

  /**
   * Assigned only in getInstance, and nothing in this class resets it to null.
   */
  public static WelnetixEngineDataSource instance;

  /**
   * Stores the four factories in parameter order: the two IndexedValueFactory arguments in state
   * and context, and the two ListValueFactory arguments in pending and cache.
   */
  public WelnetixEngineDataSource(IndexedValueFactory color, IndexedValueFactory stroke, ListValueFactory strokeWidth, ListValueFactory tracking) {
    this.state = color;
    this.context = stroke;
    this.pending = strokeWidth;
    this.cache = tracking;
  }

  /**
   * source must not be null, because its length is read to size the buffer.
   */
  public static String sourceKey(String source) {
    // The capacity is exact: "cam" becomes "|S|cam", which is 3 + 3 characters.
    StringBuilder sb = new StringBuilder(3 + "".length() + source.length());
    sb.append("|S|");
    sb.append(source);
    return sb.toString();
  }

  public static String tagKey(String source, String key) {
    // 4 counts the three characters of "|T|" plus the single "|" separator.
    int capacity = 4 + "".length();
    // BuilderUtil's result only sizes the buffer; the appends alone decide the text. For example,
    // "cam" and "x" give "|T|cam|x".
    int sourceCapacity = BuilderUtil.capacityFor(source, capacity);
    // For "cam" and "x" the capacity is 4 + 3 + 1 = 8, the exact length of the result. A null
    // source counts as 4 and is appended as "null".
    capacity = BuilderUtil.capacityFor(key, sourceCapacity);
    StringBuilder sb = new StringBuilder(capacity);
    sb.append("|T|");
    sb.append(source);
    sb.append("|");
    sb.append(key);
    return sb.toString();
  }

  /**
   * Leaves all four fields null.
   */
  public WelnetixEngineDataSource() {
  }

  /**
   * getInstance passes 0, so it gets the default branch.
   */
  public WelnetixEngineDataSource(int variant) {
    // 8 sets up the lookup maps, any other value an empty queue
    switch (variant) {
      case 8:
        // Case 8 fills every field with an empty map keyed by objects, ints or longs.
        state = new ArrayMap();
        context = new SparseArray();
        pending = new LongSparseArray();
        cache = new ArrayMap();
        return;
      default:
        state = null;
        context = null;
        pending = null;
        // Only cache is set, so the methods that cast state or context need an instance from
        // another constructor.
        cache = new ArrayDeque();
        return;
    }
  }
}
