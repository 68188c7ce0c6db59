/*
 * Checks moving and copying one MediaStore image onto another through MoveMediaTask and
 * FileUtil.moveMedia. Three helpers do the work: one inserts an image row and writes bytes to it
 * through the resolver, one reads a row's bytes back, and one counts the rows a query returns.
 * Each test builds its source and destination rows with these helpers, runs the task synchronously
 * through run(), then compares bytes and row counts. A fresh StandIns must be built before any
 * helper runs, because every helper goes through the shared resolver.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MoveMediaTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void registerMediaStore() {
        new StandIns();
    }

    /**
     * Inserts a row into external images, named through _display_name, then writes the bytes to
     * it. An empty array leaves a row with no content, which the tests use as a destination.
     */
    private Uri image(String name, byte[] bytes) throws Exception {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /**
     * A query on a deleted item URI gives 0. A query on the collection URI counts every image row.
     */
    private int rows(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void moveCopiesTheFileAndDeletesTheSourceUnlessKept() throws Exception {
        // 20000 bytes cycle through 0..255 by the byte cast, so a copy that truncates or reorders
        // bytes fails the array comparison.
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Uri moved = image("a.jpg", bytes);
        Uri movedTo = image("a-copy.jpg", new byte[0]);
        // With false as the last argument, the source row must be gone afterwards. With true, in
        // the second half of the test, the source row is kept.
        new MoveMediaTask(context, moved, movedTo, false).run();
        assertArrayEquals(bytes, read(movedTo));
        assertEquals(0, rows(moved));

        Uri copied = image("b.jpg", bytes);
        Uri copiedTo = image("b-copy.jpg", new byte[0]);
        new MoveMediaTask(context, copied, copiedTo, true).run();
        assertArrayEquals(bytes, read(copiedTo));
        assertEquals(1, rows(copied));
    }

    @Test
    public void sourcesWithoutDestinationsAreNotMoved() throws Exception {
        Uri source = image("d.jpg", new byte[] {4});
        // One source and an empty destination list, both passed as mutable ArrayLists. Afterwards
        // the collection must still hold exactly the source row, so no destination was created and
        // the source was not deleted.
        FileUtil.moveMedia(context, new java.util.ArrayList<>(java.util.List.of(source)), new java.util.ArrayList<>(), false, true);
        assertEquals(1, rows(source));
        assertEquals(1, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void aFailedCopyKeepsTheSource() throws Exception {
        Uri source = image("c.jpg", new byte[] {1, 2, 3});
        // Row 999 was never inserted, so the copy cannot reach its destination and the source row
        // must survive.
        new MoveMediaTask(context, source, Uri.parse("content://media/external/images/media/999"), false).run();
        assertEquals(1, rows(source));
    }
}
