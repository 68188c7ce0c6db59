/*
 * Robolectric tests of the main screen's privacy suggestion fragment: which titles, counts and
 * grids it shows, which banner cards appear, what their buttons start or store, and when remove
 * banners show on a milestone launch. Each test seeds analysed media through StandIns, sets the
 * four setup flags with setupDone, launches SuggestionActivity and waits for loading with
 * SuggestionActivityTest's helpers. Every test runs in the tall w360dp-h1000dp configuration.
 */
package app.suggest;

import static com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivityTest.awaitLoaded;
import static com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivityTest.launch;
import static com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIns.await;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.setup.view.IdentifierActivity;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PrivacySuggestionFragmentTest {
    private StandIns standIns;

    @Before
    public void setUp() {
        standIns = new StandIns().aliveService(1100301003L);
        // Both media permissions are granted so the fragment can query images and videos.
        shadowOf((Application) standIns.context).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    private static String text(Activity activity, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, View view) {
        // Returns the next activity intent the shadow recorded, or null when the click started
        // none; the remove-banner test depends on that null.
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void emptyCardsAndDisabledIdentifiers() throws Exception {
        // Straight from setup, nothing analysed yet
        StandIns.setupDone(true, true, true, true);
        // was_first_launch selects the first-launch wording of the empty titles.
        Activity activity = Robolectric.buildActivity(SuggestionActivity.class,
                new Intent(standIns.context, SuggestionActivity.class).putExtra("was_first_launch", true)).setup().get();
        awaitLoaded(activity);
        assertEquals(activity.getString(R.string.privacy_suggestion_empty_title_first), text(activity, R.id.fragment_privacy_title));
        assertEquals(activity.getString(R.string.privacy_suggestion_empty_title_first_video), text(activity, R.id.fragment_privacy_title_video));
        // With nothing analysed, both grids stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.image_grid_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_grid_view).getVisibility());
        // Finished so the next launch in this test starts a fresh activity.
        activity.finish();

        // Analysed media whose identifiers are all off are neither shown nor counted
        standIns.analysedImage("private.png", 1);
        // The two images carry tags 1 and 2; clip.mp4 is the only video.
        standIns.analysedImage("party.png", 2);
        standIns.analysedVideo("clip.mp4");
        StandIns.setupDone(false, false, false, true);
        // With the first three flags off, both images drop out and the image card shows the plain
        // empty title, while the video stays and is counted as one item.
        Activity main = launch();
        // The video grid appears only after the asynchronous load, so await polls for up to 5 s
        // instead of asserting at once.
        await(5_000, () -> main.findViewById(R.id.video_grid_view).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.privacy_suggestion_empty_title), text(main, R.id.fragment_privacy_title));
        assertEquals(View.GONE, main.findViewById(R.id.image_grid_view).getVisibility());
        assertEquals(main.getString(R.string.privacy_suggestion_title_video), text(main, R.id.fragment_privacy_title_video));
        // The count text is the plural for quantity 1, formatted with 1.
        assertEquals(main.getResources().getQuantityString(R.plurals.app_suggestion_permission_item_selection_count_format2, 1, 1),
                text(main, R.id.fragment_privacy_count));
    }

    @Test
    public void bannersAndEntriesOpenTheirScreens() throws Exception {
        // Party and ID card identifiers off: on the first launch after setup both banners offer them
        StandIns.setupDone(true, false, false, true);
        standIns.analysedImage("private.png", 1);
        Activity activity = launch();
        awaitLoaded(activity);
        View third = activity.findViewById(R.id.card_three);
        View fourth = activity.findViewById(R.id.card_four);
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals(View.VISIBLE, fourth.getVisibility());
        // The positive button on card three hides it and stores 1 under social_update_value, so
        // the answer lasts in preferences.
        click(activity, third.findViewById(R.id.positive_btn));
        assertEquals(View.GONE, third.getVisibility());
        assertEquals(1, prefs().getInt("social_update_value", 0));
        // The negative button on card four opens IdentifierActivity with highlight_identifiers
        // set, hides the card and stores 1 under idcard_update_value.
        Intent intent = click(activity, fourth.findViewById(R.id.negative_btn));
        assertEquals(IdentifierActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("highlight_identifiers", false));
        assertEquals(View.GONE, fourth.getVisibility());
        assertEquals(1, prefs().getInt("idcard_update_value", 0));

        intent = click(activity, activity.findViewById(R.id.scene_identifier_open_button));
        assertEquals(IdentifierActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("scene_identifier", false));
        // With true as the default, this passes only if highlight_identifiers is present and
        // false, not merely missing.
        assertFalse(intent.getBooleanExtra("highlight_identifiers", true));
        // The two view buttons open the image and the video suggestion pickers.
        intent = click(activity, activity.findViewById(R.id.view_secure_folder_images_button));
        assertEquals(ImageSuggestionActivity.class.getName(), intent.getComponent().getClassName());
        intent = click(activity, activity.findViewById(R.id.view_secure_folder_videos_button));
        assertEquals(VideoSuggestionActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void removeBannersOnMilestoneLaunches() throws Exception {
        StandIns.setupDone(true, true, true, true);
        standIns.analysedImage("private.png", 1);
        standIns.analysedVideo("clip.mp4");
        // Launches 1-4 happened before: this is the fifth
        app.preferences.DefaultPreferences.getPreferences().setAppLaunchCount(4);
        // Four earlier launches make this the fifth; the controller is kept so the same activity
        // can be recreated later.
        org.robolectric.android.controller.ActivityController<SuggestionActivity> controller =
                Robolectric.buildActivity(SuggestionActivity.class).setup();
        Activity activity = controller.get();
        awaitLoaded(activity);
        View images = activity.findViewById(R.id.card_one);
        View videos = activity.findViewById(R.id.card_two);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.VISIBLE, videos.getVisibility());
        // The negative button on the image banner opens the image picker with open_for_remove set
        // and closes the banner.
        Intent intent = click(activity, images.findViewById(R.id.negative_btn));
        assertEquals(ImageSuggestionActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("open_for_remove", false));
        assertEquals(View.GONE, images.getVisibility());
        // The positive button on the video banner starts no activity, so click returns null, yet
        // the banner still closes.
        assertEquals(null, click(activity, videos.findViewById(R.id.positive_btn)));
        assertEquals(View.GONE, videos.getVisibility());
        // Closed banners stay closed when the screen is drawn again
        Activity recreated = controller.recreate().get();
        // recreate rebuilds the activity as after a configuration change, so the closed state must
        // come from stored state, not from the old views.
        awaitLoaded(recreated);
        assertEquals(View.GONE, recreated.findViewById(R.id.card_one).getVisibility());
        assertEquals(View.GONE, recreated.findViewById(R.id.card_two).getVisibility());
    }
}
