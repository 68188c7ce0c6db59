/*
 * Pairs two final untyped values, first and second, whose meaning depends on which constructor
 * ran, and each method casts them back to that shape. From a Context it looks up string resources
 * by name in the app's resource package. Built with kind 8, it mirrors operation states into
 * LiveData and a future; by default it caches hex digests of Glide keys using an LruCache and a
 * pool of digest holders. With a BoundsCallback it tests child views against parent bounds through
 * one shared BoundsFlags, and with a k3_2 it sends named JSON events for screen info, errors and
 * state changes.
 */
package app.alive.util;

import adview.AdFrame;

import com.google.android.gms.common.internal.Preconditions;

import creator.InstanceCreator;

import digest.DigestHolder;

import com.bumptech.glide.util.pool.FactoryPools;

import androidx.work.impl.utils.futures.SettableFuture;

import handler.EventHandler;

import hex.HexUtil;

import com.bumptech.glide.load.Key;

import androidx.core.util.Pools;

import androidx.work.Operation;

import widget.BoundsCallback;
import widget.BoundsFlags;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.ads.B3;
import com.google.android.gms.internal.ads.G2_2;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.L8;
import com.google.android.gms.internal.ads.O8;
import com.bumptech.glide.util.LruCache;
import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.k3_2;
import com.google.android.gms.internal.ads.o1_2;
import com.google.android.gms.internal.ads.pc;
import com.google.android.gms.internal.ads.u2_2;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;

