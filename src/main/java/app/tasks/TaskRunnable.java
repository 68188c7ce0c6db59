/*
 * Runs one of many small, unrelated jobs chosen by an integer type. Each job casts the single
 * stored target to the class it expects and then reads or changes that target's fields. The jobs
 * include list auto-scrolling that reposts itself each frame, draining a reference queue,
 * refreshing Room's invalidation state, starting the measurement host and engine, logging an
 * install-referrer campaign, stepping a setup progress bar, reapplying dialog paddings and
 * rebuilding a toolbar menu. Type 27 posts a new type 26 that wraps itself. A type without its own
 * case, such as 8 or 17 to 23, runs the toolbar-menu job.
 */
package app.tasks;

import analytics.internal.MeasurementEngine;
import analytics.internal.AnalyticsLogger;
import analytics.internal.AppConfig;
import analytics.internal.AppInfo;
import analytics.internal.AppHost;
import analytics.internal.WorkerScheduler;
import analytics.internal.ConfigReader;
import analytics.internal.ConfigSettings;
import analytics.internal.DatabaseTransaction;
import analytics.internal.MeasurementServiceClient;
import analytics.internal.EventService;
import analytics.internal.FeatureFlags;
import analytics.internal.FilterEvaluator;
import analytics.internal.IdentityHelper;
import analytics.internal.InstallReferrerClient;
import analytics.internal.MeasurementUtils;
import analytics.internal.LocaleInfo;
import analytics.internal.InstallReferrerServiceProxy;
import analytics.internal.ParcelUtils;
import analytics.internal.PreferenceStore;
import analytics.internal.ServiceLogger;
import analytics.internal.ServiceProvider;
import analytics.internal.SessionTracker;
import analytics.internal.TimestampHolder;
import analytics.internal.UploadScheduler;
import analytics.internal.WorkerTask;

import app.discover.ipc.ServiceConnectionHandler;

import cache.ActiveResources;
import cache.ValueSlot;

import kotlin.jvm.internal.Intrinsics;



import com.google.android.gms.common.stats.ConnectionTracker;

import androidx.room.InvalidationTracker;
import kotlin.collections.EmptySet;

import dialog.DialogController;
import dialog.DialogDelegate;
import app.compat.ToolbarActionBar;
import androidx.appcompat.view.WindowCallbackWrapper;

import app.alive.util.TaggedDelegate;

import kotlin.io.CloseableKt;

import items.ItemUpdater;

import kotlin.collections.SetsKt;

import jobs.MeasurementJob;

import listeners.CompleteListener;
import listeners.TaskListener;

import loader.Loader;

import androidx.appcompat.view.menu.MenuBuilder;

import pager.ListPager;

import pending.Pending;

import app.data.AppPreferences;

import androidx.sqlite.db.SimpleSQLiteQuery;

import receivers.MeasurementReceiverCheck;

import app.format.ResourceReference;

import scene.SetupCompleteFragment;
import scene.ToggleViewHolder;

import app.selection.TouchListenerHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.service.BaseProxy;

import timer.RepeatingTask;

import androidx.fragment.app.ListFragment;
import ui.Refresher;

import app.util.ApplicationUtil;
import app.util.FileUtil;

import setup.SetupViewModel;

import com.google.android.gms.common.wrappers.InstantApps;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;

public final class TaskRunnable implements Runnable {
   /**
    * The object the selected job acts on. Each case casts it without checking, so a type paired
    * with a target of the wrong class fails with ClassCastException when run.
    */
   public final Object target;
   // Selects which task run() performs on the target.
   public final int type;

