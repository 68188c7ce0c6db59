/*
 * Queries the image count provider, which must answer with exactly one row. The row's
 * imageSuggestionCount, newImagesAvailable and totalImageCount are read, in that order, into an
 * array.
 */
package com.samsung.android.aliveprivacy.data.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ImageCountContentProviderTest {
    private int[] query(Context context) {
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.samsung.android.aliveprivacy.imagecount"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            // getColumnIndexOrThrow fails the test when a column name is missing, rather than
            // reading from index -1.
            return new int[] {cursor.getInt(cursor.getColumnIndexOrThrow("imageSuggestionCount")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("newImagesAvailable")), cursor.getInt(cursor.getColumnIndexOrThrow("totalImageCount"))};
        }
    }

    /** Another app reads the count: -2 while setup is unfinished, then 0. */
    @Test
    public void queryAnswersOneCountRow() {
        Context context = new StandIns().context;
        // Arrays.toString turns the three counts into one comparable string. With no images
        // seeded, that is [-2, 0, 0] before setupDone and [0, 0, 0] after it.
        assertEquals("[-2, 0, 0]", java.util.Arrays.toString(query(context)));
        StandIns.setupDone();
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(query(context)));
    }
}
