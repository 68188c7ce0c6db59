/*
 * Room migration from database version 1 to 2. It creates the PrivacyContTypeVideo table, keyed by
 * tagId with integer tagValue and type columns, logs the step, then sets is_db_migrated to true in
 * the default SharedPreferences through an asynchronous apply.
 */
package app.alive.util;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.preferences.DefaultPreferences;

public final class DatabaseMigration1To2 extends Migration {

    public DatabaseMigration1To2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets the step run without failing on a database that already has this
        // table.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `PrivacyContTypeVideo` (`tagId` INTEGER NOT NULL, `tagValue` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
        Log.i("AliveDatabase", "DB version migrated from 1 to 2");
        ((SharedPreferences) ((TaggedDelegate) DefaultPreferences.getPreferences().value).target)
                .edit().putBoolean("is_db_migrated", true).apply();
    }
}