   /**
    * The general form: the caller must pair a type code with a target of the class that case casts
    * to.
    */
   public TaskRunnable(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   /**
    * Always selects case 11, which makes the worker task's component schedule an upload. The
    * boolean argument is never read.
    */
   public TaskRunnable(WorkerTask task, boolean unused) {
      this.type = 11;
      this.target = task;
   }

   /**
    * Only the provider is kept as the target. The loader argument is not stored, so whichever case
    * the type selects sees only the provider.
    */
   public TaskRunnable(ServiceProvider provider, Loader loader, int type) {
      this.type = type;
      this.target = provider;
   }

   // Re-applies the dialog paddings when the orientation has changed since the last layout.
   private final void updatePadding() {
      DialogDelegate delegate = (DialogDelegate) this.target;
      int orientation = delegate.controller.context.getResources().getConfiguration().orientation;
      DialogController controller = delegate.controller;
      // controller.listLayoutId is used here as the orientation seen on the last call, since it is
      // set from the configuration at the end of this method. The padding work runs only when the
      // orientation differs from it, so repeated calls in the same orientation do nothing but
      // refresh that value.
      if (orientation != controller.listLayoutId) {
         View panel = controller.decor.findViewById(2131362073);
         View topView = panel.findViewById(2131362259);
         View middleView = panel.findViewById(2131362134);
         View bottomView = panel.findViewById(2131361896);
         Resources resources = controller.context.getResources();
         View firstSection = panel.findViewById(2131361928);
         View secondSection = panel.findViewById(2131362266);
         View thirdSection = panel.findViewById(2131361924);
         boolean hasFirst;
         // A section counts as present when it exists and is VISIBLE or INVISIBLE. Only GONE
         // removes it, because a GONE view takes no space in layout.
         if (firstSection != null && firstSection.getVisibility() != View.GONE) {
            hasFirst = true;
         } else {
            hasFirst = false;
         }

         boolean hasSecond;
         if (secondSection != null && secondSection.getVisibility() != View.GONE) {
            hasSecond = true;
         } else {
            hasSecond = false;
         }

         boolean hasThird;
         if (thirdSection != null && thirdSection.getVisibility() != View.GONE) {
            hasThird = true;
         } else {
            hasThird = false;
         }

         View customPanel = controller.customPanel;
         boolean hasCustom = customPanel != null && customPanel.getVisibility() != View.GONE;
         // The panel drops its top padding when the first section stands alone or when a visible
         // custom panel is shown. For example, first visible with second and third GONE gives
         // true, false, false, so the padding is 0.
         if (hasFirst && !hasSecond && !hasThird || hasCustom) {
            panel.setPadding(0, 0, 0, 0);
         } else {
            panel.setPadding(0, resources.getDimensionPixelSize(2131165625), 0, 0);
         }

         if (topView != null) {
            // The top view loses its bottom padding only in the first-and-second-without-third
            // layout. Its left and right insets use the same dimension in both branches.
            if (hasFirst && hasSecond && !hasThird) {
               topView.setPadding(resources.getDimensionPixelSize(2131165621), 0, resources.getDimensionPixelSize(2131165621), 0);
            } else {
               topView.setPadding(resources.getDimensionPixelSize(2131165621), 0, resources.getDimensionPixelSize(2131165621), resources.getDimensionPixelSize(2131165624));
            }
         }

         if (middleView != null) {
            middleView.setPadding(resources.getDimensionPixelSize(2131165595), 0, resources.getDimensionPixelSize(2131165594), resources.getDimensionPixelSize(2131165590));
         }

         if (bottomView != null) {
            bottomView.setPadding(resources.getDimensionPixelSize(2131165598), 0, resources.getDimensionPixelSize(2131165598), resources.getDimensionPixelSize(2131165597));
         }

         // Requests a new layout pass on the delegate's view so the changed paddings are measured
         // and drawn.
         delegate.view.requestLayout();
      }

      // This runs outside the if, so after every call the stored value matches the current
      // orientation. That is what lets the comparison above detect the next change.
      DialogController current = delegate.controller;
      current.listLayoutId = current.context.getResources().getConfiguration().orientation;
   }

   /**
    * Reads the first column of every row flagged invalidated = 1 in Room's modification log into a
    * set. Only if that set is non-empty does it run the tracker's cleanup statement. Case 16 calls
    * this inside a write transaction, so the read and the cleanup commit or roll back together.
    * When nothing is flagged, an empty set is returned and no statement runs.
    */
   public Set collectInvalidatedIds() {
      InvalidationTracker tracker = (InvalidationTracker) this.target;
      Set ids = SetsKt.createSetBuilder();
      Cursor cursor = tracker.getDatabase$room_runtime_release().query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);

      // If reading throws, closeFinally closes the cursor, attaches any failure from close to the
      // original error as suppressed, and the original error is rethrown. On success the cursor is
      // closed after the loop with no pending error.
      try {
         while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
         }
      } catch (Throwable error) {
         try {
            throw error;
         } finally {
            CloseableKt.closeFinally(cursor, error);
         }
      }

      CloseableKt.closeFinally(cursor, null);
      // build() finishes the builder. Both the emptiness check and the return value use the
      // finished set.
      ids = SetsKt.build(ids);
      if (!ids.isEmpty()) {
         if (((InvalidationTracker) this.target).getCleanupStatement$room_runtime_release() == null) {
            throw new IllegalStateException("Required value was null.".toString());
         }

         SupportSQLiteStatement statement = ((InvalidationTracker) this.target).getCleanupStatement$room_runtime_release();
         if (statement == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
         }

         // Runs the compiled cleanup statement once for the whole batch. The affected row count it
         // returns is ignored.
         statement.executeUpdateDelete();
      }

