/*
 * Runs one of several jobs on `call()`, chosen by `kind`, with `payload` cast to whatever that job
 * needs. Kind 0 trims a DiskCache and may rebuild it, kind 1 opens shared preferences, kind 2 runs
 * service checks and then throws, kind 3 returns an app instance ID, kind 4 builds an a8 from an
 * ad session, and any other kind downloads and decodes a bitmap. The three-argument constructor
 * fixes the kind at 2 with the service context as payload. Failures reach the caller as exceptions
 * from `call()`.
 */
package app.download;

import analytics.internal.ConfigCache;
import analytics.internal.InstanceIdStore;
import analytics.internal.ServiceLogger;
import analytics.internal.MeasurementEngine;
import analytics.internal.AppHost;
import analytics.internal.ServiceContext;
import analytics.internal.MeasurementService;
import analytics.internal.Schedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.internal.ads.Z7;
import com.google.android.gms.internal.ads.a8;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import app.ads.AdSession;

import messaging.ImageDownload;

import streams.LimitedInputStream;

public final class TaskCallable
implements Callable {
    /**
     * Values 0 to 4 have their own cases; any other value falls through to the image download.
     */
    public final int kind;
    public final Object payload;

    public TaskCallable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Only the service is kept as the payload.
     */
    public TaskCallable(ServiceContext service, Schedule schedule, String appId) {
        this.kind = 2;
        this.payload = service;
    }

    @Override
    public final Object call() throws IOException, TimeoutException {
        switch (this.kind) {
            case 0: {
                DiskCache cache = (DiskCache)this.payload;
                // The whole trim and rebuild runs under the cache's lock, so no other cache
                // operation locked on it can interleave; nothing happens when `writer` is null.
                synchronized (cache) {
                    if (cache.writer != null) {
                        cache.trim();
                        // Only a rebuild resets pendingOps to zero; a trim alone leaves it as it
                        // is.
                        if (cache.shouldRebuild()) {
                            cache.rebuild();
                            cache.pendingOps = 0;
                        }
                    }
                }
                return null;
            }
            case 4: {
                AdSession adSession = (AdSession)this.payload;
                // Uses the session's context and ad unit, passing false to Z7.j.
                return new a8(Z7.j(adSession.context, adSession.request.adUnit, false));
            }
            case 3: {
                // A cached ID is returned without any thread checks.
                String cachedId = ((MeasurementService)this.payload).instanceIdStore().cachedId();
                if (cachedId != null) return cachedId;
                MeasurementService service = ((MeasurementService)this.payload).measurement();
                String instanceId = null;
                // On the analytics worker or the main thread no fetch happens; a warning is logged
                // and the null ID ends in TimeoutException below.
                if (service.scheduler().isOnWorkerThread()) {
                    ServiceLogger logger = service.logger().warning;
                    logger.log("Cannot retrieve app instance id from analytics worker thread");
                } else if (!ConfigCache.isMainThread()) {
                    // a second attempt gets whatever remains of the 120 s budget
                    service.appHost.clock.getClass();
                    long start = SystemClock.elapsedRealtime();
                    String firstAttempt = service.fetchInstanceId(120000L);
                    service.appHost.clock.getClass();
                    long elapsed = SystemClock.elapsedRealtime() - start;
                    // For example, if the first attempt returns null after 30000 ms, the second
                    // waits up to 90000 ms; after 120000 ms or more there is no retry.
                    if (firstAttempt == null && elapsed < 120000L) {
                        instanceId = service.fetchInstanceId(120000L - elapsed);
                    } else {
                        instanceId = firstAttempt;
                    }
                } else {
                    ServiceLogger logger = service.logger().warning;
                    logger.log("Cannot retrieve app instance id from main thread");
                }
                // This also covers the two refused-thread cases, not only real timeouts.
                if (instanceId == null) {
                    throw new TimeoutException();
                }
                InstanceIdStore store = ((MeasurementService)this.payload).instanceIdStore();
                // The ID and its timestamp are written together under the store's lock.
                synchronized (store.lock) {
                    store.instanceId = instanceId;
                    store.app.clock.getClass();
                    store.updatedAt = SystemClock.elapsedRealtime();
                    return instanceId;
                }
            }
            case 2: {
                ServiceContext serviceContext = (ServiceContext)this.payload;
                // Unless one of these calls throws first, this branch always ends in the
                // IllegalStateException below and never returns a value.
                serviceContext.controller.ensureStarted();
                MeasurementEngine controller = serviceContext.controller;
                controller.checkInitialized();
                controller.checkThread();
                controller.service.getClass();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 1: {
                // Mode 0 is Context.MODE_PRIVATE.
                return ((Context)this.payload).getSharedPreferences("google_sdk_flags", 0);
            }
            // Breaks out of the switch into the download code after it.
            default:
        }
        ImageDownload download = (ImageDownload)this.payload;
        String url = String.valueOf(download.url);
        // The capacity is the prefix length plus the URL length, so the builder never grows; the
        // other messages size theirs the same way.
        Log.i("FirebaseMessaging", new StringBuilder(url.length() + 22).append("Starting download of: ").append(url).toString());
        // Both streams are closed on every exit, the wrapper first and then the connection stream.
        try (InputStream inputStream = download.url.openConnection().getInputStream()) {
            try (LimitedInputStream limitedStream = new LimitedInputStream(inputStream)) {
                // The raw connection stream is exposed on the download object while decoding reads
                // through the wrapper.
                download.connectionStream = inputStream;
                Bitmap bitmap = BitmapFactory.decodeStream(limitedStream);
                // A null bitmap means undecodable data; the IOException thrown here is also caught
                // below, so it logs a second warning as a download failure.
                if (bitmap == null) {
                    String undecodedUrl = String.valueOf(download.url);
                    String message = new StringBuilder(undecodedUrl.length() + 24).append("Failed to decode image: ").append(undecodedUrl).toString();
                    Log.w("FirebaseMessaging", message);
                    throw new IOException(message);
                }
                // The success message is built only when DEBUG logging is on for the tag.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    String downloadedUrl = String.valueOf(download.url);
                    StringBuilder stringBuilder = new StringBuilder(downloadedUrl.length() + 31);
                    stringBuilder = stringBuilder.append("Successfully downloaded image: ");
                    Log.d("FirebaseMessaging", stringBuilder.append(downloadedUrl).toString());
                }
                return bitmap;
            }
        }
        catch (IOException e) {
            // Logs the failure and rethrows the same exception unchanged.
            String failedUrl = String.valueOf(download.url);
            String message = new StringBuilder(failedUrl.length() + 26).append("Failed to download image: ").append(failedUrl).toString();
            Log.w("FirebaseMessaging", message);
            throw e;
        }
    }
}
