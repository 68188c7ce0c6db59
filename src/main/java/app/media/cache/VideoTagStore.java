/*
 * One class that plays several roles. It wraps an action-mode callback, receives Glide decode
 * callbacks, resolves Gson instances, fetches Lottie compositions, runs a Room query and forwards
 * the single-letter methods h, d and l. Which role applies depends on what the constructor put in
 * holderA and holderB. Each method casts them, so calling a method on an instance built for
 * another role throws ClassCastException.
 */
package app.media.cache;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ActionMode.Callback;

import app.alive.util.VideoTag;
import app.alive.util.WebViewBridge;
import com.google.gson.internal.UnsafeAllocator;
import app.reflect.invoke.ValueResolver;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.network.FileExtension;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import dialog.FadeListener;
import app.compat.CompatDelegate;

import holder.ValueHolder;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks;

import com.airbnb.lottie.utils.Logger;

import android.view.Menu;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.util.ExceptionCatchingInputStream;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.ads.Ka;
import com.google.android.gms.internal.ads.Ta;
import com.google.android.gms.internal.ads.ic;
import com.google.android.gms.internal.ads.k3_2;
import com.google.android.gms.internal.ads.s2_2;
import com.google.android.gms.internal.ads.w2_2;
import com.google.android.gms.internal.ads.x2_2;
import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like TaggedHolder, the two holders are untyped. Each method casts them to what it needs.
 */
public final class VideoTagStore implements ValueResolver, DecodeCallbacks, s2_2, Ka, Callback {
    /**
     * Public and mutable, so code outside this class may replace them after construction.
     */
    public Object holderA;
    public Object holderB;

    /**
     * Leaves both holders null; they must be assigned before any method runs.
     */
    public VideoTagStore() {
    }

    /**
     * The first argument goes to holderB and the second to holderA.
     */
    public VideoTagStore(Object holderB, Object holderA) {
        this.holderB = holderB;
        this.holderA = holderA;
    }

    // Takes the two holders in the opposite order.
    public VideoTagStore(Object holderA, Object holderB, boolean reversed) {
        this.holderA = holderA;
        this.holderB = holderB;
    }

    /**
     * holderA is a new MutableLiveData and holderB the video-tag DAO, which findVideoTag casts to
     * WebViewBridge.
     */
    public VideoTagStore(Context context) {
        this.holderA = new MutableLiveData();
        this.holderB = AliveDatabase.getInstance(context).getPrivacyContTypeVideoDao();
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Plain delegation to holderB, which must be an ActionMode.Callback; its result is
        // returned unchanged.
        return ((Callback) this.holderB).onCreateActionMode(mode, menu);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return ((Callback) this.holderB).onPrepareActionMode(mode, menu);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return ((Callback) this.holderB).onActionItemClicked(mode, item);
    }

