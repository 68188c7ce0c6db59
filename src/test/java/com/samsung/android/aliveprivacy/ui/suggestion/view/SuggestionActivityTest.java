/*
 * Robolectric tests of SuggestionActivity, the main screen. They cover the first-run redirect to
 * setup, the header text that changes with the launch count, and the one-row image and video
 * grids. They also cover the permission request, menu navigation and the two update dialogs. setUp
 * gives an alive service version and grants both media permissions, and each test that needs the
 * screen past setup calls StandIns.setupDone before launch. Loading runs off the main thread, so
 * the tests wait with await before reading grid children or thumbnails.
 */
package com.samsung.android.aliveprivacy.ui.suggestion.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIns.await;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.alive.util.TaggedDelegate;
import app.preferences.DefaultPreferences;
import app.util.ApplicationUtil;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.aboutme.AboutMeActivity;
import com.samsung.android.aliveprivacy.ui.contentSuggestionsSettings.AutoUpdateOptionsActivity;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.setup.view.SetupActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AliveSuggestionStandIn;
import standin.StandIns;

/**
 * The qualifiers fix the screen at 360 by 1000 dp for every test, so the grids lay out the same
 * way on each run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SuggestionActivityTest {
    private StandIns standIns;

    @Before
    public void setUp() {
        standIns = new StandIns().aliveService(1100301003L);
        shadowOf((Application) standIns.context).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** The app's own preferences (AppPreferences' store). */
    public static SharedPreferences prefs() {
        // The preferences object's value is a TaggedDelegate whose target is the
        // SharedPreferences.
        return (SharedPreferences) ((TaggedDelegate) DefaultPreferences.getPreferences().value).target;
    }

    /** Waits until both cards were drawn from the loaded suggestions. */
    public static void awaitLoaded(android.app.Activity activity) {
        // Finds PrivacySuggestionFragment by the tag SuggestionFragment, then waits up to 5 s
        // until both imageResult and videoResult are TRUE; null or FALSE keep it waiting.
        app.suggestions.SuggestionViewModel model = ((app.suggest.PrivacySuggestionFragment) ((SuggestionActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("SuggestionFragment")).viewModel;
        await(5_000, () -> Boolean.TRUE.equals(model.imageResult.getValue()) && Boolean.TRUE.equals(model.videoResult.getValue()));
    }

    public static SuggestionActivity launch() {
        return Robolectric.buildActivity(SuggestionActivity.class).setup().get();
    }

    private Class<?> started(SuggestionActivity activity) throws ClassNotFoundException {
        // Loads the class of the next started intent; throws NullPointerException if nothing was
        // started.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunOpensSetup() throws Exception {
        // Without setupDone, the screen starts SetupActivity and finishes itself.
        SuggestionActivity activity = launch();
        assertEquals(SetupActivity.class, started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerRotatesWithLaunchCount() throws Exception {
        StandIns.setupDone(true, true, true, true);
        // Five launches expect default, second, third, fourth and then default again, so the
        // header cycles every four launches.
        int[] headers = {R.string.suggestion_header_default, R.string.suggestion_header_second,
                R.string.suggestion_header_third, R.string.suggestion_header_fourth, R.string.suggestion_header_default};
        for (int header : headers) {
            SuggestionActivity activity = launch();
            assertEquals(activity.getString(header), activity.messageText.getText().toString());
            activity.finish();
        }
        // Each launch adds one to app_launch_count, reaching 5.
        assertEquals(5, prefs().getLong("app_launch_count", 0));
    }

    @Test
    public void mainScreenShowsEnabledSuggestionsInOneRow() throws Exception {
        // The first flag is false, and the count below shows that this leaves the
        // sensitive-content identifier off.
        StandIns.setupDone(false, true, true, true);
        // Five images under tag 2, then one under tag 6 and one under tag 1.
        for (int i = 0; i < 5; i++) {
            standIns.analysedImage("party" + i + ".png", 2);
        }
        standIns.analysedImage("passport.png", 6);
        standIns.analysedImage("private.png", 1);
        standIns.analysedVideo("party.mp4");
        SuggestionActivity activity = launch();
        GridView images = activity.findViewById(R.id.image_grid_view);
        GridView videos = activity.findViewById(R.id.video_grid_view);
        // Cells appear only after loading, so this waits for both adapters and four image
        // children.
        await(5_000, () -> images.getAdapter() != null && videos.getAdapter() != null && images.getChildCount() == 4);
        assertEquals(View.VISIBLE, images.getVisibility());
        // 6 suggestions under the enabled tags (the sensitive one is off): 4 columns, the last "+3"
        assertEquals(4, images.getChildCount());
        // 5 tag-2 images plus the tag-6 image make 6; the tag-1 image is excluded because its
        // identifier is off.
        assertEquals(6, ((app.suggest.SuggestionAdapter) images.getAdapter()).totalCount);
        TextView more = images.getChildAt(3).findViewById(R.id.count_label);
        assertTrue(more.isShown());
        // With 6 items and 3 plain cells before the label cell, the label shows 6 − 3 = +3.
        assertEquals("+3", more.getText().toString());
        assertFalse(images.getChildAt(2).findViewById(R.id.count_label).isShown());
        assertEquals(1, videos.getChildCount());
        // A single video fits, so it has no count label.
        assertFalse(videos.getChildAt(0).findViewById(R.id.count_label).isShown());
        // Two image identifiers and the video identifier are on
        assertEquals(activity.getResources().getQuantityString(R.plurals.app_suggestion_permission_item_selection_count_format2, 3, 3),
                ((TextView) activity.findViewById(R.id.fragment_privacy_count)).getText().toString());
        // Thumbnails arrive later; the first cell's image becomes a BitmapDrawable once loaded.
        await(5_000, () -> ((ImageView) images.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void withoutMediaAccessAsksForIt() throws Exception {
        StandIns.setupDone(true, true, true, true);
        // These were granted in setUp and are denied here, so the screen requests both, in this
        // order.
        shadowOf((Application) standIns.context).denyPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        SuggestionActivity activity = launch();
        assertEquals(java.util.Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"),
                java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        StandIns.setupDone(true, true, true, true);
        SuggestionActivity activity = launch();
        // Idling first lets the menu exist before clickMenuItem.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_remove_images);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSuggestionActivity.class.getName(), intent.getComponent().getClassName());
        // The remove items open the pickers with open_for_remove true, the remove mode
        // VideoSuggestionActivityTest covers.
        assertTrue(intent.getBooleanExtra("open_for_remove", false));
        shadowOf(activity).clickMenuItem(R.id.action_remove_videos);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSuggestionActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("open_for_remove", false));
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutMeActivity.class, started(activity));
        shadowOf(activity).clickMenuItem(R.id.action_auto_update);
        assertEquals(AutoUpdateOptionsActivity.class, started(activity));
        shadowOf(activity).clickMenuItem(R.id.action_contact_us);
        assertEquals("Contact Us: Waiting for UX", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_debug_on);
        // The debug items set the static ApplicationUtil.debugModeLiveData, which is read here
        // directly.
        assertTrue(ApplicationUtil.debugModeLiveData.getValue());
        shadowOf(activity).clickMenuItem(R.id.action_debug_off);
        assertFalse(ApplicationUtil.debugModeLiveData.getValue());
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void tooOldAliveServiceOrAppAsksForUpdate() throws Exception {
        StandIns.setupDone(true, true, true, true);
        // 1100301002L, one below the value given in setUp, makes the screen show an update dialog
        // naming the service package.
        standIns.aliveService(1100301002L);
        SuggestionActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(title(dialog), title(dialog).contains("com.samsung.android.alive.service"));
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the store link for the service package.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("samsungapps://ProductDetail/com.samsung.android.alive.service",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.finish();

        // The service is new enough, but it needs a newer version of this app
        standIns.aliveService(1100301003L);
        // Integer.MAX_VALUE is above any app version, so the service is accepted and the dialog
        // asks to update this app instead.
        AliveSuggestionStandIn.minCompatibleAppVersion = Integer.MAX_VALUE;
        activity = launch();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.update_app_title, activity.getString(R.string.app_name)), title(dialog));
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("samsungapps://ProductDetail/com.samsung.android.aliveprivacy",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
