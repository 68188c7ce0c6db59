package app.alive.util;

import android.content.SharedPreferences;
import android.util.Log;

import app.migration.VersionMigration;
import app.sqlite.SqlDatabase;
import app.tracking.AnalyticsTracker;

public final class DatabaseMigration1To2 extends VersionMigration {

    public DatabaseMigration1To2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SqlDatabase database) {
        // IF NOT EXISTS lets the step run again on a database that already has the table. tagId
        // alone is the key, so each tag has one row.
        database.execSql(
                "CREATE TABLE IF NOT EXISTS `PrivacyContTypeVideo` (`tagId` INTEGER NOT NULL, `tagValue` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
        Log.i("AliveDatabase", "DB version migrated from 1 to 2");
        ((SharedPreferences) ((TaggedDelegate) AnalyticsTracker.getInstance().target).target)
                .edit().putBoolean("is_db_migrated", true).apply();
    }
}