    /**
     * The delegate runs first. Then any pending popup show is cancelled and the mode view fades
     * out.
     */
    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        ((Callback) this.holderB).onDestroyActionMode(mode);
        // For this callback, holderA must be the CompatDelegate whose action mode is ending.
        CompatDelegate owner = (CompatDelegate) this.holderA;
        if (owner.modePopup != null) {
            // Removing showPopupRunnable from the decor view keeps a queued popup show from
            // running after the mode has ended.
            owner.window.getDecorView().removeCallbacks(owner.showPopupRunnable);
        }
        if (owner.actionModeView != null) {
            ViewPropertyAnimatorCompat running = owner.fadeAnimator;
            // A running fade is cancelled before a new one starts, so two animators never drive
            // the same alpha.
            if (running != null) {
                running.cancel();
            }
            // Starts a fade to alpha 0 on the mode view.
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(owner.actionModeView);
            animator.alpha(0.0f);
            // Stored so the next destroy can cancel it.
            owner.fadeAnimator = animator;
            animator.setListener(new FadeListener(2, this));
        }
        // Cleared whether or not there was a view to fade.
        owner.actionMode = null;
    }

    @Override
    public final void onDecodeComplete(BitmapPool target, Bitmap bitmap) {
        try {
            // In this role, holderA is the stream being decoded.
            ExceptionCatchingInputStream stream = (ExceptionCatchingInputStream) this.holderA;
            // Non-null only when the stream caught an exception while reading.
            IOException iOException = stream.getException();
            // A recorded stream error is rethrown after the bitmap goes back to the recycler, so
            // the bitmap is not lost.
            if (iOException != null) {
                // A null bitmap has nothing to return to the pool.
                if (bitmap != null) {
                    target.put(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            // sneakyThrow throws by itself; this throw only satisfies the compiler, and the caller
            // sees the original IOException.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void onObtainBounds() {
        // In this role, holderB is the buffered input stream.
        RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream) this.holderB;
        // markLimit is set under the stream's own lock, so it cannot change in the middle of a
        // read.
        bufferedStream.fixMarkLimit();
    }

    @Override
    public x2_2 h(Object webView) throws JSONException {
        // The argument must be a k3_2. holderB must be a ValueHolder whose value is a String, and
        // holderA must be a JSONObject.
        ic client = (k3_2) webView;
        String adsId = (String) ((ValueHolder) this.holderB).value;
        JSONObject params = (JSONObject) this.holderA;
        // Modifies the shared holderA object, so each call overwrites its ads_id.
        params.put("ads_id", adsId);
        client.g("google.afma.nativeAds.handleImpressionPing", params);
        // The returned w2_2 always wraps a new empty JSONObject, whatever g did.
        return new w2_2(new JSONObject());
    }

    /**
     * Parses a Lottie network response from urlStream as zip or JSON, optionally through a temp
     * cache file. cacheKey only decides whether caching happens; the key Lottie receives is
     * urlString.
     */
    public LottieResult<LottieComposition> fetchComposition(Context context, String urlString, InputStream urlStream, String urlContentType, String cacheKey) throws IOException {
        LottieResult<LottieComposition> result;
        FileExtension fileType;
        // A missing content type is treated as JSON.
        if (urlContentType == null) {
            urlContentType = "application/json";
        }
        // The ".lottie" check ignores the query string, so "a/b.lottie?x=1" is tested as
        // "a/b.lottie".
        boolean isZip = urlContentType.contains("application/zip") || urlContentType.contains("application/x-zip") || urlContentType.contains("application/x-zip-compressed") || urlString.split("\\?")[0].endsWith(".lottie");
        // May be null, which turns off caching just as a null cacheKey does.
        TaggedHolder taggedHolder = (TaggedHolder) this.holderB;
        if (isZip) {
            Logger.debug("Handling zip response.");
            fileType = FileExtension.ZIP;
            // Caching happens only when both a cacheKey and a holder are present. The stream is
            // written to the temp file and then parsed from that file.
            if (cacheKey != null && taggedHolder != null) {
                File cacheFile = taggedHolder.writeToCache(urlString, urlStream, fileType);
                // Parses from the cache file and passes urlString as Lottie's cache key. The
                // direct path below passes null, so that composition is not cached.
                result = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(new FileInputStream(cacheFile)), urlString);
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(urlStream), null);
            }
        } else {
            Logger.debug("Received json response.");
            fileType = FileExtension.JSON;
            if (cacheKey != null && taggedHolder != null) {
                File cacheFile = taggedHolder.writeToCache(urlString, urlStream, fileType);
                // Opens the cache file by its absolute path.
                result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(cacheFile.getAbsolutePath()), urlString);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(urlStream, null);
            }
        }
        // Only a successful parse promotes the temp file by dropping ".temp" from its path. A
        // failed rename is just logged, and the composition is still returned.
        if (cacheKey != null && result.getValue() != null && taggedHolder != null) {
            // Recomputes the cached file's name from urlString and fileType instead of reusing the
            // File returned by writeToCache.
            String cacheFileName = TaggedHolder.getCacheFileName(urlString, fileType, true);
            File file = new File(taggedHolder.getNetworkCacheDir(), cacheFileName);
            String targetPath = file.getAbsolutePath().replace(".temp", "");
            File target = new File(targetPath);
            // renameTo reports failure by returning false rather than throwing.
            boolean renamed = file.renameTo(target);
            target.toString();
            Logger.debug("Copying temp file to real file (" + target + ")");
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + target.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * Returns the first matching row, or null. Must not run on the main thread.
     */
    public VideoTag findVideoTag(long tagId) {
        // Here holderB is the DAO, and its field first holds the RoomDatabase.
        WebViewBridge dao = (WebViewBridge) this.holderB;
        // Throws NullPointerException at once when holderB is null.
        dao.getClass();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from PrivacyContTypeVideo where tagId =?", 1);
        statement.bindLong(1, tagId);
        RoomDatabase roomDatabase = (RoomDatabase) dao.first;
        // Throws IllegalStateException when this is called on the main thread.
        roomDatabase.assertNotMainThread();
        Cursor cursor = DBUtil.query(roomDatabase, statement, false);
        try {
            int tagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagId");
            int tagValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagValue");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            VideoTag videoTag = null;
            // Only the first row is read, and no matching row gives null.
            if (cursor.moveToFirst()) {
                VideoTag row = new VideoTag();
                row.tagId = cursor.getLong(tagIdIndex);
                // tagValue is stored as an integer, and any non-zero value reads as true.
                row.enabled = cursor.getInt(tagValueIndex) != 0;
                row.type = cursor.getLong(typeIndex);
                videoTag = row;
            }
            return videoTag;
        } finally {
            // The cursor and statement are released even when reading a column throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * d passes holderB, which must be a View, to holderA's onClick.
     */
    @Override
    public final void d() {
        ((Ta) this.holderA).onClick((View) this.holderB);
    }

    /**
     * l passes the event to holderA's onTouch with a null view.
     */
    @Override
    public final void l(MotionEvent event) {
        ((Ta) this.holderA).onTouch(null, event);
    }

    @Override
    public Object resolve() {
        // holderA is the class to instantiate and holderB the Gson UnsafeAllocator.
        Class clazz = (Class) this.holderA;
        try {
            UnsafeAllocator allocator = (UnsafeAllocator) this.holderB;
            // Creates the instance without running any of its constructors.
            return allocator.newInstance(clazz);
        } catch (Exception e) {
            // Any allocation failure is wrapped, keeping the cause, so callers see one unchecked
            // type.
            throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails. The original throwable propagates
        // unchanged.
        throw (T) thrown;
    }
}
