/*
 * Packs several unrelated jobs behind one Callable so they can be handed to an executor. The
 * constructor stores a kind and two operands, and call() casts target and argument to the types
 * that kind expects before running the job. Kinds 0 and 1 look up stored data for an AppInfo's
 * package, kinds 2 to 8 work on ads-library objects, WebSettings and user-agent preferences, and
 * any other kind returns null. finalize() also switches on kind, releasing the Room query held in
 * argument for kind 9. A kind paired with operands of the wrong types only fails, with a
 * ClassCastException, when call() runs.
 */
package analytics.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.ads.AdServices;

import com.google.android.gms.internal.ads.Ba;
import com.google.android.gms.internal.ads.Dc;
import com.google.android.gms.internal.ads.G7;
import com.google.android.gms.internal.ads.Gc;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.K7;
import com.google.android.gms.internal.ads.i8;
import com.google.android.gms.internal.ads.n6;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.ra;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.x9;

import androidx.room.RoomSQLiteQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runs one of several small tasks, selected by {@code kind}, on the two stored operands.
 */
public final class MultiTask implements Callable {

    /**
     * Its type depends on kind: for example, a ServiceContext for kind 0, a MeasurementEngine for
     * kind 1 and WebSettings for kind 4.
     */
    public final Object target;

    /**
     * An AppInfo for kinds 0 and 1 and a Context for kinds 2, 4 and 5. For kind 5 it may be null,
     * which selects the local cache.
     */
    public final Object argument;

    public final int kind;

