/*
 * Checks the PersonDB database behind AliveDatabase through ImageTagStore and VideoTagStore. A
 * version 1 file built by hand must migrate to version 2 and keep its PrivacyContType rows. Saving
 * the same tag twice must leave one row holding the later values. Each test starts from a fresh
 * StandIns context.
 */
package com.samsung.android.aliveprivacy.data.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.preference.PreferenceManager;
import app.alive.util.ImageTag;
import app.media.cache.VideoTagStore;
import app.data.ImageTagStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AliveDatabaseTest {
    private Context context;

    @Before
    public void setUp() {
        context = new StandIns().context;
    }

    @Test
    public void aVersionOneDatabaseMigratesAndKeepsItsRows() throws Exception {
        // The layout of version 1: the three first tables, without PrivacyContTypeVideo
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("PersonDB"), null);
        // The file is created with the raw SQLite API and marked version 1 before any store opens
        // it, so the first open by ImageTagStore runs the upgrade on this file.
        old.execSQL("CREATE TABLE `Face` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `PrivacyContType` (`tagId` INTEGER NOT NULL, `tagValue` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
        old.execSQL("CREATE TABLE `ImageInfo` (`mId` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        // Inserts tagId 2 with tagValue 0 and type 0. The check below reads it back as a tag whose
        // enabled is false.
        old.execSQL("INSERT INTO PrivacyContType VALUES (2, 0, 0)");
        old.setVersion(1);
        old.close();

        ImageTagStore tags = new ImageTagStore(context);
        ImageTag party = tags.findTag(2);
        assertFalse(party.enabled);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_db_migrated", false));
        // Video tags live in the table that version 2 adds, which starts empty, so id 1 is not
        // found.
        assertNull(new VideoTagStore(context).findVideoTag(1));
        assertEquals(2, AliveDatabase.getInstance(context).getOpenHelper().getReadableDatabase().getVersion());
    }

    @Test
    public void aSavedTagIsReadBackAndReplacesTheOldRow() throws Exception {
        ImageTagStore tags = new ImageTagStore(context);
        ImageTag tag = new ImageTag();
        tag.tagId = 6;
        tag.enabled = true;
        tags.saveTag(tag);
        tag.enabled = false;
        tag.type = 1;
        tags.saveTag(tag);
        ImageTag[] read = new ImageTag[1];
        // The saved row may appear only after saveTag returns, so the test polls for up to 2000
        // ms. It waits until the tag reads back with type 1, a value that only the second save
        // set.
        StandIns.await(2_000, () -> (read[0] = tags.findTag(6)) != null && read[0].type == 1);
        assertFalse(read[0].enabled);
        assertEquals(1, read[0].type);
    }
}
