/*
 * Serves several unrelated jobs, each selected by the constructor and by which methods are then
 * called. `state`, `config` and `owner` are cast at each use, so a method works only on an
 * instance whose fields hold the types it expects. One path builds a request, connects a service
 * client in `startRequest`, waits on its future in `a`, and disconnects through `release`. Other
 * paths act as a disk cache editor (`getFile`, `commit`), a map of active resource references
 * (`activate`, `removeEntry`), a tracker of count changes (`computeChangedStates`) and a
 * navigation reporter (`shouldFetch`, `trackNavigation`).
 */
package app.download;

import client.ServiceClient;

import app.alive.util.IndexedStore;

import app.format.CachedResource;
import app.format.ReleaseListener;
import com.bumptech.glide.load.engine.Resource;
import app.format.ResourceEngine;
import app.format.ResourceReference;

import com.bumptech.glide.load.Key;


import analytics.internal.RemoteServiceClient;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.D2_2;
import com.google.android.gms.internal.ads.G1_2;
import com.google.android.gms.internal.ads.H_2;
import com.google.android.gms.internal.ads.Hb;
import com.google.android.gms.internal.ads.Ib;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.Ma;
import com.google.android.gms.internal.ads.W7;
import com.google.android.gms.internal.ads.X;
import com.google.android.gms.internal.ads.f0_2;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.h1_2;
import com.google.android.gms.internal.ads.l0_2;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.qb;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.fa;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ads.AdServices;

