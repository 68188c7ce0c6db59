/*
 * Robolectric tests of the wand refresh flow: a tap on a card's wand starts
 * RefreshSuggestionsService or RefreshVideoSuggestionsService, which sends a refresh call with the
 * identifier flags to the provider recorded in s.alive, and the card reloads when new suggestions
 * arrive. The view model's refresh state reads 101 after a start, 100 once the refresh is done or
 * stopped, and 201 while a video refresh waits for the image refresh. The tests also cover the
 * refusal toasts, the confirmation before the first video refresh, stopping leftover services when
 * the screen opens, and the delayed start after a stop. started drains the recorded service
 * starts, so the order of its calls matters.
 */
package app.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIns.await;
import static standin.StandIns.battery;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import androidx.appcompat.app.AlertDialog;
import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;
import standin.AliveSuggestionStandIn;
import standin.StandIns;

/** The wand buttons on the main screen's image and video cards. */
@RunWith(RobolectricTestRunner.class)
public class RefreshSuggestionsTest {
    StandIns s;
    Application app;

    @Before
    public void setUp() throws Exception {
        s = new StandIns().aliveService(1100301003L);
        app = (Application) s.context;
        StandIns.setupDone();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // A level of 80 keeps the wand clear of the low-battery refusal.
        battery(80, 0);
    }

    /** A media file the Alive service has not analysed yet. */
    void pending(boolean image, String name, int tag) throws Exception {
        // s.media creates the file, and s.suggest registers it under the given tag.
        s.suggest(image, s.media(image, name, 0xff336699), tag, true);
    }

