/*
 * Robolectric tests of the first-run setup flow and of IdentifierActivity, which shows identifier
 * toggles in two lists. The first test starts from SuggestionActivity and follows the intents it
 * fires to SetupActivity, SetupCompleteActivity and back to the main screen. It checks that a
 * toggle turned off during setup persists to ImageTagStore, to the main screen's count and to the
 * scene identifier provider. The second test checks that Start waits for storage access, that home
 * goes back, and that the INS sales code shows an ID cards row. Toggle saves run on background
 * threads, so the tests poll the stores, and tearDown waits for those threads to end.
 */
package com.samsung.android.aliveprivacy.ui.setup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SemSystemProperties;
import android.view.View;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.preferences.DefaultPreferences;
import app.data.ImageTagStore;
import app.welnetix.model.WelnetixEngineModel;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    private static final String IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String VIDEO = "android.permission.READ_MEDIA_VIDEO";
    private StandIns standIns;
    private Application app;

    @Before
    public void setUp() {
        standIns = new StandIns().aliveService(1100301003L);
        // The StandIns context is cast so shadowOf yields the application shadow, used for
        // permissions and started intents.
        app = (Application) standIns.context;
    }

    /** Resets the sales code, and waits (bounded) for the toggles' background saves and reloads to end. */
    @After
    public void tearDown() throws InterruptedException {
        // Only one test sets the sales code; clearing it keeps the INS rows out of later tests.
        SemSystemProperties.set("ro.csc.sales_code", "");
        // Up to 200 rounds of 50 ms, about 10 s, while any thread's stack holds a frame of
        // SceneTask, DispatchRunnable or a class ending in SuggestionLoadTask.
        for (int i = 0; i < 200 && Thread.getAllStackTraces().values().stream().anyMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().matches("scene.SceneTask|app.dispatch.DispatchRunnable|.*SuggestionLoadTask"))); i++) {
            Thread.sleep(50);
        }
    }

    /** Waits (bounded) for the app to start an activity of this class, running the main looper meanwhile. */
    private Intent started(Class<?> cls) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Drains the whole queue of started intents each round and discards those for other
            // classes, so a later call only sees starts made after this one returned.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    return next;
                }
            }
            // Idling and then sleeping lets background work post its navigation and the main
            // looper run it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("not started: " + cls);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's title if it is shown, with "+"/"-" for its toggle. */
    private static String shown(RecyclerView list, int position) {
        View row = row(list, position);
        // A hidden row gives "hidden"; a shown Parties row with its toggle off gives "Parties-".
        return row.getVisibility() != View.VISIBLE ? "hidden"
                : ((TextView) row.findViewById(R.id.title)).getText() + (((Checkable) row.findViewById(R.id.toggle)).isChecked() ? "+" : "-");
    }

    @Test
    public void freshInstallWalksThroughSetupAndATurnedOffIdentifierStaysOff() throws Exception {
        standIns.analysedImage("private.png", 1);
        standIns.analysedImage("beach.png", 2);
        // On a fresh install the main screen starts SetupActivity, whose intent started then picks
        // up to build the setup screen.
        Robolectric.buildActivity(SuggestionActivity.class).setup();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, started(SetupActivity.class)).setup().get();
        // Images are asked for first.
        assertEquals(IMAGES, shadowOf(setup).getLastRequestedPermission().requestedPermissions[0]);
        // The user allows photos and videos, and taps Start
        shadowOf(app).grantPermissions(IMAGES, VIDEO);
        setup.findViewById(R.id.btn_start).performClick();
        // With both permissions granted, Start moves the navController to identifierFragment once
        // the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.identifierFragment, setup.navController.getCurrentDestination().getId());
        RecyclerView first = setup.findViewById(R.id.first_list);
        RecyclerView second = setup.findViewById(R.id.second_list);
        // Row 2 of the first list stays hidden without the INS sales code; the second test shows
        // it as ID cards.
        assertEquals("Sensitive content+ Parties+ hidden", shown(first, 0) + " " + shown(first, 1) + " " + shown(first, 2));
        // Position 3 of the second list is the video row, whose toggle the second test shows
        // writing to VideoTagStore.
        assertEquals("Sensitive content+", shown(second, 3));

        // Parties off
        row(first, 1).findViewById(R.id.toggle).performClick();
        // The toggle saves on a background thread, so await polls tag 2, the tag of beach.png, for
        // up to 5 s.
        ImageTagStore tags = new ImageTagStore(app);
        StandIns.await(5_000, () -> !tags.findTag(2).enabled);
        setup.findViewById(R.id.btn_next).performClick();
        // Next finishes the setup activity.
        assertTrue(setup.isFinishing());

        // The completion text fades in a loop; Robolectric's vsync would run its frames without end
        ShadowChoreographer.setPaused(true);
        SetupCompleteActivity complete = Robolectric.buildActivity(SetupCompleteActivity.class, started(SetupCompleteActivity.class)).setup().get();
        // SetupCompleteActivity in turn starts the main screen, with was_first_launch in the
        // intent.
        Intent main = started(SuggestionActivity.class);
        // The last progress step was posted to the main thread before the main screen was started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(100, ((ProgressBar) complete.findViewById(R.id.setup_complete_progressbar)).getProgress());
        assertTrue(main.getBooleanExtra("was_first_launch", false));
        // Setup is no longer marked as initial, and the main screen built from that intent stays
        // open instead of restarting setup.
        assertFalse(DefaultPreferences.getPreferences().isInitialSetUp());
        assertFalse(Robolectric.buildActivity(SuggestionActivity.class, main).setup().get().isFinishing());

        // The main screen counts only the sensitive image; the provider reports the same flags
        assertEquals(1, WelnetixEngineModel.getInstance().getTotalImageSuggestionCount());
        try (Cursor flags = app.getContentResolver().query(Uri.parse("content://com.samsung.android.aliveprivacy.sceneidentifier"), null, null, null, null)) {
            flags.moveToFirst();
            // The expected string reads columns 2, 4, 3 and 5 in that order.
            assertEquals("false true false true", flags.getString(2) + " " + flags.getString(4) + " " + flags.getString(3) + " " + flags.getString(5));
        }

        // IdentifierActivity, from the main screen, shows the same toggles and no Next
        IdentifierActivity identifiers = Robolectric.buildActivity(IdentifierActivity.class,
                new Intent(app, IdentifierActivity.class).putExtra("scene_identifier", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the lists out
        // With scene_identifier set, the same lists appear, and Parties now reads off from the
        // store.
        first = identifiers.findViewById(R.id.first_list);
        assertEquals("Sensitive content+ Parties- hidden", shown(first, 0) + " " + shown(first, 1) + " " + shown(first, 2));
        assertEquals("Sensitive content+", shown((RecyclerView) identifiers.findViewById(R.id.second_list), 3));
        assertEquals(View.GONE, identifiers.findViewById(R.id.btn_next).getVisibility());
        // The list binds the Parties row to the holders of the row without a summary and of the hidden row
        RecyclerView.ViewHolder plain = first.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder hidden = first.findViewHolderForAdapterPosition(2);
        // Binding position 1 into holders made for positions 0 and 2 checks that a bind resets
        // what the holder had: the subtitle shows, and the hidden row becomes visible at
        // WRAP_CONTENT height.
        first.getAdapter().bindViewHolder(plain, 1);
        first.getAdapter().bindViewHolder(hidden, 1);
        assertEquals(View.VISIBLE, plain.itemView.findViewById(R.id.subtitle).getVisibility());
        assertEquals(View.VISIBLE, hidden.itemView.getVisibility());
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, hidden.itemView.getLayoutParams().height);
    }

    @Test
    public void startWaitsForStorageHomeGoesBackAndInsSalesCodeShowsIdCards() throws Exception {
        // tearDown clears this again.
        SemSystemProperties.set("ro.csc.sales_code", "INS");
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permissions, Start leaves the navController on startFragment.
        assertEquals(R.id.startFragment, setup.navController.getCurrentDestination().getId());
        shadowOf(app).grantPermissions(IMAGES, VIDEO);
        setup.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.identifierFragment, setup.navController.getCurrentDestination().getId());
        // The home item is handled (returns true) and goes back to startFragment.
        assertTrue(setup.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.startFragment, setup.navController.getCurrentDestination().getId());

        // Setup done (on an Indian device): the ID card row shows, and a highlight presses it
        StandIns.setupDone();
        // highlight_identifiers makes the list press the ID card row briefly: pressed after 300
        // ms, released after another 300 ms.
        IdentifierActivity identifiers = Robolectric.buildActivity(IdentifierActivity.class,
                new Intent(app, IdentifierActivity.class).putExtra("highlight_identifiers", true)).setup().get();
        RecyclerView first = identifiers.findViewById(R.id.first_list);
        assertEquals("ID cards+", shown(first, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(row(first, 2).findViewById(R.id.item_container).isPressed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(row(first, 2).findViewById(R.id.item_container).isPressed());
        // Tag 6 in ImageTagStore stays enabled.
        assertTrue(new ImageTagStore(app).findTag(6).enabled);
        // The video row's toggle goes to the video tag table
        row((RecyclerView) identifiers.findViewById(R.id.second_list), 3).findViewById(R.id.toggle).performClick();
        // Toggling position 3 of the second list turns off tag 1 in VideoTagStore, polled for up
        // to 5 s.
        app.media.cache.VideoTagStore videoTags = new app.media.cache.VideoTagStore(app);
        StandIns.poll(5_000, () -> !videoTags.findVideoTag(1).enabled);
        // With that video tag off, the engine model holds no video ids.
        assertTrue(WelnetixEngineModel.getInstance().getVideoIds().isEmpty());
    }
}
