// Stand-in for the Google measurement SDK's local database of messages waiting for the
// measurement service: rows of a type and the parcelled bytes.
package analytics.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the Google measurement SDK's local database of messages waiting for the
 * measurement service: rows of a type and the parcelled bytes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public final AppHost host;

    public DatabaseHelper(AppHost host) {
        super(host.context, "google_app_measurement_local.db", null, 1);
        this.host = host;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, entry BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void ensureReady() {
    }

    public void ensureThread() {
    }

    public AnalyticsLogger logger() {
        return host.logger;
    }

    public boolean writeRecord(int type, byte[] entry) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("entry", entry);
        try {
            return getWritableDatabase().insert("messages", null, values) != -1L;
        } catch (SQLiteException e) {
            logger().error.logValue(e, "Error writing entry to local database");
            return false;
        }
    }
}