    /** The last start of this service since the previous look, or null. */
    Intent started(Class<?> service) {
        // Drains every recorded start and keeps the last for this class, so a call also discards
        // earlier starts of other services.
        Intent found = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                found = intent;
            }
        }
        return found;
    }

    PrivacySuggestionFragment open() {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // Idling lets the fragment's posted start-up work run before the fragment is looked up by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (PrivacySuggestionFragment) activity.getSupportFragmentManager().findFragmentByTag("SuggestionFragment");
    }

    static int tiles(android.widget.GridView grid) {
        // A hidden grid or one without an adapter counts as zero, so await cannot pass on a hidden
        // grid's adapter.
        return grid.getVisibility() == android.view.View.VISIBLE && grid.getAdapter() != null ? grid.getAdapter().getCount() : 0;
    }

    @Test
    public void imageWandRunsTheServiceAndTheCardShowsTheNewSuggestions() throws Exception {
        s.analysedImage("party.png", 2);
        // One analysed image gives one tile at first; the pending image adds the second only after
        // a refresh.
        pending(true, "private.png", 1);
        PrivacySuggestionFragment fragment = open();
        await(() -> tiles(fragment.imageGrid) == 1);

        fragment.imageRefreshButton.performClick();
        // Read right after the tap, so the intent is the one this tap caused.
        Intent started = started(RefreshSuggestionsService.class);
        assertEquals(101, fragment.viewModel.getImageRefreshState());
        assertEquals(app.getString(R.string.privacy_suggestion_refreshing), fragment.titleView.getText().toString());

        // Robolectric does not run started services by itself, so the service is built from the
        // recorded intent and started by hand; it must go to the foreground with the refresh
        // notification title.
        ServiceController<RefreshSuggestionsService> service = Robolectric.buildService(RefreshSuggestionsService.class, started).create().startCommand(0, 1);
        assertEquals(app.getString(R.string.title_notification_refresh),
                shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        // Provider calls are recorded as method:argument, with their extras at the same index in
        // refreshExtras.
        await(() -> s.alive.refreshMethods.contains("image_suggestion_refresh:1"));
        Bundle extras = s.alive.refreshExtras.get(s.alive.refreshMethods.indexOf("image_suggestion_refresh:1"));
        // The identifiers as setup left them: ID card off
        assertEquals("true", extras.getString("is_sensitive_feature_enabled"));
        assertEquals("true", extras.getString("is_social_feature_enabled"));
        assertEquals("false", extras.getString("is_card_feature_enabled"));
        // A binder token travels with the request.
        assertNotNull(extras.getBinder("binder_token"));

        // The Alive service analyses the pending image and notifies; the card reloads
        await(() -> tiles(fragment.imageGrid) == 2);
        // After the reload the state is back to 100, and the service has stopped itself, which
        // also leaves a stopped-service record.
        assertEquals(100, fragment.viewModel.getImageRefreshState());
        assertEquals(RefreshSuggestionsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void wandRefusesWithItsToastsAndTheAnimationStopsTheRefresh() throws Exception {
        s.analysedImage("party.png", 2);
        s.analysedVideo("party.mp4");
        // A refresh service left running while the Alive service is idle is stopped on start
        android.app.ActivityManager.RunningServiceInfo left = new android.app.ActivityManager.RunningServiceInfo();
        // The activity manager reports a running RefreshVideoSuggestionsService, so the start-up
        // check sees refresh work left over.
        left.service = new android.content.ComponentName(app, RefreshVideoSuggestionsService.class);
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setServices(java.util.Collections.singletonList(left));
        PrivacySuggestionFragment fragment = open();
        java.util.List<String> stopped = new java.util.ArrayList<>();
        // Stop records arrive asynchronously, so they are collected across polls until two are
        // seen.
        await(() -> {
            for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
                stopped.add(intent.getComponent().getClassName());
            }
            return stopped.size() == 2;
        });
        assertTrue(stopped.contains(RefreshSuggestionsService.class.getName()) && stopped.contains(RefreshVideoSuggestionsService.class.getName()));
        // Clearing the running list keeps later taps from being treated as leftovers.
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setServices(java.util.Collections.emptyList());
        fragment.imageRefreshButton.performClick();
        // Every image is analysed, so the tap is refused with the nothing-to-retrieve toast.
        assertEquals(app.getString(R.string.privacy_suggestion_nothing_to_retrieve), ShadowToast.getTextOfLatestToast());
        pending(true, "id.png", 6);
        // Now there is work, but level 15 is low, so the refusal is the battery toast, no service
        // starts and the state stays 100.
        battery(15, 0);
        fragment.imageRefreshButton.performClick();
        assertEquals(app.getString(R.string.battery_level_low), ShadowToast.getTextOfLatestToast());
        assertNull(started(RefreshSuggestionsService.class));
        assertEquals(100, fragment.viewModel.getImageRefreshState());

        battery(80, 2);
        // With the level back at 80, the same tap starts the service.
        fragment.imageRefreshButton.performClick();
        assertNotNull(started(RefreshSuggestionsService.class));
        // A tap on the running animation stops the refresh; a new one within 4 s is refused
        fragment.imageLottieAnimation.performClick();
        // The stop records a stopped image service and resets the state at once; the retry within
        // 4 s shows the wait toast and starts nothing.
        assertEquals(RefreshSuggestionsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(100, fragment.viewModel.getImageRefreshState());
        fragment.imageRefreshButton.performClick();
        assertEquals(app.getString(R.string.wait_message), ShadowToast.getTextOfLatestToast());
        assertNull(started(RefreshSuggestionsService.class));

        // The first video refresh asks first; cancel starts nothing
        pending(false, "clip.mp4", 1);
        // Resetting lastRefreshTime lifts the wait left by the stop above, so the dialog is what
        // blocks this tap.
        fragment.lastRefreshTime = 0L;
        fragment.videoRefreshButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the cancel handler finish before checking that no video service started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(RefreshVideoSuggestionsService.class));
        assertEquals(100, fragment.viewModel.getVideoRefreshState());

        // With the video identifier turned off there is nothing to look for
        StandIns.videoTag(1, false);
        // videoTag(1, false) turns the video tag off; refreshVideoSuggestions reloads, and await
        // waits until the view model has no video ids left.
        fragment.viewModel.refreshVideoSuggestions();
        await(() -> fragment.viewModel.suggestionSource.videoIds.isEmpty());
        fragment.videoRefreshButton.performClick();
        // With no video identifier on, the tap shows the nothing-selected toast rather than
        // nothing-to-retrieve.
        assertEquals(app.getString(R.string.privacy_suggestion_nothing_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoWandWaitsForTheImageRefreshAndStartsWhenItIsDone() throws Exception {
        s.analysedVideo("party.mp4");
        pending(true, "id.png", 6);
        // Both wands have pending work; party.mp4 is the one analysed video tile.
        pending(false, "clip.mp4", 1);
        PrivacySuggestionFragment fragment = open();
        await(() -> tiles(fragment.videoGrid) == 1);
        fragment.imageRefreshButton.performClick();
        // The image start intent is kept so that service can be run later.
        Intent image = started(RefreshSuggestionsService.class);

        fragment.videoRefreshButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the first video refresh while the image refresh runs queues it: state 201,
        // the resume title, and no start yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(201, fragment.viewModel.getVideoRefreshState());
        assertEquals(app.getString(R.string.privacy_suggestion_resume_message_videos), fragment.videoTitleView.getText().toString());
        assertNull(started(RefreshVideoSuggestionsService.class));

        // The image refresh ends; the waiting video refresh starts and its card reloads
        ServiceController<RefreshSuggestionsService> imageService = Robolectric.buildService(RefreshSuggestionsService.class, image).create().startCommand(0, 1);
        // Running the image service to its end releases the waiting video refresh; await polls
        // until the state turns 101.
        await(() -> fragment.viewModel.getVideoRefreshState() == 101);
        ServiceController<RefreshVideoSuggestionsService> videoService = Robolectric.buildService(RefreshVideoSuggestionsService.class,
                started(RefreshVideoSuggestionsService.class)).create().startCommand(0, 1);
        await(() -> tiles(fragment.videoGrid) == 2);
        int video = s.alive.refreshMethods.indexOf("video_suggestion_refresh:1");
        // The video request carries is_video_feature_enabled as true.
        assertEquals("true", s.alive.refreshExtras.get(video).getString("is_video_feature_enabled"));
        assertEquals(100, fragment.viewModel.getVideoRefreshState());
        imageService.destroy();
        videoService.destroy();
    }

    @Test
    public void remoteRefreshWithoutServiceIsStoppedAndAStopStartsTheWaitingRefresh() throws Exception {
        pending(true, "id.png", 6);
        pending(false, "clip.mp4", 1);
        // With first_video_refresh already true, the video wand skips the confirmation dialog.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_video_refresh", true).commit();
        // The Alive service still runs a refresh that no service of this app follows
        s.alive.refreshMillis = 600_000;
        // The refresh is started straight through the content resolver with argument 1, so no
        // service of the app tracks it; refreshMillis keeps it running for 600 s.
        app.getContentResolver().call(Uri.parse("content://" + AliveSuggestionStandIn.AUTHORITY + "/images"), "image_suggestion_refresh", "1", null);
        PrivacySuggestionFragment fragment = open();
        // On open, the fragment finds the untracked refresh and sends stop calls, recorded with
        // argument 2, for both images and videos.
        await(() -> s.alive.refreshMethods.contains("video_suggestion_refresh:2"));
        assertTrue(s.alive.refreshMethods.contains("image_suggestion_refresh:2"));

        fragment.imageRefreshButton.performClick();
        assertNotNull(started(RefreshSuggestionsService.class));
        fragment.videoRefreshButton.performClick();
        // The image refresh runs, so the video tap waits in state 201.
        assertEquals(201, fragment.viewModel.getVideoRefreshState());
        // Stopping the image refresh starts the waiting video refresh 4 s later
        fragment.imageLottieAnimation.performClick();
        // Right after the stop, the waiting refresh has not started yet.
        assertNull(started(RefreshVideoSuggestionsService.class));
        // Advancing the main looper by 4 s runs the delayed start, which turns the state to 101.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertNotNull(started(RefreshVideoSuggestionsService.class));
        assertEquals(101, fragment.viewModel.getVideoRefreshState());
    }
}