    /**
     * kind picks the branch call() runs; target and argument are the operands it works on.
     */
    public MultiTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Operands in the opposite order; the flag only selects this overload.
    public MultiTask(Object argument, Object target, int kind, boolean argumentFirst) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Returns Boolean.TRUE whether or not a cache directory exists; only the app-cache settings
     * depend on it.
     */
    private final Object configureWebSettings() {
        Context context = (Context) this.argument;
        File cacheDir = context.getCacheDir();
        WebSettings webSettings = (WebSettings) this.target;
        // getCacheDir can return null. In that case the app cache is left unconfigured, while the
        // database and DOM storage settings below still apply.
        if (cacheDir != null) {
            webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
            webSettings.setAppCacheMaxSize(0L);
            webSettings.setAppCacheEnabled(true);
        }
        // The database path is resolved under one fixed name, so every WebSettings configured here
        // points at the same database file.
        webSettings.setDatabasePath(context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Built-in zoom is on while its on-screen controls are hidden, so pinch zoom works without
        // buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(false);
        return Boolean.TRUE;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Object obj;
        int localCache;
        switch (this.kind) {
            case 0:
                ServiceContext serviceContext = (ServiceContext) this.target;
                // prepare() must run before database() is used. The lookup key is only the
                // AppInfo's packageName.
                serviceContext.service.prepare();
                return serviceContext.service.database().lookup(((AppInfo) this.argument).packageName);
            case 1:
                MeasurementEngine engine = (MeasurementEngine) this.target;
                AppConfig appConfig = engine.host.appConfig;
                AppInfo appInfo = (AppInfo) this.argument;
                String packageName = appInfo.packageName;
                // Throws NullPointerException right here if appConfig is null.
                appConfig.getClass();
                String appInstanceId = null;
                // A config flag for the package picks the path: resolveAppRecord with the full
                // AppInfo when it is enabled, otherwise a direct database read by package name. A
                // null record from either path logs an error, and call() returns null.
                AppRecord record = appConfig.isEnabled(packageName, FeatureFlags.APP_RECORD_LOOKUP) ? engine.resolveAppRecord(appInfo) : engine.database().getAppRecord(appInfo.packageName);
                if (record == null) {
                    engine.getLogger().error.log("App info was null when attempting to get app instance id");
                } else {
                    appInstanceId = record.getAppId();
                }
                return appInstanceId;
            case 2:
                com.google.android.gms.internal.ads.j_2 cache = (com.google.android.gms.internal.ads.j_2) this.target;
                // cache.d is a WeakHashMap keyed by Context, so an entry disappears once its
                // Context is garbage collected.
                WeakHashMap weakHashMap = (WeakHashMap) cache.d;
                Context context = (Context) this.argument;
                com.google.android.gms.internal.ads.D0_2 cached = (com.google.android.gms.internal.ads.D0_2) weakHashMap.get(context);
                com.google.android.gms.internal.ads.B0_2 info;
                build: {
                    // The cached entry is reused only when cached.a plus the long read for sa.p1
                    // is not earlier than now, and the boolean read for sa.o1 is true. For
                    // example, with a=1000 and a value of 500, the entry stays usable until time
                    // 1500.
                    if (cached != null) {
                        long longValue = ((Long) x9.a().f.a(sa.p1)).longValue() + cached.a;
                        AdServices.getInstance().clock.getClass();
                        if (longValue >= System.currentTimeMillis() && ((Boolean) x9.a().f.a(sa.o1)).booleanValue()) {
                            // Values taken from the context and from Build are refreshed, and the
                            // remaining fields are copied from the previous result.
                            com.google.android.gms.internal.ads.C0_2 builder = new com.google.android.gms.internal.ads.C0_2();
                            context.getPackageManager();
                            builder.b(context);
                            builder.c(context);
                            builder.e(context);
                            builder.o = Build.FINGERPRINT;
                            builder.p = Build.DEVICE;
                            builder.B = Ba.a(context);
                            com.google.android.gms.internal.ads.B0_2 previous = cached.b;
                            builder.q = previous.b;
                            builder.r = previous.c;
                            builder.s = previous.e;
                            builder.t = previous.f;
                            builder.u = previous.g;
                            builder.v = previous.j;
                            builder.w = previous.k;
                            builder.A = previous.l;
                            builder.x = previous.s;
                            builder.y = previous.t;
                            builder.z = previous.u;
                            info = builder.d();
                            break build;
                        }
                    }
                    // Cache miss or stale entry: the info is built from the context alone.
                    info = new com.google.android.gms.internal.ads.C0_2(context).d();
                }
                ((WeakHashMap) cache.d).put(context, new com.google.android.gms.internal.ads.D0_2(info));
                return info;
            case 3:
                return (String) ((com.google.android.gms.internal.ads.k1_2) this.argument).d((Context) this.target, "getAppInstanceId");
            case 4:
                return configureWebSettings();
            case 5:
                Context targetContext = (Context) this.target;
                Context argumentContext = (Context) this.argument;
                SharedPreferences sharedPreferences;
                // A non-null argument context has its admob_user_agent preferences read; a null
                // one falls back to the target context's own copy.
                if (argumentContext != null) {
                    K3_2.c("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = argumentContext.getSharedPreferences("admob_user_agent", 0);
                    localCache = 0;
                } else {
                    K3_2.c("Attempting to read user agent from local cache.");
                    sharedPreferences = targetContext.getSharedPreferences("admob_user_agent", 0);
                    localCache = 1;
                }
                // A missing key yields "", which counts as empty and triggers the WebSettings read
                // below.
                String userAgent = sharedPreferences.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    K3_2.c("Reading user agent from WebSettings");
                    userAgent = WebSettings.getDefaultUserAgent(targetContext);
                    // localCache is 1 only for the local cache. A default read from WebSettings is
                    // therefore persisted there and never into the argument context's preferences.
                    if (localCache != 0) {
                        sharedPreferences.edit().putString("user_agent", userAgent).apply();
                        K3_2.c("Persisting user agent.");
                    }
                }
                return userAgent;
            case 6:
                // Blocks until the argument's future completes. An ExecutionException or
                // InterruptedException from get() leaves call() and skips the update below.
                Future future = ((i8) this.argument).k;
                if (future != null) {
                    future.get();
                }
                n6 n6Var = ((i8) this.argument).j;
                if (n6Var != null) {
                    try {
                        // Holds the target's monitor during the update. A K7 thrown inside is
                        // swallowed, and call() still returns null.
                        synchronized ((n6) this.target) {
                            G7.c((n6) this.target, G7.f(n6Var));
                        }
                    } catch (K7 unused) {
                    }
                }
                return null;
            case 7:
                return ((qa) this.argument).e(((ra) this.target).d);
            case 8:
                Object lock = ((Gc) this.target).i;
                // Flag j is read under lock i; when it is set, nothing is computed and null is
                // returned.
                synchronized (lock) {
                    obj = this.target;
                    if (((Gc) obj).j) {
                        return null;
                    }
                }
                // dc.b is called after the lock is released, with the target's f and g.
                Dc dc = (Dc) this.argument;
                Gc gc = (Gc) obj;
                return dc.b(gc.f, gc.g);
            default:
                // Kind 9 was WorkManager's work-info query, which needs work-runtime internals.
                return null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 9 releases the Room query in argument when this task is collected; every other
        // kind defers to Object.finalize.
        switch (this.kind) {
            case 9:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
