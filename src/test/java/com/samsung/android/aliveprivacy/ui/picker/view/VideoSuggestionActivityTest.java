/*
 * Robolectric tests that drive VideoSuggestionActivity through its category card, the category
 * grid, the all-videos tab, the select dialog and the play button. The results are checked against
 * the resolver's video rows and the files written for user 150. setUp builds StandIns with an
 * alive service and marks setup done. It also registers user 150 as a profile of user 0 and as
 * secureFolderId, grants both media permissions and adds two analysed videos, a.mp4 and b.mp4.
 * Every interaction goes through tap or choose, which call settle, so the app's background threads
 * finish before the assertions read titles, strip sizes or grid counts. open must run first,
 * because every view helper reads the activity field it sets.
 */
package com.samsung.android.aliveprivacy.ui.picker.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.suggestion.CategoryCardHolder;
import app.suggestion.MediaViewHolder;
import app.suggestion.SuggestedVideosAdapter;
import com.samsung.android.aliveprivacy.R;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import model.VideoSelectionItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AliveSuggestionStandIn;
import standin.StandIns;

/** The video picker as the main screen opens it: categories, grids, the action dialog and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoSuggestionActivityTest {
    private StandIns standIns;
    private ContentResolver resolver;
    /**
     * Set by open; each view helper calls findViewById on it, so they throw NullPointerException
     * if a test uses them before open.
     */
    private VideoSuggestionActivity activity;

    @Before
    public void setUp() throws Exception {
        // 1100301003L is the same service version that raises no update dialog in
        // SuggestionActivityTest, where 1100301002L does raise one.
        standIns = new StandIns().aliveService(1100301003L);
        resolver = standIns.context.getContentResolver();
        StandIns.setupDone();
        // The device has a Secure Folder (user 150) as a profile of user 0
        com.samsung.android.knox.SemPersonaManager.secureFolderId = 150;
        // The id and the profile are both set; the move and copy tests read their output back with
        // StandIns.dcimFile(150, name).
        shadowOf(standIns.context.getSystemService(android.os.UserManager.class)).addProfile(0, 150, "Secure Folder", 0);
        // Without these grants the app requests the permissions instead of loading media, as
        // SuggestionActivityTest.withoutMediaAccessAsksForIt shows for the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // With these two videos, the category card counts 2 and both grids hold 2 items in the
        // tests below.
        standIns.analysedVideo("a.mp4");
        standIns.analysedVideo("b.mp4");
    }

    /** Runs the main looper until the app's own background threads (refreshes, copies) have ended. */
    static void settle() throws Exception {
        // The loop is bounded at 1000 rounds, each sleeping at least 20 ms of real time, so a
        // thread that never ends makes settle give up after roughly 20 s rather than hang.
        for (int i = 0; i < 1000; i++) {
            // Runs what is due on the main thread, frames (layout) included
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // A live thread whose name starts with "Thread-", the default name of an unnamed
                // java.lang.Thread, counts as busy; threads with any other name are not waited
                // for.
                busy |= t.isAlive() && t.getName().startsWith("Thread-");
            }
            if (!busy) {
                break;
            }
            // The real sleep lets those threads make progress and post their results, which the
            // next round's idle then runs.
            Thread.sleep(20);
        }
        // One last idle runs whatever a thread posted just before it ended, or whatever is pending
        // when the 1000-round bound is hit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Starts the activity with open_for_remove as given, through setup() (create, start, resume,
     * visible), then settles; the controller is returned so a test can drive pause and resume.
     */
    private org.robolectric.android.controller.ActivityController<VideoSuggestionActivity> open(boolean forRemove) throws Exception {
        org.robolectric.android.controller.ActivityController<VideoSuggestionActivity> controller = Robolectric.buildActivity(VideoSuggestionActivity.class,
                new Intent(standIns.context, VideoSuggestionActivity.class).putExtra("open_for_remove", forRemove)).setup();
        activity = controller.get();
        settle();
        return controller;
    }

    /** The count on the video category card, once it shows the expected one (the loaders run on their own threads). */
    private String cardCount(String expected) throws Exception {
        // Position 0 of R.id.values is read as the video category card.
        RecyclerView cards = activity.findViewById(R.id.values);
        String count = null;
        // Up to 100 settles, because the card may first show an older count. The last value read
        // is returned either way, so a mismatch surfaces in the caller's assertEquals.
        for (int i = 0; i < 100 && !expected.equals(count); i++) {
            settle();
            count = ((CategoryCardHolder) cards.findViewHolderForAdapterPosition(0)).countText.getText().toString();
        }
        return count;
    }

    /** Taps the video category card and returns the category's grid. */
    private RecyclerView openCategory() throws Exception {
        // The card's title view exists only once the card is bound after loading, so this waits up
        // to 100 settles for it.
        for (int i = 0; i < 100 && activity.findViewById(R.id.image_title) == null; i++) {
            settle();
        }
        assertEquals("Sensitive content", text(R.id.image_title));
        // Clicking the card's thumbnail container opens the category; its grid is R.id.summary.
        activity.findViewById(R.id.thumbnail_container).performClick();
        settle();
        return activity.findViewById(R.id.summary);
    }

    private MediaViewHolder cell(RecyclerView grid, int position) {
        return (MediaViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private void tap(View view) throws Exception {
        view.performClick();
        settle();
    }

    /** Taps the select button and then one of the dialog's buttons. */
    private void choose(int button) throws Exception {
        tap(activity.findViewById(R.id.btn_select));
        // The latest dialog is the one the select button just opened. As the tests show, positive
        // moves (or removes in remove mode), negative copies and neutral cancels.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(button));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private int stripSize() {
        // Item count of the selected-videos strip; it follows the selection and drops to 0 after a
        // move, copy or remove.
        return ((RecyclerView) activity.findViewById(R.id.video_awaiting_list)).getAdapter().getItemCount();
    }

    /** The ids of the MediaStore stand-in's video rows. */
    private Set<Long> videoRows() {
        Set<Long> rows = new HashSet<>();
        // Only the _id column of external video media is queried; the set's size is how many
        // videos the user still has.
        try (Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getLong(0));
            }
        }
        return rows;
    }

    private byte[] bytes(long id) throws Exception {
        // Reads through the content URI form without the 0@ user prefix that the player intent
        // carries.
        try (InputStream in = resolver.openInputStream(Uri.parse("content://media/external/video/media/" + id))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void movesTheTappedSuggestedVideoToSecureFolder() throws Exception {
        open(false);
        // Waits until the loader reports both videos before the category is opened.
        assertEquals("2", cardCount("2"));
        RecyclerView grid = openCategory();
        assertEquals(2, grid.getAdapter().getItemCount());
        // The item is read straight from the adapter so its id and path can be looked up after the
        // move.
        VideoSelectionItem video = (VideoSelectionItem) ((SuggestedVideosAdapter) grid.getAdapter()).items.get(0);
        // Read before the move, because the row is deleted afterwards.
        byte[] content = bytes(video.id);
        tap(cell(grid, 0).thumbnail);
        assertTrue(cell(grid, 0).checkBox.isChecked());
        assertEquals("1 selected", title());
        assertEquals(1, stripSize());

        // Positive is the move choice.
        choose(AlertDialog.BUTTON_POSITIVE);

        // The video leaves the user's own videos for a file of the same name and bytes in Secure Folder
        Set<Long> rows = videoRows();
        // The moved row is gone, and only the other video's row remains.
        assertFalse(rows.contains(video.id));
        assertEquals(1, rows.size());
        assertArrayEquals(content, StandIns.dcimFile(150, new java.io.File(video.path).getName()));
        // The device change refreshed the category: one video is left and nothing is selected
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(0, stripSize());
        // With nothing selected, the title returns to its default text.
        assertEquals("Select items", title());
    }

    @Test
    public void copiesAVideoChosenAmongAllVideos() throws Exception {
        open(false);
        // The second tab lists every video in R.id.recycler_view, backed by VideoAdapter rather
        // than SuggestedVideosAdapter.
        tap(activity.findViewById(R.id.second_tab));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        VideoSelectionItem video = (VideoSelectionItem) ((app.suggestion.VideoAdapter) grid.getAdapter()).items.get(1);
        tap(cell(grid, 1).thumbnail);
        assertEquals("1 selected", title());

        // Negative is the copy choice.
        choose(AlertDialog.BUTTON_NEGATIVE);

        // The copy is in Secure Folder, not among the user's own videos, and the selection is gone
        assertEquals(2, videoRows().size());
        assertArrayEquals(bytes(video.id), StandIns.dcimFile(150, new java.io.File(video.path).getName()));
        // The all-videos grid keeps both items, since no row left the user's store.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(0, stripSize());
    }

    @Test
    public void marksAllVideosOfTheCategoryIrrelevantInRemoveMode() throws Exception {
        // open(true) is remove mode: the select button reads Remove, and the positive choice drops
        // suggestions without touching media.
        open(true);
        RecyclerView grid = openCategory();
        ((TextView) activity.findViewById(R.id.message)).performClick();
        // Clicking R.id.message selects every video of the category, here both.
        settle();
        assertEquals("2 selected", title());
        assertEquals("Remove", text(R.id.btn_select));

        choose(AlertDialog.BUTTON_POSITIVE);

        // Queries the suggestion provider's get_video_suggestion path with "1" as the only
        // selection argument; an empty cursor means no video is suggested there any more.
        try (Cursor left = resolver.query(Uri.parse("content://" + AliveSuggestionStandIn.AUTHORITY + "/get_video_suggestion"), null, null, new String[] {"1"}, null)) {
            assertEquals(0, left.getCount());
        }
        // Still 2 media rows: remove mode changes suggestions only.
        assertEquals(2, videoRows().size());
        assertEquals(0, stripSize());
        assertEquals(0, grid.getAdapter().getItemCount());
        // R.id.body stays visible even though the grid is now empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.body).getVisibility());
        tap(activity.findViewById(R.id.first_tab));
        // Back on the first tab, the card count falls from 2 to 0.
        assertEquals("0", cardCount("0"));
    }

    @Test
    public void theOpenButtonPlaysTheVideo() throws Exception {
        open(false);
        RecyclerView grid = openCategory();
        long id = ((VideoSelectionItem) ((SuggestedVideosAdapter) grid.getAdapter()).items.get(0)).id;
        // The cell's actionButton plays the video instead of toggling its selection.
        tap(cell(grid, 0).actionButton);
        Intent played = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(played);
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        // The data URI carries a 0@ user prefix before the media authority, followed by the
        // video's id.
        assertEquals("content://0@media/external/video/media/" + id, played.getDataString());
        assertEquals("video/*", played.getType());
    }

    @Test
    public void theImagePickerAndTheVideoPickerOpenInEitherOrder() throws Exception {
        // Adds private.png under tag 1, which the image picker's face count shows as 1.
        standIns.analysedImage("private.png", 1);
        ImageSuggestionActivity images = Robolectric.buildActivity(ImageSuggestionActivity.class).setup().get();
        settle();
        StandIns.await(() -> faceCount(images, "1"));
        open(false);
        assertEquals("Sensitive content", text(R.id.image_title));
        assertEquals("2", cardCount("2"));
        // Finishing the first image picker and building a new one checks that the image picker
        // still loads after the video picker ran.
        images.finish();
        ImageSuggestionActivity imagesAgain = Robolectric.buildActivity(ImageSuggestionActivity.class).setup().get();
        settle();
        // and the image picker again after the video picker
        StandIns.await(() -> faceCount(imagesAgain, "1"));
    }

    /** Whether the image picker's category card shows this face count yet. */
    private static boolean faceCount(ImageSuggestionActivity images, String expected) {
        // The view is null until the card is bound, so this returns false instead of throwing
        // while the loader runs.
        TextView count = images.findViewById(R.id.face_count);
        return count != null && expected.contentEquals(count.getText());
    }

    @Test
    public void selectionStopsAt500AndCancelKeepsIt() throws Exception {
        // i runs from 2 to 500, adding 499 videos; with a.mp4 and b.mp4 that makes 501, one more
        // than the selection limit of 500.
        for (int i = 2; i < 501; i++) {
            standIns.analysedVideo("v" + i + ".mp4");
        }
        open(false);
        assertEquals("501", cardCount("501"));
        RecyclerView grid = openCategory();
        // Select-all takes the first 500 and says why it stopped
        ((TextView) activity.findViewById(R.id.message)).performClick();
        // Select-all stops at 500 of the 501, with a toast saying why.
        settle();
        assertEquals("500 selected", title());
        // Position 0 is among the first 500, so it is checked.
        assertTrue(cell(grid, 0).checkBox.isChecked());
        assertEquals("You can select up to 500 items.", ShadowToast.getTextOfLatestToast());
        // One more is refused
        grid.scrollToPosition(500);
        // After scrollToPosition, measuring and laying out at 1080 by 1800 px binds position 500,
        // so cell(grid, 500) finds a holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
        // Clears the select-all toast, so the assertNotNull below proves the refused tap showed a
        // toast of its own.
        ShadowToast.reset();
        MediaViewHolder last = cell(grid, 500);
        tap(last.thumbnail);
        assertFalse(last.checkBox.isChecked());
        assertEquals("500 selected", title());
        assertNotNull(ShadowToast.getLatestToast());
        // Cancel moves nothing and keeps the selection
        choose(AlertDialog.BUTTON_NEUTRAL);
        // 501 rows and 500 strip items: cancel moved nothing and kept the selection.
        assertEquals(501, videoRows().size());
        assertEquals(500, stripSize());
    }

    @Test
    public void resumedAndTurnedTheScreenKeepsOneHandlerOfEachAndLetsALeftCategoryGo() throws Exception {
        org.robolectric.android.controller.ActivityController<VideoSuggestionActivity> controller = open(false);
        // LiveData's private mObservers map is read by reflection to count the observers of
        // viewModel.sheetVisible.
        java.lang.reflect.Field observers = androidx.lifecycle.LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        int watching = ((androidx.arch.core.internal.SafeIterableMap<?, ?>) observers.get(activity.viewModel.sheetVisible)).size();
        // Two pause and resume cycles must leave that count unchanged, so resuming adds no further
        // observer.
        controller.pause().resume().pause().resume();
        assertEquals(watching, ((androidx.arch.core.internal.SafeIterableMap<?, ?>) observers.get(activity.viewModel.sheetVisible)).size());
        // The grid of all videos, turned
        tap(activity.findViewById(R.id.second_tab));
        RecyclerView all = activity.findViewById(R.id.recycler_view);
        // turnToLandscape and touchHelpers come from ImageSuggestionActivityTest; exactly one
        // touch helper after the turn means the rotation attached no second one.
        ImageSuggestionActivityTest.turnToLandscape(activity);
        assertEquals(1, ImageSuggestionActivityTest.touchHelpers(all));
        // A category's grid, turned, and left
        tap(activity.findViewById(R.id.first_tab));
        RecyclerView grid = openCategory();
        ImageSuggestionActivityTest.turnToLandscape(activity);
        assertEquals(1, ImageSuggestionActivityTest.touchHelpers(grid));
        // Leaving the category must set the shared SuggestedVideosAdapter.instance's host to null.
        activity.onBackPressed();
        settle();
        assertEquals(null, SuggestedVideosAdapter.instance.host);
    }

    @Test
    public void aRefreshAfterTheNewestVideoIsGoneKeepsNoGroupOfIt() throws Exception {
        // Sorting gives the two ids a fixed order for assigning dates.
        Long[] ids = videoRows().toArray(new Long[0]);
        java.util.Arrays.sort(ids);
        android.content.ContentValues taken = new android.content.ContentValues();
        taken.put("datetaken", 1_000_000_000_000L);
        resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, taken, "_id=" + ids[0], null);
        // This value is 100,000,000 ms after the first, about 27.8 hours, and the first refresh
        // yields two date groups from it.
        taken.put("datetaken", 1_000_100_000_000L);
        resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, taken, "_id=" + ids[1], null);
        // A singleton, refreshed directly here with no activity open.
        app.pickermodel.VideoSuggestionRepository repository = app.pickermodel.VideoSuggestionRepository.getInstance();
        repository.refreshData();
        assertEquals(2, repository.dateGroups.size());
        // ids[1] carries the later date; after it is deleted, a refresh must leave only one group
        // rather than keep an empty group for it.
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=" + ids[1], null);
        repository.refreshData();
        assertEquals(1, repository.dateGroups.size());
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time, event time and meta state are all 0; the coordinates are relative to the view
        // the event is dispatched to.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void aSidewaysDragSelectsTheVideosItCrossesAndTheStripGivesThemUp() throws Exception {
        open(false);
        RecyclerView grid = openCategory();
        View first = cell(grid, 0).thumbnail;
        View second = cell(grid, 1).itemView;
        // The drag starts on the first thumbnail and moves from (10,10) to (60,12), 50 px sideways
        // and 2 px down.
        first.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        first.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 12));
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        // Later events go to the grid in grid coordinates, at the centre of the second cell; a
        // move 1 px further and the up end the drag there.
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 1, y));
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + 1, y));
        settle();
        // Both cells the drag crossed are selected.
        assertEquals("2 selected", title());
        assertEquals(2, stripSize());
        assertTrue(cell(grid, 1).checkBox.isChecked());
        // The X on a tile of the selected strip gives that video up again
        RecyclerView strip = activity.findViewById(R.id.video_awaiting_list);
        // Clicking the select_item view on the strip's first tile unselects that video.
        tap(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_item));
        assertEquals("1 selected", title());
        assertEquals(1, stripSize());
    }
}