      return ids;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0: {
            // Handles one frame of an edge auto-scroll. While animating is true, it scrolls the
            // list by a time-scaled amount and posts itself for the next frame. Once animating is
            // false, the frame loop ends, because nothing is reposted.
            ListViewAutoScroller autoScroller = (ListViewAutoScroller) this.target;
            if (autoScroller.animating) {
               boolean needsReset = autoScroller.needsReset;
               ScrollState state = autoScroller.scrollState;
               // A reset restarts the ramp from now. stopTime -1 means no stop has been requested
               // yet.
               if (needsReset) {
                  autoScroller.needsReset = false;
                  long now = state.startTime = AnimationUtils.currentAnimationTimeMillis();
                  state.stopTime = -1L;
                  state.deltaTime = now;
                  state.stopValue = 0.5F;
               }

               // Stops after a requested stop plus the effective ramp-down time has passed, or as
               // soon as shouldAnimate() returns false. A stopTime of -1 never satisfies the first
               // test.
               if (state.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.effectiveRampDown || !autoScroller.shouldAnimate()) {
                  autoScroller.animating = false;
               } else {
                  boolean needsCancel = autoScroller.needsCancel;
                  View targetView = autoScroller.targetView;
                  // A synthetic ACTION_CANCEL ends whatever touch gesture the target view is
                  // tracking. The flag is cleared first, so the cancel is sent only once until it
                  // is requested again.
                  if (needsCancel) {
                     autoScroller.needsCancel = false;
                     long uptime = SystemClock.uptimeMillis();
                     MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                     targetView.onTouchEvent(cancelEvent);
                     cancelEvent.recycle();
                  }

                  // A deltaTime of 0 means the state was never started, and no delta can be
                  // computed.
                  if (state.deltaTime == 0L) {
                     throw new RuntimeException("Cannot compute scroll delta before calling start()");
                  }

                  long now = AnimationUtils.currentAnimationTimeMillis();
                  float value = state.valueAt(now);
                  long elapsed = now - state.deltaTime;
                  // deltaTime is reused as the time of the previous frame. Each frame therefore
                  // scrolls only for the time since the last frame, not since the start.
                  state.deltaTime = now;
                  // value*4 - 4*value*value equals 4v(1-v). It is 0 at v = 0 and at v = 1, and
                  // peaks at 1 when v = 0.5. For example, 16 ms elapsed, value 0.5 and
                  // targetVelocityY 0.2 give 16 * 1.0 * 0.2 = 3.2, which the int cast truncates to
                  // 3.
                  int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * state.targetVelocityY);
                  autoScroller.listView.scrollListBy(delta);
                  // Reposting this same instance keeps the loop going one frame at a time until
                  // the stop test above succeeds.
                  targetView.postOnAnimation(this);
               }
            }

