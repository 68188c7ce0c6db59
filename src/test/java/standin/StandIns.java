package standin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Registers the stand-ins as the device would have them, and fills them with media. */
public final class StandIns {
    /**
     * The current test's application, which every helper below uses.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    public final MediaStoreStandIn mediaStore;
    public final AliveSuggestionStandIn alive;
    public final SecureFolderProviderStandIn secureFolder;

    public StandIns() {
        // The app keeps its singletons in statics, which outlive one test's application
        com.samsung.android.aliveprivacy.data.model.db.AliveDatabase.instance = null;
        app.welnetix.model.WelnetixEngineModel.instance = null;
        app.pickermodel.ImageSuggestionRepository.instance = null;
        app.welnetix.model.WelnetixEngineDataSource.instance = null;
        com.samsung.android.aliveprivacy.receiver.MoveToSecureFolderCompletedReceiver.instance = null;
        app.suggestion.VideoAdapter.sharedInstance = null;
        app.suggestion.ImageAdapter.sharedInstance = null;
        app.suggestion.SuggestedVideosAdapter.instance = null;
        app.suggestion.SelectedImagesAdapter.instance = null;
        app.suggestion.SuggestedImagesAdapter.instance = null;
        app.pickermodel.VideoSuggestionRepository.instance = null;
        // Counters and flags are reset to their starting values as well as the instances, since
        // they are shared with the next test.
        app.pickermodel.VideoSuggestionRepository.updateCounter.set(0);
        app.pickermodel.VideoSuggestionRepository.initCounter.set(0);
        app.pickermodel.VideoSuggestionRepository.mediaChanged.set(false);
        app.suggestion.SuggestionCategoryAdapter.imageInstance = null;
        app.suggestion.SuggestionCategoryAdapter.videoInstance = null;
        app.suggestion.SelectedVideosAdapter.instance = null;
        com.samsung.android.knox.SemPersonaManager.secureFolderId = -1;
        app.pickermodel.ImageSuggestionRepository.updateCounter.set(0);
        app.pickermodel.ImageSuggestionRepository.initCounter.set(0);
        app.pickermodel.ImageSuggestionRepository.refreshing.set(false);
        app.pickermodel.ImageSuggestionRepository.mediaChanged.set(false);
        // A device has a primary external storage volume, user 0's emulated/0 (here in this test's own folder); Robolectric starts with none
        java.io.File storage = org.robolectric.shadows.ShadowEnvironment.addExternalDir(RuntimeEnvironment.getTempDirectory().createIfNotExists("emulated") + "/0");
        // Setting the new volume as the external storage directory lets dcimFile find other users'
        // folders beside it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        app.analytics.AnalyticsLogger.instance = null;
        app.util.AppUtils.analyticsLogger = null;
        app.logging.EventLoggerHolder.instance.bound = false;
        app.logging.EventLoggerHolder.instance.serviceMessenger = null;
        // InstallService keeps its callbacks statically, so registrations from an earlier test
        // would otherwise receive this test's results.
        com.samsung.discover.data.service.InstallService.callbackMap.clear();
        com.samsung.discover.data.service.InstallService.trackingInfoMap.clear();
        com.samsung.discover.data.service.InstallService.installCallback = null;
        com.samsung.discover.data.stubDataUtils.RequestAuthCodeActivity.idToken = null;
        com.samsung.discover.data.stubDataUtils.RequestAuthCodeActivity.authServerUrl = null;
        // This shadows nothing of the app; it makes JobIntentService look up this test's
        // JobScheduler again.
        resetStatic(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer"); // it keeps the first test's JobScheduler
        // WorkManager and androidx.startup keep the first test's instances (its context, database, JobScheduler)
        resetStatic(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance");
        resetStatic(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        resetStatic(androidx.startup.AppInitializer.class, "sInstance");
        // The system creates the app's startup provider at process start; it initialises WorkManager
        Robolectric.buildContentProvider(androidx.startup.InitializationProvider.class)
                .create(info(context.getPackageName() + ".androidx-startup"));
        mediaStore = Robolectric.buildContentProvider(MediaStoreStandIn.class).create(info("media;0@media")).get();
        alive = Robolectric.buildContentProvider(AliveSuggestionStandIn.class).create(info(AliveSuggestionStandIn.AUTHORITY)).get();
        secureFolder = Robolectric.buildContentProvider(SecureFolderProviderStandIn.class)
                .create(info(SecureFolderProviderStandIn.AUTHORITY)).get();
        // Reset on every construction so a value lowered or raised by an earlier test does not
        // carry over.
        AliveSuggestionStandIn.minCompatibleAppVersion = 0;
    }

    /** Empties a static map, or sets any other static field to null. */
    private static void resetStatic(Class<?> owner, String name) {
        // Maps are cleared in place rather than replaced, so any holder of the same map object
        // sees it empty.
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof java.util.Map) {
                ((java.util.Map<?, ?>) field.get(null)).clear();
            } else {
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test setup at once instead of leaving stale state.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while the app's threads work, until the condition holds; false if it still fails after maxMillis. */
    public static boolean poll(long maxMillis, BooleanSupplier condition) {
        // The condition is checked after each looper run and before the deadline test, so it is
        // always tried at least once, even with a maxMillis of 0.
        long end = System.currentTimeMillis() + maxMillis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                // The 20 ms pause gives the app's worker threads time to post results back to the
                // main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** As poll, and fails if the condition does not hold within maxMillis. */
    public static void await(long maxMillis, BooleanSupplier condition) {
        Assert.assertTrue("timed out", poll(maxMillis, condition));
    }

    /** As poll, and fails if the condition does not hold within 10 s. */
    public static void await(BooleanSupplier condition) {
        await(10_000, condition);
    }

    /** Setup was finished on an earlier start, leaving the identifiers as it does: ID card off but for the Indian sales codes. */
    public static void setupDone() {
        // The ID card tag is on only when isInsSalesCode reports true.
        setupDone(true, true, app.installer.CommonUtility.isInsSalesCode(), true);
    }

    /**
     * Setup was finished on an earlier start with the identifiers the user switched on (image tags 1, 2 and 6; video
     * tag 1, with video tag 2 on), saved through the app's own stores before this returns.
     */
    public static void setupDone(boolean sensitive, boolean party, boolean card, boolean video) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.data.ImageTagStore tags = new app.data.ImageTagStore(app);
        // ids and on are parallel: image tag 1 takes sensitive, 2 takes party and 6 takes card.
        long[] ids = {1, 2, 6};
        boolean[] on = {sensitive, party, card};
        for (int i = 0; i < ids.length; i++) {
            app.alive.util.ImageTag tag = new app.alive.util.ImageTag();
            tag.tagId = tag.type = ids[i];
            tag.enabled = on[i];
            // run is called on this thread rather than dispatched, so the tag is saved before the
            // loop moves on; code 2 selects the image tag store's save.
            new app.dispatch.DispatchRunnable(tags, 2, tag).run();
        }
        videoTag(1, video);
        // Video tag 2 is always saved switched on, whatever the arguments.
        videoTag(2, true);
        // initial_set_up false marks setup as done; commit writes synchronously, so the app's
        // first read sees it.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("initial_set_up", false).commit();
    }

    /** Saves a video identifier (video tag 1 is the one the app reads), switched on or off. */
    public static void videoTag(long id, boolean on) {
        app.alive.util.VideoTag videoTag = new app.alive.util.VideoTag();
        videoTag.type = videoTag.tagId = id;
        videoTag.enabled = on;
        // Run synchronously like the image tags, with code 3 for the video tag store.
        new app.dispatch.DispatchRunnable(new app.media.cache.VideoTagStore(RuntimeEnvironment.getApplication()), 3, videoTag).run();
    }

    /** The battery as Android reports it: its capacity, and the sticky broadcast with the plug type. */
    public static void battery(int level, int plugged) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The capacity answers BatteryManager's property query, while the sticky broadcast answers
        // a registerReceiver with a null receiver for ACTION_BATTERY_CHANGED.
        Shadows.shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        // The "plugged" extra is the key BatteryManager.EXTRA_PLUGGED names.
        app.sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", plugged));
    }