import androidx.work.Operation.State.FAILURE;
import androidx.work.Operation.State.SUCCESS;
import androidx.work.Operation.State;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridge implements u2_2, O8, G2_2, B3 {

    public final Object first;
    public final Object second;

    public WebViewBridge(Context context) {
        Preconditions.checkNotNull(context);
        Resources res = context.getResources();
        first = res;
        // a string resource of this app, only used to find its resource package
        second = res.getResourcePackageName(R.string.resource_package_marker);

    }

    /**
     * Delegates to the two-value constructor, so second holds the string that sendError reports as
     * the action.
     */
    public WebViewBridge(k3_2 webView) {
        this(webView, "");
    }

    public WebViewBridge(int kind) {
        switch (kind) {
            case 8:
                first = new MutableLiveData();
                second = SettableFuture.create();
                // The initial IN_PROGRESS state reaches only the LiveData; the future stays
                // pending until a SUCCESS or FAILURE arrives.
                handleEvent(Operation.IN_PROGRESS);
                break;
            default:
                // The cache keeps up to 1000 computed keys, and the pool keeps up to 10 idle
                // holders for hashCacheKey to reuse.
                this.first = new LruCache(1000L);
                this.second = FactoryPools.threadSafe(10, new InstanceCreator(28));
                break;
        }
    }

    public WebViewBridge(AliveDatabase database) {
        this.first = database;
        this.second = new EntityAdapter(database, 4);
    }

    public WebViewBridge(BoundsCallback callback) {
        this.first = callback;
        BoundsFlags bounds = new BoundsFlags();
        // This one BoundsFlags is shared by searchView and isViewInBounds, which overwrite all its
        // fields on each check.
        bounds.flags = 0;
        this.second = bounds;
    }

    /**
     * The arguments are stored swapped: loader goes to second and engine goes to first. i() depends on this.
     */
    public WebViewBridge(jc loader, pc engine) {
        this.second = loader;
        this.first = engine;
    }

    public WebViewBridge(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean a() {
        // True when either value is missing.
        return ((o1_2) second) == null || ((View) first) == null;
    }

    @Override
    public View b() {
        return (View) first;
    }

    @Override
    public void c() {
        new L8(((AdFrame) this.first).host.context, ((o1_2) second).b.getView()).c(((o1_2) second).b);
    }

    /**
     * Walks from begin toward end, excluding end, in either direction; begin equal to end returns
     * null. The first view matching preferredFlags is returned at once. Otherwise the result is the last
     * view matching acceptableFlags. A flag value of 0 skips that test. The shared BoundsFlags object is
     * overwritten, so calls must not overlap.
     */
    public View searchView(int begin, int end, int preferredFlags, int acceptableFlags) {
        BoundsCallback callback = (BoundsCallback) first;
        int startAfterPadding = callback.getParentStart();
        int endBeforePadding = callback.getParentEnd();
        int step = end > begin ? 1 : -1;
        View acceptable = null;
        // The index moves one step toward end: begin 0 and end 3 visit 0, 1, 2, while begin 4 and
        // end -1 visit 4 down to 0.
        for (int i = begin; i != end; i += step) {
            View view = callback.getChildAt(i);
            int childStart = callback.getChildStart(view);
            int childEnd = callback.getChildEnd(view);
            BoundsFlags bounds = (BoundsFlags) second;
            bounds.parentStart = startAfterPadding;
            bounds.parentEnd = endBeforePadding;
            bounds.childStart = childStart;
            bounds.childEnd = childEnd;
            // For each child the preferred test runs before the acceptable one. A later acceptable
            // match replaces an earlier one but can never beat a preferred match.
            if (preferredFlags != 0) {
                bounds.flags = preferredFlags;
                if (bounds.matches()) {
                    return view;
                }
            }
            if (acceptableFlags != 0) {
                bounds.flags = acceptableFlags;
                if (bounds.matches()) {
                    acceptable = view;
                }
            }
        }
        return acceptable;
    }

    @Override
    public void e(Object webViewProxy) {
        ((k3_2) webViewProxy).G((String) first, (EventHandler) second);
    }

    public String hashCacheKey(Key key) {
        String str;
        // Cache reads and writes both synchronize on the cache object itself.
        synchronized (this.first) {
            str = (String) ((LruCache) this.first).get(key);
        }
        if (str == null) {
            DigestHolder holder = (DigestHolder) ((Pools.Pool) this.second).acquire();
            // The finally block returns the holder to the pool even if updateDiskCacheKey throws.
            try {
                key.updateDiskCacheKey(holder.digest);
                // MessageDigest.digest() also resets the digest, so the pooled holder starts clean
                // on its next use.
                byte[] hash = holder.digest.digest();
                String hexString;

                // The shared hex buffer stays locked while it is filled and copied into a String,
                // so concurrent callers cannot interleave characters.
                synchronized (HexUtil.buffer) {
                    for (int i = 0; i < hash.length; i++) {
                        char[] hex = HexUtil.buffer;
                        byte b = hash[i];
                        // Each byte yields two characters, high nibble first: a byte 0xA7 writes
                        // digits[10] at index 2i and digits[7] at 2i + 1.
                        int high = ((b & 255) >>> 4);
                        char c = HexUtil.digits[high];
                        hex[i * 2] = c;
                        int low = b & 0x0f;
                        c = HexUtil.digits[low];
                        hex[(i * 2) + 1] = c;
                    }
                    hexString = new String(HexUtil.buffer);
                    str = hexString;
                }
            } finally {
                ((Pools.Pool) this.second).release(holder);
            }
        }
        // The result is put back even on a cache hit, storing the same string again.
        synchronized (this.first) {
            ((LruCache) this.first).put(key, str);
        }
        return str;
    }

    @Override
    public void g(Throwable exception) {
    }

    public String getStringResource(String name) {
        Resources resources = ((Resources) first);
        // Looks the name up as a string resource in the package found at construction;
        // getIdentifier returns 0 when no such resource exists, which becomes null.
        int resourceId = resources.getIdentifier(name, "string", (String) second);
        if (resourceId == 0) {
            return null;
        }
        return resources.getString(resourceId);
    }

    @Override
    public void i(Object engine) {
        // The argument is ignored. The engine kept in first is installed on the loader in second,
        // and a different engine the loader already held receives its i() call first.
        synchronized (((jc) this.second).a) {
            ((jc) this.second).h = 0;
            if (((jc) this.second).g != null && ((pc) this.first) != ((jc) this.second).g) {
                K3_2.c("New JS engine is loaded, marking previous one as destroyable.");
                ((jc) this.second).g.i();
            }
            ((jc) this.second).g = (pc) this.first;
        }
    }

    public boolean isViewInBounds(View view) {
        BoundsCallback callback = ((BoundsCallback) first);
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.getChildStart(view);
        int childEnd = callback.getChildEnd(view);
        BoundsFlags bounds = (BoundsFlags) second;
        bounds.parentStart = parentStart;
        bounds.parentEnd = parentEnd;
        bounds.childStart = childStart;
        bounds.childEnd = childEnd;
        // Uses a fixed flag set and overwrites the shared BoundsFlags, so calls must not overlap
        // with searchView.
        bounds.flags = 24579;
        return bounds.matches();
    }

    @Override
    public O8 k() {
        return this;
    }

    public void handleEvent(State event) {
        ((MutableLiveData) this.first).postValue(event);
        // Every state is posted to the LiveData. Only SUCCESS and FAILURE complete the future,
        // SUCCESS with the state itself and FAILURE with its throwable.
        if (event instanceof SUCCESS) {
            ((SettableFuture) this.second).set((SUCCESS) event);
        } else if (event instanceof FAILURE) {
            ((SettableFuture) this.second).setException(((FAILURE) event).getThrowable());
        }
    }

    public void sendScreenInfo(int width, int height, int maxSizeWidth, int maxSizeHeight, float density, int rotation) {
        try {
            // JSONObject.put rejects a NaN or infinite density with JSONException, which is logged
            // here instead of thrown.
            JSONObject data = new JSONObject()
                    .put("width", width)
                    .put("height", height)
                    .put("maxSizeWidth", maxSizeWidth)
                    .put("maxSizeHeight", maxSizeHeight)
                    .put("density", density)
                    .put("rotation", rotation);
            ((k3_2) this.first).b("onScreenInfoChanged", data);
        } catch (JSONException ex) {
            K3_2.u("Error occured while obtaining screen information.", ex);
        }
    }

    public void sendError(String message) {
        try {
            // The action field carries whatever string second holds for this instance.
            JSONObject error = new JSONObject()
                    .put("message", message)
                    .put("action", ((String) this.second));
            ((k3_2) this.first).b("onError", error);
        } catch (JSONException ex) {
            K3_2.u("Error occurred while dispatching error event.", ex);
        }
    }

    public void sendStateChanged(String state) {
        try {
            JSONObject payload = new JSONObject()
                    .put("state", state);
            ((k3_2) this.first).b("onStateChanged", payload);
        } catch (JSONException ex) {
            K3_2.u("Error occured while dispatching state change.", ex);
        }
    }
}
