// Stand-in for the Google measurement SDK's main database: the apps and their user properties.
package analytics.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google measurement SDK's main database: the apps and their user
 * properties.
 */
public class DatabaseTransaction extends SQLiteOpenHelper {
    public final MeasurementEngine controller;

    public DatabaseTransaction(MeasurementEngine controller) {
        super(controller.host.context, "google_app_measurement.db", null, 1);
        this.controller = controller;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS apps (app_id TEXT NOT NULL PRIMARY KEY, app_instance_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_attributes (app_id TEXT NOT NULL, name TEXT NOT NULL, set_timestamp INTEGER NOT NULL, value BLOB, origin TEXT, PRIMARY KEY (app_id, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void start() {
    }

    public AnalyticsLogger getLogger() {
        return controller.host.logger;
    }

    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    public void beginTransaction() {
        getWritableDb().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDb().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDb().endTransaction();
    }

    public void deleteUserProperty(String appId, String name) {
        try {
            getWritableDb().delete("user_attributes", "app_id=? and name=?", new String[]{appId, name});
        } catch (SQLiteException e) {
            getLogger().error.logValues("Error deleting user attribute. appId", AnalyticsLogger.param(appId), e);
        }
    }

    /**
     * The stored user properties of an app.
     */
    public List<Attachment> lookup(String appId) {
        List<Attachment> properties = new ArrayList<>();
        try (Cursor cursor = getWritableDb().query("user_attributes", new String[]{"name", "origin", "set_timestamp", "value"}, "app_id=?", new String[]{appId}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                properties.add(new Attachment(cursor.getString(0), cursor.getLong(2), cursor.getString(3), cursor.getString(1)));
            }
        } catch (SQLiteException e) {
            getLogger().error.logValues("Error querying user properties. appId", AnalyticsLogger.param(appId), e);
        }
        return properties;
    }

    /**
     * The app's row, or null when it has none.
     */
    public AppRecord getAppRecord(String appId) {
        // Only the app_instance_id column is read here. The SDK's apps table, and its app lookups,
        // carry many more columns, such as gmp_app_id and app_version.
        try (Cursor cursor = getWritableDb().query("apps", new String[]{"app_instance_id"}, "app_id=?", new String[]{appId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AppRecord record = new AppRecord(controller.host, appId);
            record.setAppId(cursor.getString(0));
            return record;
        } catch (SQLiteException e) {
            getLogger().error.logValues("Error querying app. appId", AnalyticsLogger.param(appId), e);
            return null;
        }
    }
}