    /** The notification jobs pending (WorkManager schedules its own jobs at any time after the start). */
    public long notificationJobs() {
        // Jobs are filtered by the service class, because WorkManager's jobs share the same
        // JobScheduler and appear at any time.
        return context.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs().stream()
                .filter(job -> job.getService().getClassName().equals(
                        com.samsung.android.aliveprivacy.services.ScheduledNotificationsService.class.getName())).count();
    }

    private static ProviderInfo info(String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        return info;
    }

    /** Installs the Alive service app at a version. */
    public StandIns aliveService(long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.samsung.android.alive.service";
        // installPackage replaces any earlier entry for the same package, so calling this again
        // changes the version.
        info.setLongVersionCode(versionCode);
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        return this;
    }

    /** Adds a small solid PNG image (or a video row) to the device and returns its id. */
    public long media(boolean image, String name, int color) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        // Video rows also receive the PNG bytes, because the media is the same solid bitmap either
        // way.
        Uri uri = resolver.insert(image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // A 64 by 64 bitmap of one colour, written as a PNG whose quality of 100 has no effect on
        // the lossless format.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The new row's id is the last segment of the URI the insert returned.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** The bytes of the file of that name in a user's DCIM folder (150 is the Secure Folder's), or null while there is none. */
    public static byte[] dcimFile(int userId, String name) {
        try {
            // The external storage directory ends in emulated/0, so resolving a sibling picks
            // another user's volume, for example emulated/150/DCIM/name; a missing file throws and
            // gives null.
            return java.nio.file.Files.readAllBytes(android.os.Environment.getExternalStorageDirectory().toPath().resolveSibling(userId + "/DCIM/" + name));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** An image the Alive service has analysed under a tag (1 sensitive, 2 party, 6 ID card). */
    public long analysedImage(String name, int tag) throws Exception {
        // The red channel varies with the tag, so images under different tags differ: tag 1 gives
        // 40 and tag 6 gives 240.
        return suggest(true, media(true, name, Color.rgb(40 * tag, 120, 200)), tag, false);
    }

    /** A video the Alive service has analysed under video tag 1. */
    public long analysedVideo(String name) throws Exception {
        return suggest(false, media(false, name, Color.MAGENTA), 1, false);
    }

    /** The Alive service's row for an image (or video) under a tag, pending while not analysed yet; returns the media id. */
    public long suggest(boolean image, long mediaId, int tag, boolean pending) {
        ContentValues row = new ContentValues();
        // Images are keyed by media_id and videos by video_id, in line with the two tables below.
        row.put(image ? "media_id" : "video_id", mediaId);
        row.put("tag_id", tag);
        row.put("pending", pending ? 1 : 0);
        context.getContentResolver().insert(Uri.parse("content://" + AliveSuggestionStandIn.AUTHORITY + (image ? "/images" : "/videos")), row);
        return mediaId;
    }
}