public final class RemoteAssetLoader
implements fa {
    /**
     * Depending on use: the connected service client, a CacheEntry, a HashMap of key to
     * ResourceReference, a long[] of counts, or a Context.
     */
    public Object state;
    /**
     * Depending on use: the Context for the client, the tracker, the per-value written flags of a
     * new cache entry, the ReferenceQueue, or the previous active flags.
     */
    public Object config;
    /**
     * Also the monitor for release, startRequest, getFile and removeEntry, so it must be non-null
     * for those calls.
     */
    public Object owner;
    /**
     * Read by computeChangedStates as a dirty flag, passed into each ResourceReference by
     * activate, and ORed into the result of shouldFetch.
     */
    public boolean changed;

    public RemoteAssetLoader(X error) {
        this.changed = false;
        this.state = null;
        this.config = null;
        this.owner = error;
    }

    public RemoteAssetLoader(Object target, W7 listener) {
        this.changed = false;
        this.state = target;
        this.config = listener;
        this.owner = null;
    }

    /**
     * A null host is replaced by a fresh f0_2, so shouldFetch and trackNavigation can dereference
     * `owner` without a null check.
     */
    public RemoteAssetLoader(Context context, h1_2 tracker, f0_2 host) {
        this.state = context;
        this.config = tracker;
        this.owner = host;
        if (host != null) return;
        this.owner = new f0_2();
    }

    /**
     * The flags array is only allocated for an entry that is not yet readable, with one slot per
     * cache value; for a readable entry it stays null and getFile never touches it.
     */
    public RemoteAssetLoader(DiskCache cache, CacheEntry entry) {
        this.owner = cache;
        this.state = entry;
        this.config = entry.readable ? null : new boolean[cache.valueCount];
    }

    public RemoteAssetLoader() {
    }

    /**
     * Locks the same monitor as startRequest; a second call finds state null and returns without
     * disconnecting again.
     */
    public static void release(RemoteAssetLoader remoteAssetLoader) {
        synchronized (remoteAssetLoader.owner) {
            ServiceClient client = (RemoteServiceClient)remoteAssetLoader.state;
            if (client == null) return;
            client.disconnect();
            remoteAssetLoader.state = null;
            // Pushes this thread's pending Binder commands to the kernel right after the
            // disconnect.
            Binder.flushPendingCommands();
            return;
        }
    }

    @Override
    public final Ma a(qb request) {
        // Headers become two parallel arrays sharing an index, for example {"A": "1"} gives keys
        // ["A"] and values ["1"].
        Map map = request.a();
        int size = map.size();
        String[] keys = new String[size];
        String[] values = new String[size];
        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            keys[index] = (String)entry.getKey();
            values[index] = (String)entry.getValue();
            index++;
        }
        Hb hb = new Hb(request.e, keys, values);
        qa timeoutFlag = sa.I2;
        // The flag value is an Integer taken as milliseconds for the wait below.
        long timeout = ((Integer)x9.a().f.a(timeoutFlag)).intValue();
        // The clock is only dereferenced; elapsed time comes from SystemClock.elapsedRealtime,
        // which counts from boot and ignores wall-clock changes.
        AdServices.getInstance().clock.getClass();
        long start = SystemClock.elapsedRealtime();
        Ma ma = null;
        try {
            // Blocks for at most the timeout on the future created by startRequest, which the
            // service connection is expected to complete.
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor)this.startRequest(hb).get(timeout, TimeUnit.MILLISECONDS);
            Ib ib = (Ib)new l0_2(descriptor).f(Ib.CREATOR);
            boolean failed = ib.c;
            String[] responseValues = ib.h;
            String[] responseKeys = ib.g;
            // This X is not among the caught types, so it leaves the method, though the finally
            // block still logs the time first.
            if (failed) {
                throw new X(ib.d);
            }
            // A length mismatch returns null without an error; for example, 2 keys with 1 value
            // leaves `ma` null.
            if (responseKeys.length == responseValues.length) {
                HashMap headers = new HashMap();
                for (int i = 0; i < responseKeys.length; i++) {
                    headers.put(responseKeys[i], responseValues[i]);
                }
                ma = new Ma(ib.e, ib.f, headers, ib.i, ib.j);
            }
        }
        catch (ExecutionException | InterruptedException | TimeoutException exception) {
            // no response: fall through and return null
        }
        finally {
            // Runs on every exit path, so timeouts and failures are timed as well.
            AdServices.getInstance().clock.getClass();
            long elapsed = SystemClock.elapsedRealtime() - start;
            K3_2.c(new StringBuilder(52).append("Http assets remote cache took ").append(elapsed).append("ms").toString());
        }
        return ma;
    }

    /**
     * Hands this editor back to the owning DiskCache with false as the flag; `owner` must be the
     * cache from the DiskCache constructor.
     */
    public final void commit() throws IOException {
        DiskCache.completeEdit((DiskCache)this.owner, this, false);
    }

    /**
     * Synchronized on this, the same lock removeEntry takes for the map; `config` must be the
     * ReferenceQueue handed to each new reference.
     */
    public final synchronized void activate(Key key, CachedResource resource) {
        ResourceReference reference = new ResourceReference(key, resource, (ReferenceQueue)this.config, this.changed);
        ResourceReference previous = (ResourceReference)((HashMap)this.state).put(key, reference);
        // A reference that this key replaces loses its resource and is cleared, so the old entry
        // no longer holds it.
        if (previous == null) return;
        previous.resource = null;
        previous.clear();
    }

    /**
     * Locks the owner first, then this; other code that takes both locks must use the same order
     * to avoid deadlock.
     */
    public final void removeEntry(ResourceReference reference) {
        synchronized ((ReleaseListener)this.owner) {
            synchronized (this) {
                ((HashMap)this.state).remove(reference.key);
                // Only cacheable references that still hold a resource are handed on; the map
                // entry is removed in every case.
                if (!reference.cacheable) return;
                Resource resource = reference.resource;
                if (resource == null) return;
                CachedResource cached = new CachedResource(resource, true, false);
                Key key = reference.key;
                ReleaseListener listener = (ReleaseListener)this.owner;
                synchronized (cached) {
                    cached.key = key;
                    cached.listener = listener;
                }
                ((ResourceEngine)this.owner).onReleased(reference.key, cached);
                return;
            }
        }
    }

    /**
     * Returns the entry's first dirty file for writing, recreating the cache directory if it has
     * gone; the mkdirs result is not checked.
     */
    public final File getFile() {
        synchronized ((DiskCache)this.owner) {
            CacheEntry entry = (CacheEntry)this.state;
            // Only the editor currently registered on the entry may write; any other editor gets
            // an IllegalStateException.
            if (entry.editor != this) {
                throw new IllegalStateException();
            }
            // For a new entry, marks value 0 as written in the flags built by the constructor.
            if (!entry.readable) {
                ((boolean[])this.config)[0] = true;
            }
            File file = entry.dirtyFiles[0];
            // The file itself is not created here, only its directory.
            if (((DiskCache)this.owner).directory.exists()) return file;
            ((DiskCache)this.owner).directory.mkdirs();
            return file;
        }
    }

    /**
     * Returns null if nothing changed since the last call; otherwise it compares each count with
     * the previous snapshot, for example counts {3, 0} with previous {false, true} give {1, 2}.
     */
    public final int[] computeChangedStates() {
        synchronized (this) {
            if (!this.changed) return null;
            long[] counts = (long[])this.state;
            for (int i = 0; i < counts.length; i++) {
                // A count is active only when above zero, so negative counts count as inactive.
                boolean active = counts[i] > 0L;
                boolean[] previous = (boolean[])this.config;
                if (active != previous[i]) {
                    // 1: became active, 2: became inactive
                    ((int[])this.owner)[i] = active ? 1 : 2;
                } else {
                    ((int[])this.owner)[i] = 0;
                }
                previous[i] = active;
            }
            this.changed = false;
            // The result array in `owner` is reused on every call, so callers get a clone they can
            // keep.
            return (int[])((int[])this.owner).clone();
        }
    }

    /**
     * Returns before connecting finishes; a() then waits on this future, and release later
     * disconnects the client stored in `state`.
     */
    public final D2_2 startRequest(Hb hb) {
        D2_2 future = new D2_2(this);
        H_2 connectionCallbacks = new H_2(this, future, hb);
        IndexedStore indexedStore = new IndexedStore(this, 7, future);
        // Shares the owner monitor with release, so a client is never stored while another call is
        // disconnecting one.
        synchronized (this.owner) {
            ServiceClient client = new RemoteServiceClient((Context)this.config, AdServices.getInstance().looperProvider.getLooper(), 166, connectionCallbacks, indexedStore, 4);
            this.state = client;
            client.connect();
            return future;
        }
    }

    /**
     * True when `changed` is set, or when neither the tracker's flag nor the host's `c` flag is
     * on.
     */
    public final boolean shouldFetch() {
        h1_2 tracker = (h1_2)this.config;
        // && binds tighter than ||, so this reads as (no tracker flag && !host.c) || changed.
        return (tracker == null || !((f1_2)tracker).h.h) && !((f0_2)this.owner).c || this.changed;
    }

    public final void trackNavigation(String url) {
        h1_2 tracker = (h1_2)this.config;
        // Runs only when that first condition of shouldFetch fails, regardless of `changed`.
        if (tracker != null && ((f1_2)tracker).h.h || ((f0_2)this.owner).c) {
            // A null URL is sent as an empty string.
            url = url != null ? url : "";
            // A tracker takes precedence; the host's URL templates are used only when there is no
            // tracker.
            if (tracker != null) {
                ((f1_2)tracker).a(url, null, 3);
                return;
            }
            f0_2 host = (f0_2)this.owner;
            if (!host.c) return;
            List urls = host.d;
            if (urls == null) return;
            for (String string : (List<String>)urls) {
                if (TextUtils.isEmpty(string)) continue;
                // Each non-empty template gets its placeholder replaced by the URL-encoded
                // address, for example "a b" becomes "a%20b".
                string = string.replace("{NAVIGATION_URL}", Uri.encode(url));
                AdServices.getInstance();
                G1_2.v((Context)this.state, "", string);
            }
        }
    }
}