            return;
         }
         case 1: {
            // Sets fullPanel and replays the last pull position on the glow. It then queues
            // message 1 on the glow's handler after 700 ms; what that message does is decided by
            // the handler.
            PullGlow glow = (PullGlow) this.target;
            glow.fullPanel = true;
            glow.onPull(glow.pullX, glow.pullY);
            glow.handler.sendEmptyMessageDelayed(1, 700L);
            return;
         }
         case 2: {
            // Runs the repeating task once and then calls finish(). finish() therefore sees the
            // work already done.
            RepeatingTask task = (RepeatingTask) this.target;
            task.run();
            task.finish();
            return;
         }
         case 3:
            ((ListPager) this.target).setPage(0);
            return;
         case 4: {
            // Hands the pending item back to its own dispatcher for delivery.
            Pending pending = (Pending) this.target;
            pending.dispatcher.dispatch(pending);
            return;
         }
         case 5: {
            // Reports the list view to its own focus handling as a newly available focusable view,
            // which allows focus to move into the list.
            ViewGroup group = ((ListFragment) this.target).getListView();
            group.focusableViewAvailable(group);
            return;
         }
         case 6:
            ((Refresher) this.target).refresh();
            return;
         case 7:
            ((ItemUpdater) this.target).setPosition(0);
            return;
         case 9:
            // Calls a named method on an external content provider, passing no argument and no
            // extras. Any failure, including an unknown authority, is only printed, so this job
            // never throws.
            try {
               ((Context) this.target).getContentResolver().call("com.samsung.knox.securefolder.externalprovider", "EnableSecureFolderShortcut", null, null);
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         case 10: {
            // Drains the reference queue until the thread is interrupted, which restores the flag
            // and ends it.
            ActiveResources slot = (ActiveResources) this.target;
            while (true) {
               try {
                  while (true) {
                     // remove() blocks until a reference is enqueued and then hands it to cleanup.
                     // The inner loop never ends normally, so the thread stays busy here until it
                     // is interrupted.
                     slot.cleanup((ResourceReference) slot.referenceQueue.remove());
                  }
               } catch (InterruptedException e) {
                  Thread.currentThread().interrupt();
                  return;
               }
            }
         }
         case 11:
            ((WorkerTask) this.target).component.scheduleUpload();
            return;
         case 12: {
            // Runs in two phases on the measurement worker thread. First, a binder call asks the
            // install-referrer service for this package's referrer. Second, the returned bundle is
            // validated and a campaign event is logged. A missing service, a null reply or any
            // exception leaves referrerBundle null, so the second phase does nothing.
            InstallReferrerClient client = (InstallReferrerClient) ((ServiceConnectionHandler) this.target).target;
            Bundle referrerBundle = null;
            WorkerScheduler scheduler = client.reporter.scheduler;
            AppHost.checkNotNull(scheduler);
            scheduler.checkOnWorkerThread();
            if (client.service == null) {
               AnalyticsLogger logger = client.reporter.logger;
               AppHost.checkNotNull(logger);
               logger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
            } else {
               Bundle request = new Bundle();
               // The request carries only this app's package name, under the key package_name.
               request.putString("package_name", client.reporter.context.getPackageName());
               try {
                  BaseProxy proxy = (InstallReferrerServiceProxy) client.service;
                  // The request bundle is written into a parcel and sent through transactAndRead.
                  // The reply parcel is recycled once the response bundle has been read out of it.
                  Parcel data = proxy.createRequest();
                  ParcelUtils.write(data, request);
                  Parcel reply = proxy.transactAndRead(data, 1);
                  Bundle response = (Bundle) ParcelUtils.read(reply, Bundle.CREATOR);
                  reply.recycle();
                  if (response == null) {
                     AnalyticsLogger logger = client.reporter.logger;
                     AppHost.checkNotNull(logger);
                     logger.error.log("Install Referrer Service returned a null response");
                  } else {
                     referrerBundle = response;
                  }
               } catch (Exception e) {
                  AnalyticsLogger logger = client.reporter.logger;
                  AppHost.checkNotNull(logger);
                  logger.error.logValue(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
               }
            }

            InstallReferrerClient referrerClient = (InstallReferrerClient) ((ServiceConnectionHandler) this.target).target;
            AppHost reporter = referrerClient.reporter;
            WorkerScheduler store = reporter.scheduler;
            AppHost.checkNotNull(store);
            store.checkOnWorkerThread();
            if (referrerBundle != null) {
               // The service gives times in seconds, and this converts them to milliseconds; for
               // example, 1500 becomes 1500000. A missing key reads as 0, which ends processing
               // with an error.
               long installBegin = referrerBundle.getLong("install_begin_timestamp_seconds", 0L) * 1000L;
               if (installBegin == 0L) {
                  AnalyticsLogger logger = reporter.logger;
                  AppHost.checkNotNull(logger);
                  logger.error.log("Service response is missing Install Referrer install timestamp");
                  return;
               }

               String referrer = referrerBundle.getString("install_referrer");
               // An absent or empty install_referrer ends processing with an error. The parsing
               // below therefore always receives a non-empty string.
               if (referrer == null || referrer.isEmpty()) {
                  AnalyticsLogger logger = reporter.logger;
                  AppHost.checkNotNull(logger);
                  logger.error.log("No referrer defined in install referrer response");
                  return;
               }

               AnalyticsLogger logger = reporter.logger;
               AppHost.checkNotNull(logger);
               logger.info.logValue(referrer, "InstallReferrer API result");
               MeasurementUtils finder = reporter.finder;
               AppHost.checkInitialized(finder);
               // Prefixing a question mark turns the raw referrer into a URI query string for
               // parseReferrer; for example, a=b becomes ?a=b. A null result means no campaign
               // parameters were found.
               Bundle params = finder.parseReferrer(Uri.parse(referrer.length() != 0 ? "?".concat(referrer) : new String("?")));
               if (params == null) {
                  AppHost.checkNotNull(logger);
                  logger.error.log("No campaign params defined in install referrer result");
                  return;
               }

               String medium = params.getString("medium");
               // Only some mediums require a click time. A null medium, or one equal to "(not
               // set)" or "organic" in any letter case, skips this check. Any other medium without
               // referrer_click_timestamp_seconds aborts the campaign.
               if (medium != null && !"(not set)".equalsIgnoreCase(medium) && !"organic".equalsIgnoreCase(medium)) {
                  long clickTime = referrerBundle.getLong("referrer_click_timestamp_seconds", 0L) * 1000L;
                  if (clickTime == 0L) {
                     AppHost.checkNotNull(logger);
                     logger.error.log("Install Referrer is missing click timestamp for ad campaign");
                     return;
                  }

                  params.putLong("click_timestamp", clickTime);
               }

               PreferenceStore preferences = reporter.preferences;
               AppHost.checkInitialized(preferences);
               // The install-begin time serves as the duplicate key. If it equals the stored
               // campaign timestamp, this install was already logged and no event is sent.
               if (installBegin == preferences.campaignTimestamp.get()) {
                  AppHost.checkNotNull(logger);
                  logger.info.log("Campaign has already been logged");
                  return;
               }

               params.putString("_cis", "referrer API");
               PreferenceStore campaignStore = reporter.preferences;
               AppHost.checkInitialized(campaignStore);
               // The timestamp is saved before the event is logged, so a later run with the same
               // response is treated as a duplicate.
               campaignStore.campaignTimestamp.set(installBegin);
               EventService eventService = reporter.eventService;
               AppHost.checkInitialized(eventService);
               eventService.logEvent("auto", "_cmp", params);
               // Unbinding happens only after a campaign event has been logged. Each early return
               // above, and a null bundle, leave the connection as it was.
               if (referrerClient.connection != null) {
                  ConnectionTracker.getInstance();
                  Context context = reporter.context;
                  ServiceConnectionHandler connection = referrerClient.connection;
                  context.unbindService(connection);
               }
            }

            return;
         }
         case 13: {
            // Initializes the measurement host on its worker thread. It builds and initializes the
            // locale, identity, session and service-client components, then initializes the shared
            // utils, the preference store and the identity store once each. Next it logs startup
            // hints and compares the component counts. Finally it reconciles stored ids and starts
            // collection when uploading is ready.
            AppHost reporter = (AppHost) this.target;
            WorkerScheduler scheduler = reporter.scheduler;
            AppHost.checkNotNull(scheduler);
            scheduler.checkOnWorkerThread();
            String debugTag = (String) FeatureFlags.debugTagFlag.get();
            LocaleInfo localeInfo = new LocaleInfo(reporter);
            localeInfo.initialize();
            reporter.localeInfo = localeInfo;
            IdentityHelper identityHelper = new IdentityHelper(reporter);
            identityHelper.initialize();
            reporter.identityHelper = identityHelper;
            SessionTracker sessionTracker = new SessionTracker(reporter);
            sessionTracker.initialize();
            reporter.sessionTracker = sessionTracker;
            MeasurementServiceClient serviceClient = new MeasurementServiceClient(reporter);
            serviceClient.initialize();
            reporter.serviceClient = serviceClient;
            MeasurementUtils finder = reporter.finder;
            // Each of these three components throws if initialized twice. On success, each
            // increments its owner's initializedCount, and the reporter's count is compared with
            // pendingInitCount further on.
            if (finder.initialized) {
               throw new IllegalStateException("Can't initialize twice");
            }

            finder.initialize();
            AppHost finderOwner = finder.owner;
            finderOwner.initializedCount++;
            finder.initialized = true;
            PreferenceStore preferences = reporter.preferences;
            if (preferences.initialized) {
               throw new IllegalStateException("Can't initialize twice");
            }

            preferences.initializeStore();
            preferences.owner.initializedCount++;
            preferences.initialized = true;
            reporter.referrerClient = new InstallReferrerClient(reporter);
            IdentityHelper storedHelper = reporter.identityHelper;
            if (storedHelper.initialized) {
               throw new IllegalStateException("Can't initialize twice");
            }

            storedHelper.initializeStore();
            storedHelper.owner.initializedCount++;
            storedHelper.initialized = true;
            AnalyticsLogger logger = reporter.logger;
            AppHost.checkNotNull(logger);
            AppConfig appConfig = reporter.appConfig;
            ConfigSettings settings = appConfig.host.settings;
            Long version = 12780L;
            ServiceLogger startup = logger.info;
            startup.logValue(version, "App measurement is starting up, version");
            AppHost.checkNotNull(logger);
            startup.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
            identityHelper.checkInitialized();
            String appId = identityHelper.appId;
            String message;
            // Picks one of two hints. If appId is non-empty and equals the configured debug app,
            // the hint says fast debug logging is already on. Otherwise it shows the command with
            // the app id appended: a null appId appears as the word null, and an empty one leaves
            // the command without an id.
            if (TextUtils.isEmpty(appId) ? false : finderOwner.appConfig.getDebugApp().equals(appId)) {
               AppHost.checkNotNull(logger);
               message = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";
            } else {
               AppHost.checkNotNull(logger);
               String appIdText = String.valueOf(appId);
               message = appIdText.length() != 0
                     ? "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(appIdText)
                     : new String("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ");
            }

            startup.log(message);
            AppHost.checkNotNull(logger);
            logger.debug.log("Debug-level message logging enabled");
            // A count mismatch is only logged. Startup continues, and initialized is still set to
            // true.
            if (reporter.pendingInitCount != reporter.initializedCount) {
               AppHost.checkNotNull(logger);
               Integer expected = reporter.pendingInitCount;
               Integer initialized = reporter.initializedCount;
               logger.error.logValues("Not all components initialized", expected, initialized);
            }

            reporter.initialized = true;
            WorkerScheduler store = reporter.scheduler;
            AppHost.checkNotNull(store);
            store.checkOnWorkerThread();
            AppHost.checkInitialized(preferences);
            TimestampHolder installTimestamp = preferences.installTimestamp;
            // A zero install timestamp means none was stored, so the first run records the current
            // time and later runs keep that value.
            if (installTimestamp.get() == 0L) {
               installTimestamp.set(System.currentTimeMillis());
            }

            TimestampHolder firstOpenTimestamp = preferences.firstOpenTimestamp;
            long storedFirstOpen = firstOpenTimestamp.get();
            long firstOpenTime = reporter.firstOpenTime;
            // First-open time is written only when the stored value is zero. After that it is
            // kept, except that the GMP app id change path below writes it again.
            if (storedFirstOpen == 0L) {
               AppHost.checkNotNull(logger);
               Long firstOpen = firstOpenTime;
               logger.info.logValue(firstOpen, "Persisting first open");
               firstOpenTimestamp.set(firstOpenTime);
            }

            // When uploading is not ready but measurement is enabled, each missing permission,
            // receiver or job service is logged separately, followed by a final upload error. When
            // uploading is not ready and measurement is disabled, nothing is logged.
            if (!reporter.isReadyToUpload()) {
               if (reporter.isMeasurementEnabled()) {
                  AppHost.checkInitialized(finder);
                  if (!finder.hasPermission("android.permission.INTERNET")) {
                     AppHost.checkNotNull(logger);
                     logger.error.log("App is missing INTERNET permission");
                  }

                  if (!finder.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                     AppHost.checkNotNull(logger);
                     logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                  }

                  Context context = reporter.context;
                  // The receiver and job-service checks are skipped for instant apps and when the
                  // app config reports that it runs service-side.
                  if (!InstantApps.isInstantApp(context) && !appConfig.isServiceSide()) {
                     if (!MeasurementReceiverCheck.isReceiverEnabled(context)) {
                        AppHost.checkNotNull(logger);
                        logger.error.log("AppMeasurementReceiver not registered/enabled");
                     }

                     // serviceEnabled starts true. It is cleared when there is no package manager,
                     // when the service is not found, or when the service is declared but
                     // disabled.
                     boolean serviceEnabled = true;
                     try {
                        PackageManager packageManager = context.getPackageManager();
                        if (packageManager != null) {
                           ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementJobService"), 0);
                           if (serviceInfo == null || !serviceInfo.enabled) {
                              serviceEnabled = false;
                           }
                        } else {
                           serviceEnabled = false;
                        }
                     } catch (PackageManager.NameNotFoundException e) {
                        serviceEnabled = false;
                     }

                     if (!serviceEnabled) {
                        AppHost.checkNotNull(logger);
                        logger.error.log("AppMeasurementService not registered/enabled");
                     }
                  }

                  AppHost.checkNotNull(logger);
                  logger.error.log("Uploading is not possible. App measurement disabled");
               }
            } else {
               IdentityHelper currentIds = reporter.getIdentityHelper();
               currentIds.checkInitialized();
               boolean noGmpAppId = TextUtils.isEmpty(currentIds.gmpAppId);
               ValueSlot storedIdSlot = preferences.storedIdSlot;
               // Reconciles the stored gmp_app_id. If none is stored, the current one is saved. If
               // a different one is stored, all collection preferences are cleared except the
               // measurement flag, the service connection is reset and reopened, the new id is
               // saved, first open is rewritten, and the stored id slot is emptied. An empty
               // current id skips all of this.
               if (!noGmpAppId) {
                  preferences.checkThread();
                  String savedGmpAppId = preferences.getPreferences().getString("gmp_app_id", null);
                  if (savedGmpAppId == null) {
                     IdentityHelper ids = reporter.getIdentityHelper();
                     ids.checkInitialized();
                     String gmpAppId = ids.gmpAppId;
                     preferences.checkThread();
                     SharedPreferences.Editor editor = preferences.getPreferences().edit();
                     editor.putString("gmp_app_id", gmpAppId);
                     editor.apply();
                  } else {
                     IdentityHelper ids = reporter.getIdentityHelper();
                     ids.checkInitialized();
                     if (!savedGmpAppId.equals(ids.gmpAppId)) {
                        AppHost.checkNotNull(logger);
                        logger.info.log("Rechecking which service to use due to a GMP App Id change");
                        preferences.checkThread();
                        preferences.getLogger().info.log("Clearing collection preferences.");
                        // The measurement flag is read before clear() wipes the preferences and is
                        // written back afterwards. Only a stored setting survives; an absent flag
                        // stays absent rather than becoming true.
                        boolean hasMeasurementFlag = preferences.getPreferences().contains("measurement_enabled");
                        boolean measurementEnabled;
                        if (hasMeasurementFlag) {
                           preferences.checkThread();
                           measurementEnabled = preferences.getPreferences().getBoolean("measurement_enabled", true);
                        } else {
                           measurementEnabled = true;
                        }

                        SharedPreferences.Editor editor = preferences.getPreferences().edit();
                        editor.clear();
                        editor.apply();
                        if (hasMeasurementFlag) {
                           preferences.setMeasurementEnabled(measurementEnabled);
                        }

                        reporter.serviceClient.resetConnection();
                        reporter.serviceClient.connectToService();
                        IdentityHelper newIds = reporter.getIdentityHelper();
                        newIds.checkInitialized();
                        String gmpAppId = newIds.gmpAppId;
                        preferences.checkThread();
                        SharedPreferences.Editor idEditor = preferences.getPreferences().edit();
                        idEditor.putString("gmp_app_id", gmpAppId);
                        idEditor.apply();
                        firstOpenTimestamp.set(firstOpenTime);
                        // The slot is cleared only when it holds a value. Putting a null string
                        // under its key removes that entry from SharedPreferences, and the cached
                        // value is dropped as well.
                        if (!MeasurementUtils.stringsEqual(null, (String) storedIdSlot.value)) {
                           SharedPreferences.Editor slotEditor = ((PreferenceStore) storedIdSlot.owner).getPreferences().edit();
                           slotEditor.putString((String) storedIdSlot.key, null);
                           slotEditor.apply();
                           storedIdSlot.value = null;
                        }
                     }
                  }
               }

               EventService eventService = reporter.eventService;
               AppHost.checkInitialized(eventService);
               // The slot loads lazily. The first read pulls the value from its owner's
               // preferences and marks the slot loaded; later reads use the cached value.
               if (!storedIdSlot.loaded) {
                  storedIdSlot.loaded = true;
                  storedIdSlot.value = ((PreferenceStore) storedIdSlot.owner).getPreferences().getString((String) storedIdSlot.key, null);
               }

               String storedId = (String) storedIdSlot.value;
               eventService.storedId.set(storedId);
               IdentityHelper appIds = reporter.getIdentityHelper();
               appIds.checkInitialized();
               if (!TextUtils.isEmpty(appIds.gmpAppId)) {
                  boolean enabled = reporter.isMeasurementEnabled();
                  // The deferred-collection setting is written only when the store has no
                  // deferred_analytics_collection entry and the config does not report deferral.
                  // It is then set to the opposite of measurement enabled.
                  if (!preferences.deferredPrefs.contains("deferred_analytics_collection") && !appConfig.isCollectionDeferred()) {
                     preferences.setDeferredCollection(!enabled);
                  }

                  IdentityHelper flagIds = reporter.getIdentityHelper();
                  flagIds.checkInitialized();
                  String flagAppId = flagIds.appId;
                  // Collection starts when the deferred flag is off for this app id. It also
                  // starts when measurement is enabled, even if the flag is on.
                  if (!appConfig.isEnabled(flagAppId, FeatureFlags.deferredFlag) || enabled) {
                     AppHost.checkInitialized(eventService);
                     eventService.startCollection();
                  }

                  MeasurementServiceClient handler = reporter.serviceClient();
                  AtomicReference reference = new AtomicReference<>();
                  handler.checkThread();
                  handler.checkInitialized();
                  // The request is built with false and wrapped in a job that is handed to the
                  // client's task runner. The AtomicReference is passed along to receive a result,
                  // but nothing here reads it.
                  AppInfo appInfo = handler.buildRequest(false);
                  handler.runTask(new MeasurementJob(handler, reference, appInfo, 4, false));
               }
            }

            return;
         }
         case 14: {
            // Starts the measurement engine on the host worker thread. It creates and starts the
            // database transaction, the filter evaluator and the upload scheduler in that order,
            // links the config reader to the app config, and creates the worker task. It then logs
            // if the upload component counts differ, marks the engine ready, starts the uploader,
            // records the install time if missing and schedules an upload.
            MeasurementEngine controller = (MeasurementEngine) this.target;
            AppHost reporter = controller.host;
            WorkerScheduler scheduler = reporter.scheduler;
            AppHost.checkNotNull(scheduler);
            scheduler.checkOnWorkerThread();
            DatabaseTransaction transaction = new DatabaseTransaction(controller);
            transaction.start();
            controller.transaction = transaction;
            ConfigReader configReader = controller.configReader;
            reporter.appConfig.listener = configReader;
            FilterEvaluator filterEvaluator = new FilterEvaluator(controller, 0);
            filterEvaluator.start();
            controller.filterEvaluator = filterEvaluator;
            UploadScheduler uploadScheduler = new UploadScheduler(controller);
            uploadScheduler.start();
            controller.uploadScheduler = uploadScheduler;
            controller.workerTask = new WorkerTask(controller);
            if (controller.expectedUploads != controller.initializedUploads) {
               AnalyticsLogger logger = reporter.logger;
               AppHost.checkNotNull(logger);
               Integer expected = controller.expectedUploads;
               Integer initialized = controller.initializedUploads;
               logger.error.logValues("Not all upload components initialized", expected, initialized);
            }

            // ready is set before startUpload and scheduleUpload run. A count mismatch above is
            // only logged, so the engine starts anyway.
            controller.ready = true;
            AppHost owner = controller.host;
            WorkerScheduler store = owner.scheduler;
            AppHost.checkNotNull(store);
            store.checkOnWorkerThread();
            controller.getUploader().startUpload();
            PreferenceStore preferences = owner.preferences;
            AppHost.checkInitialized(preferences);
            if (preferences.installTimestamp.get() == 0L) {
               long now = System.currentTimeMillis();
               preferences.installTimestamp.set(now);
            }

            controller.scheduleUpload();
            return;
         }
         case 15:
            // notifyComplete runs while the task's lock is held. A caller that clears or replaces
            // the listener under the same lock therefore waits until the notification has
            // finished, and a null listener means nobody is notified.
            synchronized (((TaskListener) this.target).lock) {
               CompleteListener listener = (CompleteListener) ((TaskListener) this.target).listener;
               if (listener != null) {
                  listener.notifyComplete();
               }
            }
            return;
         case 16: {
            // Refreshes Room's invalidation state while holding the database's close lock. It does
            // nothing unless the tracker is initialized, a refresh is pending and the database is
            // not read-only. Otherwise it collects the invalidated table ids inside a transaction,
            // releases the lock and notifies every observer with them.
            InvalidationTracker tracker = (InvalidationTracker) this.target;
            Lock lock = tracker.getDatabase$room_runtime_release().getCloseLock$room_runtime_release();
            Intrinsics.checkNotNullExpressionValue(lock, "readWriteLock.readLock()");
            lock.lock();
            Set invalidated;
            try {
               // compareAndSet(true, false) lets only one of several queued runs claim a pending
               // refresh; the others see false and return. The finally block still releases the
               // lock on every one of these returns.
               if (!tracker.ensureInitialization$room_runtime_release() || !tracker.getPendingRefresh().compareAndSet(true, false) || tracker.getDatabase$room_runtime_release().getOpenHelper().getWritableDatabase().isReadOnly()) {
                  return;
               }

               SupportSQLiteDatabase session = tracker.getDatabase$room_runtime_release().getOpenHelper().getWritableDatabase();
               // The read and cleanup in collectInvalidatedIds share this transaction.
               // setTransactionSuccessful is reached only if both succeed; otherwise
               // endTransaction rolls back.
               session.beginTransaction();
               try {
                  invalidated = collectInvalidatedIds();
                  session.setTransactionSuccessful();
               } finally {
                  session.endTransaction();
               }
            } catch (IllegalStateException e) {
               Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
               invalidated = EmptySet.INSTANCE;
            } catch (SQLiteException e) {
               Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
               invalidated = EmptySet.INSTANCE;
            } finally {
               lock.unlock();
            }

            if (!invalidated.isEmpty()) {
               InvalidationTracker monitor = (InvalidationTracker) this.target;
               // Observers are notified while the observer map's monitor is held. Code that adds
               // or removes observers while synchronizing on the map waits until every observer
               // has been told.
               synchronized (monitor.getObserverMap$room_runtime_release()) {
                  Iterator iterator = monitor.getObserverMap$room_runtime_release().iterator();
                  while (true) {
                     Iterator observerIterator = iterator;
                     if (!observerIterator.hasNext()) {
                        return;
                     }

                     ((InvalidationTracker.ObserverWrapper) ((Map.Entry) observerIterator.next()).getValue()).notifyByTableInvalidStatus$room_runtime_release(invalidated);
                  }
               }
            }

            return;
         }
         case 24: {
            // Handles one frame of a drag-driven scroll. While the helper's OverScroller still
            // computes an offset, the recycler view scrolls vertically by the clamped velocity,
            // the range is extended toward the last touch point, and the helper's runnable is
            // posted for the next frame. Once the scroller has finished, nothing is posted and the
            // loop ends.
            TouchListenerHelper helper = (TouchListenerHelper) this.target;
            TaggedDelegate scroller = helper.scroller;
            if (scroller != null && ((OverScroller) scroller.target).computeScrollOffset()) {
               int velocity = helper.velocity;
               // Clamping limits each frame to 16 pixels in either direction. For example,
               // velocity 40 gives 16, -30 gives -16, -5 gives -5, and 0 takes the max branch and
               // gives 0.
               int step = velocity > 0 ? Math.min(velocity, 16) : Math.max(velocity, -16);
               helper.recyclerView.scrollBy(0, step);
               float velocityX = helper.lastX;
               // Float.MIN_VALUE marks an unset velocity. extendRangeTo runs only when both axes are
               // set.
               if (velocityX != Float.MIN_VALUE) {
                  float velocityY = helper.lastY;
                  if (velocityY != Float.MIN_VALUE) {
                     helper.extendRangeTo(helper.recyclerView, velocityX, velocityY);
                  }
               }

               View view = helper.recyclerView;
               TaskRunnable scrollRunnable = helper.scrollRunnable;
               view.postOnAnimation(scrollRunnable);
            }

            return;
         }
         case 25: {
            ToggleViewHolder holder = (ToggleViewHolder) this.target;
            holder.container.setPressed(false);
            holder.container.setFocusable(false);
            holder.container.setClickable(false);
            return;
         }
         case 26: {
            // The target here is the type-27 runnable that posted this task, so the fragment sits
            // one level deeper. The bar receives the fragment's progress at run time, which may
            // already be higher than when the post was made.
            SetupCompleteFragment fragment = (SetupCompleteFragment) ((TaskRunnable) this.target).target;
            fragment.progressBar.setProgress(fragment.progress);
            return;
         }
         case 27: {
            // Steps the progress up to 100, then leaves setup for the suggestion screen.
            SetupCompleteFragment fragment;
            while (true) {
               fragment = (SetupCompleteFragment) this.target;
               int progress = fragment.progress;
               if (progress >= 100) {
                  break;
               }

               fragment.progress = progress + 1;
               // The bar is not touched from this loop. Each step posts a type-26 task to the
               // fragment's handler, and that task does the update.
               fragment.handler.post(new TaskRunnable(26, this));

               try {
                  Thread.sleep(35L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
            }

            // The hand-off runs only while the fragment still has an activity. was_first_launch is
            // read before initial_set_up is set to false, so the extra carries the old value. All
            // of the app's scheduled jobs are cancelled, and the notification state is reset to
            // false and -1 before the next screen starts and this activity finishes.
            if (fragment.getActivity() != null) {
               SetupViewModel viewModel = fragment.viewModel;
               Intent intent = new Intent(ApplicationUtil.getAppContext(), SuggestionActivity.class);
               AppPreferences preferences = viewModel.settings;
               intent.putExtra("was_first_launch", preferences.isInitialSetUp());
               ((SharedPreferences) ((TaggedDelegate) preferences.value).target).edit().putBoolean("initial_set_up", false).apply();
               ApplicationUtil.getAppContext().getSystemService(JobScheduler.class).cancelAll();
               preferences.setNotificationsScheduled(false);
               preferences.setLastNotificationsScheduled(-1L);
               FileUtil.printDebug("SetupCompleteViewModel", "cancelled all scheduled notifications jobs");
               fragment.startActivity(intent);
               fragment.getActivity().finish();
            }

            return;
         }
         case 28:
            this.updatePadding();
            return;
         default: {
            // Rebuilds the toolbar action bar's menu. It clears the menu, lets the wrapped window
            // callback create the menu for panel 0, then lets the wrapper prepare it. If either
            // step returns false, the menu is cleared again and stays empty.
            ToolbarActionBar host = (ToolbarActionBar) this.target;
            Menu menu = host.getMenu();
            MenuBuilder updatableMenu;
            // Only a MenuBuilder can pause item-change dispatch. For any other Menu, the rebuild
            // runs without pausing.
            if (menu instanceof MenuBuilder) {
               updatableMenu = (MenuBuilder) menu;
            } else {
               updatableMenu = null;
            }

            if (updatableMenu != null) {
               // The dispatch stop and restart are paired through finally, even when a callback
               // throws.
               updatableMenu.stopDispatchingItemsChanged();
            }

            try {
               menu.clear();
               WindowCallbackWrapper panel = host.windowCallback;
               // The || short-circuits, so preparation is skipped whenever creation returns false.
               // Creation goes to the wrapped callback directly, while preparation goes through
               // the wrapper.
               if (!panel.getWrapped().onCreatePanelMenu(0, menu) || !panel.onPreparePanel(0, null, menu)) {
                  menu.clear();
               }
            } finally {
               if (updatableMenu != null) {
                  updatableMenu.startDispatchingItemsChanged();
               }
            }

            return;
         }
      }
   }
}
