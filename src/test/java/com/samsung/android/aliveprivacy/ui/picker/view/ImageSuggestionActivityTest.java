/*
 * Robolectric tests for ImageSuggestionActivity, a picker that groups suggested images into
 * category cards and lets the user select them and move, copy or dismiss them. setUp builds a
 * StandIns context with a suggestion service, grants image reading and registers profile 150 under
 * user 0. Each test adds images with a category tag (tag 2 is the one counted on the "Parties"
 * card) and calls open(), which waits for that card to show an expected count. Results are checked
 * in MediaStore with rows(), in the suggestion provider with suggestions() and in the files of
 * profile 150 with StandIns.dcimFile. Loading is asynchronous, so await(), waitFor() and idle()
 * pace each step.
 */
package com.samsung.android.aliveprivacy.ui.picker.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIns.await;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.UserManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.samsung.android.aliveprivacy.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/** The image picker: categories, selection, and moving, copying or dismissing suggested images. */
@RunWith(RobolectricTestRunner.class)
public class ImageSuggestionActivityTest {
    private StandIns standIns;
    private ImageSuggestionActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh StandIns for each test; its context carries the permission, the profile and
        // every query below.
        standIns = new StandIns().aliveService(1100301003L);
        shadowOf((Application) standIns.context).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The device has a Secure Folder (user 150) as a profile of user 0
        com.samsung.android.knox.SemPersonaManager.secureFolderId = 150;
        shadowOf(standIns.context.getSystemService(UserManager.class)).addProfile(0, 150, "Secure Folder", 0);
        StandIns.setupDone();
    }

    @Test
    public void tappedImageIsMovedToSecureFolder() throws Exception {
        // Two images tagged 2 fill Parties; passport.png, tagged 6, goes to another category, so
        // the device holds three images.
        long beach = standIns.analysedImage("beach.png", 2);
        long party = standIns.analysedImage("party.png", 2);
        // Read before the move, because afterwards the original row is gone and only the copy in
        // profile 150 is left to compare.
        byte[] content = bytes(party);
        standIns.analysedImage("passport.png", 6);
        open(new Intent(), "2");
        // The "All" tab shows every image of the device, the other tab the categories again
        activity.selectedTabLayout.performClick();
        await(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        // Each tab's strip is visible only while that tab is the active one.
        assertEquals(View.VISIBLE, activity.tabStripSelected.getVisibility());
        assertEquals(View.INVISIBLE, activity.tabStripSuggested.getVisibility());
        activity.suggestedTabLayout.performClick();
        await(() -> card("Parties") != null);
        assertEquals(View.VISIBLE, activity.tabStripSuggested.getVisibility());
        card("Parties").findViewById(R.id.thumbnail_container).performClick();
        // Tapping the card replaces the cards with a grid of that category's images, here the two
        // tagged 2.
        RecyclerView grid = waitFor(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        cell(grid, 0).findViewById(R.id.thumbnail).performClick();
        // Lets the selection reach the action bar title and the action button before they are
        // read.
        idle();
        assertEquals("1 selected", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.actionButton.getVisibility());
        activity.actionButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button moves the image; the copy test uses the negative button of the same
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The image leaves the user's own images for a file of the same name and bytes in Secure Folder, and leaves the category
        await(() -> rows("_id=" + party) == 0 && Arrays.equals(content, StandIns.dcimFile(150, "party.png")));
        // beach.png and passport.png remain, so two of the three rows are left.
        assertEquals(2, rows(null));
        await(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals(1, rows("_id=" + beach));
        activity.onBackPressed();
        await(() -> card("Parties") != null);
        assertEquals("1", ((TextView) card("Parties").findViewById(R.id.face_count)).getText().toString());
    }

    @Test
    public void imagesSelectedByDragAreCopiedToSecureFolder() throws Exception {
        Map<String, byte[]> originals = new HashMap<>();
        for (String name : new String[] {"a.png", "b.png", "c.png", "d.png"}) {
            // Keeps each file's bytes by name so the copies can be compared file for file.
            originals.put(name, bytes(standIns.analysedImage(name, 2)));
        }
        open(new Intent(), "4");
        card("Parties").findViewById(R.id.thumbnail_container).performClick();
        RecyclerView grid = waitFor(R.id.recycler_view);
        // The finger goes down on the first cell, moves sideways and on to the third
        View root = activity.getWindow().getDecorView();
        // Window coordinates, which match the decor view that receives the events.
        float[] start = center(cell(grid, 0));
        float[] end = center(cell(grid, 2));
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        // The gesture starts sideways, first by 40 and then by 50 pixels, before it crosses to the
        // third cell, so cells 0 through 2 end up selected: three images.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, start[0] + 40, start[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, start[0] + 50, start[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_MOVE, end[0], end[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, end[0], end[1], 0));
        idle();
        assertEquals("3 selected", activity.getSupportActionBar().getTitle().toString());
        // The negative button of the dialog that follows copies instead of moving.
        activity.actionButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Three copies are written to Secure Folder; the originals stay on the device, suggested and in the category
        await(() -> originals.keySet().stream().filter(name -> Arrays.equals(originals.get(name), StandIns.dcimFile(150, name))).count() == 3);
        // Nothing is removed: all four rows and all four tag-2 suggestions remain.
        assertEquals(4, rows(null));
        assertEquals(4, suggestions("2"));
        // The selection is cleared some time after the copy completes; the fixed sleep and the
        // await wait for that.
        Thread.sleep(1500);
        await(() -> activity.viewModel.getSelectedCount() == 0);
        // The grid still shows all four images of the category.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void allImagesOfACategoryAreMarkedIrrelevant() throws Exception {
        standIns.analysedImage("a.png", 2);
        standIns.analysedImage("b.png", 2);
        standIns.analysedImage("passport.png", 6);
        // open_for_remove turns the action into dismissing suggestions instead of moving files.
        open(new Intent().putExtra("open_for_remove", true), "2");
        card("Parties").findViewById(R.id.thumbnail_container).performClick();
        // select_all_checkbox selects both images of the category at once.
        waitFor(R.id.select_all_checkbox).performClick();
        idle();
        assertEquals("2 selected", activity.getSupportActionBar().getTitle().toString());
        activity.actionButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The Alive service no longer suggests them; the device keeps them
        assertEquals(0, suggestions("2"));
        // Only tag 2 loses its suggestions; the tag-6 image is still suggested, and all three
        // files stay.
        assertEquals(1, suggestions("6"));
        assertEquals(3, rows(null));
        // With no images left in the category, the grid gives way to empty_result_layout.
        await(() -> activity.findViewById(R.id.empty_result_layout).getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        // The card stays after its images are dismissed and now counts 0.
        await(() -> card("Parties") != null && "0".contentEquals(((TextView) card("Parties").findViewById(R.id.face_count)).getText()));
    }

    @Test
    public void openedImageIsShownFullScreenSwipedAndSelected() throws Exception {
        standIns.analysedImage("a.png", 2);
        standIns.analysedImage("b.png", 2);
        standIns.analysedImage("c.png", 2);
        open(new Intent(), "3");
        card("Parties").findViewById(R.id.thumbnail_container).performClick();
        RecyclerView grid = waitFor(R.id.recycler_view);
        // The repository's list in the grid's order; positions in it are compared with the image
        // the viewer shows.
        List<model.ImageSelectionItem> shown = activity.viewModel.repository.partyImages;
        // The cell's action button opens ImageViewer at that position, passed as image_pos.
        cell(grid, 1).findViewById(R.id.media_action_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("image_pos", -1));
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, started).setup().get();
        assertEquals(app.util.ApplicationUtil.getImageUri(shown.get(1).id), viewer.imageUri);
        assertEquals(View.VISIBLE, viewer.fullImageView.getVisibility());
        // A fling to the left shows the next image, one to the right goes back
        fling(viewer.rootLayout, -400);
        assertEquals(app.util.ApplicationUtil.getImageUri(shown.get(2).id), viewer.imageUri);
        // Two right flings step back from position 2 through 1 to 0.
        fling(viewer.rootLayout, 400);
        fling(viewer.rootLayout, 400);
        assertEquals(app.util.ApplicationUtil.getImageUri(shown.get(0).id), viewer.imageUri);
        // Selecting in the viewer updates the viewer's own title at once.
        viewer.selectCheckBox.performClick();
        assertEquals("1 selected", viewer.getSupportActionBar().getTitle().toString());
        viewer.finish();
        // Once the viewer is finished and the looper idled, the selection made there shows in the
        // activity's repository.
        idle();
        assertEquals(java.util.Collections.singletonList(shown.get(0)), activity.viewModel.repository.selectedImages.getValue());
    }

    @Test
    public void fileOperationsDoneBroadcastRefreshesTheScreen() throws Exception {
        standIns.analysedImage("a.png", 2);
        // Added to the device but not yet suggested, so open() waits for a count of 1.
        long late = standIns.media(true, "late.png", android.graphics.Color.RED);
        open(new Intent(), "1");
        // The Alive service suggests one more image, then Secure Folder reports its file operations done
        standIns.suggest(true, late, 2, false);
        // The broadcast makes the activity reload its suggestions, which now hold two images for
        // tag 2.
        standIns.context.sendBroadcast(new Intent("com.sec.knox.bridge.service.ACTION_FILE_OPERATIONS_DONE"));
        await(() -> "2".contentEquals(((TextView) card("Parties").findViewById(R.id.face_count)).getText()));
        // The category shows its "new" badge
        assertEquals(View.VISIBLE, card("Parties").findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void noMoreThan500ImagesCanBeSelected() throws Exception {
        standIns.analysedImage("a.png", 2);
        standIns.analysedImage("b.png", 2);
        open(new Intent(), "2");
        // 500 images are already selected in the list of all images
        ArrayList<model.ImageSelectionItem> others = new ArrayList<>();
        // Ids 1000 to 1499 make exactly 500 items, the selection limit, and none of them is among
        // the category's images.
        for (long id = 1000; id < 1500; id++) {
            others.add(new model.ImageSelectionItem(id, "/storage/emulated/0/DCIM/" + id + ".jpg",
                    app.util.ApplicationUtil.getImageUri(id), 0L));
        }
        activity.viewModel.selectImages(others);
        card("Parties").findViewById(R.id.thumbnail_container).performClick();
        RecyclerView grid = waitFor(R.id.recycler_view);
        // A 501st selection from the grid is refused with a toast, and the cell stays unchecked.
        cell(grid, 0).findViewById(R.id.thumbnail).performClick();
        idle();
        assertEquals("You can select up to 500 items.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, ((android.widget.CheckBox) cell(grid, 0).findViewById(R.id.media_checkbox)).isChecked());
        assertEquals(500, activity.viewModel.getSelectedCount());
        // The full-screen viewer refuses too
        ShadowToast.reset();
        cell(grid, 1).findViewById(R.id.media_action_button).performClick();
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        viewer.selectCheckBox.performClick();
        assertEquals("You can select up to 500 items.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, viewer.selectCheckBox.isChecked());
        assertEquals(500, activity.viewModel.getSelectedCount());
    }

    @Test
    public void anEmptySelectionMovesAndDismissesNothing() throws Exception {
        long a = standIns.analysedImage("a.png", 2);
        open(new Intent(), "1");
        card("Parties").findViewById(R.id.thumbnail_container).performClick();
        RecyclerView grid = waitFor(R.id.recycler_view);
        // Selecting, then removing the image from the strip of selected images, hides the action again
        cell(grid, 0).findViewById(R.id.thumbnail).performClick();
        idle();
        RecyclerView strip = activity.findViewById(R.id.image_awaiting_list);
        await(() -> strip.getAdapter().getItemCount() == 1 && strip.findViewHolderForAdapterPosition(0) != null);
        // Unselecting from the strip must also uncheck the grid cell and reset the title.
        cell(strip, 0).findViewById(R.id.select_item).performClick();
        idle();
        assertEquals(View.GONE, activity.actionButton.getVisibility());
        assertEquals(false, ((android.widget.CheckBox) cell(grid, 0).findViewById(R.id.media_checkbox)).isChecked());
        assertEquals("Select items", activity.getSupportActionBar().getTitle().toString());
        // A dialog left open (shown again on resume) then moves, copies or dismisses nothing
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // Each dialog button is pressed while the selection is empty; the checks below show
            // that neither touched the file or its suggestion.
            activity.showRemoveDialog();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
            idle();
        }
        ImageSuggestionActivity.openForRemove = true;
        activity.showSelectedCountDialog();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A short wait for any background work the buttons might have started, before the stores
        // are checked.
        Thread.sleep(300);
        assertEquals(1, rows(null));
        assertEquals(1, rows("_id=" + a));
        assertEquals(1, suggestions("2"));
        // isMoving stays false, so no move was begun for the empty selection.
        assertEquals(false, activity.viewModel.isMoving);
    }

    @Test
    public void aTurnedScreenKeepsOneDragHandlerAndSizesTheCardsAnewAndALeftScreenIsLetGo() throws Exception {
        standIns.analysedImage("a.png", 2);
        org.robolectric.android.controller.ActivityController<ImageSuggestionActivity> controller = open(new Intent(), "1");
        // The screen is turned in place through onConfigurationChanged, without recreating the
        // activity.
        turnToLandscape(activity);
        app.suggestion.ImageCategoriesFragment cards = (app.suggestion.ImageCategoriesFragment)
                activity.getSupportFragmentManager().findFragmentByTag("suggested_tab_fragment");
        // In landscape the category cards are laid out in 4 columns.
        assertEquals(4, ((app.suggestion.SuggestionCategoryAdapter) cards.recyclerView.getAdapter()).columnCount);
        // The grid of all images, turned
        activity.selectedTabLayout.performClick();
        RecyclerView all = waitFor(R.id.recycler_view);
        turnToLandscape(activity);
        // Turning again while the all-images grid is shown must not add a second drag-selection
        // helper to it.
        assertEquals(1, touchHelpers(all));
        // The selected strip's adapter outlives the screen, but not its hold on it
        controller.pause().stop().destroy();
        // After destroy, the static SelectedImagesAdapter.instance still exists, but its host is
        // cleared to null.
        assertEquals(null, app.suggestion.SelectedImagesAdapter.instance.host);
    }

    @Test
    public void aRefreshAfterTheNewestImageIsGoneKeepsNoGroupOfIt() throws Exception {
        long older = standIns.media(true, "older.png", android.graphics.Color.RED);
        long newer = standIns.media(true, "newer.png", android.graphics.Color.BLUE);
        // 1_000_100_000_000 minus 1_000_000_000_000 is 100_000_000 ms, about 27.8 hours, so the
        // two pictures are more than a day apart and the first refresh makes two date groups.
        taken(older, 1_000_000_000_000L);
        taken(newer, 1_000_100_000_000L);
        app.pickermodel.ImageSuggestionRepository repository = app.pickermodel.ImageSuggestionRepository.getInstance();
        // Called directly on the shared repository, without opening the activity.
        repository.refreshData();
        assertEquals(2, repository.dateGroups.size());
        standIns.context.getContentResolver().delete(app.util.ApplicationUtil.getImageUri(newer), null, null);
        // After the newer image is deleted, the refresh drops its group instead of keeping an
        // empty one, leaving one group that holds the older image.
        repository.refreshData();
        assertEquals(1, repository.dateGroups.size());
        assertEquals(1, ((List<?>) repository.dateGroups.values().iterator().next()).size());
    }

    /** When the image was taken, as the camera records it. */
    private void taken(long id, long millis) {
        android.content.ContentValues values = new android.content.ContentValues();
        // datetaken is the MediaStore capture time in milliseconds; the update goes to the image's
        // own URI.
        values.put("datetaken", millis);
        standIns.context.getContentResolver().update(app.util.ApplicationUtil.getImageUri(id), values, null, null);
    }

    /**
     * The finger starts at x 500 for a left fling and x 100 for a right one, so a dx of ±400 stays
     * within 100..500. For -400 the finger goes 500, 300, 100 over 40 ms at y 300.
     */
    private static void fling(View view, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = dx < 0 ? 500 : 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, 300, 0));
    }

    /**
     * Reads the image's full content through the content resolver, the same bytes the copies are
     * compared against.
     */
    private byte[] bytes(long id) throws Exception {
        try (java.io.InputStream in = standIns.context.getContentResolver().openInputStream(app.util.ApplicationUtil.getImageUri(id))) {
            return in.readAllBytes();
        }
    }

    /**
     * Counts the rows the suggestion provider returns for a category tag, which is passed as the
     * first selection argument.
     */
    private int suggestions(String tag) {
        try (Cursor cursor = standIns.context.getContentResolver().query(android.net.Uri.parse(
                "content://" + standin.AliveSuggestionStandIn.AUTHORITY + "/get_image_suggestion"), null, null, new String[] {tag, ""}, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Centre of the view in window coordinates: its top-left position plus half its size. For
     * example, a 200 by 100 cell at (0, 300) gives (100, 350).
     */
    private static float[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** Opens the picker and waits for the loaded "Parties" card to show the given count. */
    private org.robolectric.android.controller.ActivityController<ImageSuggestionActivity> open(Intent intent, String parties) {
        org.robolectric.android.controller.ActivityController<ImageSuggestionActivity> controller =
                Robolectric.buildActivity(ImageSuggestionActivity.class, intent).setup();
        activity = controller.get();
        // card() is null until the cards are laid out, hence the null check before the count is
        // compared as text.
        await(() -> card("Parties") != null && parties.contentEquals(((TextView) card("Parties").findViewById(R.id.face_count)).getText()));
        // The controller is returned for tests that drive the lifecycle further.
        return controller;
    }

    /** Turns the screen as Android does for an activity that handles the change itself. */
    static void turnToLandscape(android.app.Activity activity) {
        android.content.res.Configuration land = new android.content.res.Configuration(activity.getResources().getConfiguration());
        land.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // Writing into the resources' own configuration makes later getResources() calls see
        // landscape; the onConfigurationChanged call below does not do that itself.
        activity.getResources().getConfiguration().setTo(land);
        activity.onConfigurationChanged(land);
        idle();
    }

    /** The drag-selection helpers on a grid (RecyclerView keeps its touch listeners to itself). */
    static long touchHelpers(RecyclerView grid) throws Exception {
        // A private field, read by reflection; only TouchListenerHelper instances are counted, and
        // other listeners are ignored.
        java.lang.reflect.Field listeners = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(grid)).stream().filter(listener -> listener instanceof app.selection.TouchListenerHelper).count();
    }

    private int rows(String where) {
        // A null where counts every image in the external MediaStore.
        try (Cursor cursor = standIns.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, null, null)) {
            return cursor.getCount();
        }
    }

    private View card(String title) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), title, found);
        // The card is taken to be the title's parent; the first match in depth-first order wins,
        // and null means the card is not laid out yet.
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    private static void find(View view, String text, List<View> found) {
        // A match needs both the exact title text and the image_title id, so other text views with
        // the same words are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getId() == R.id.image_title) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private <T extends View> T waitFor(int id) {
        await(() -> activity.findViewById(id) != null);
        // Looked up again after the wait so the generic type is inferred at the call site.
        return activity.findViewById(id);
    }

    private static View cell(RecyclerView grid, int position) {
        // The position must already be laid out; otherwise findViewHolderForAdapterPosition
        // returns null and this throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, such as posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
