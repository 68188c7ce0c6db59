// Stand-in for the Google measurement SDK's service-side measurement engine.
package analytics.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Google measurement SDK's service-side measurement engine. It keeps app
 * records and user properties in its database; there is no upload.
 */
public class MeasurementEngine {
    public final AppHost host;
    public final ConfigReader configReader;
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public ServiceContext service;
    public DatabaseTransaction transaction;
    public FilterEvaluator filterEvaluator;
    public UploadScheduler uploadScheduler;
    public WorkerTask workerTask;
    public List<AppInfo> pending;
    public List<AppInfo> pendingCopy;
    public int expectedUploads;
    public int initializedUploads;
    public boolean ready;

    public MeasurementEngine(AppHost host) {
        this.host = host;
        this.configReader = new ConfigReader();
    }

    public void checkReady() {
    }

    public void ensureRunning() {
    }

    public void ensureStarted() {
    }

    public void prepare() {
    }

    public void finish() {
    }

    public void checkThread() {
    }

    public void checkInitialized() {
        if (!ready) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public AnalyticsLogger getLogger() {
        return host.logger;
    }

    public AnalyticsLogger logger() {
        return host.logger;
    }

    public WorkerScheduler scheduler() {
        return scheduler;
    }

    public DatabaseTransaction database() {
        return transaction;
    }

    public UploadScheduler getUploader() {
        return uploadScheduler;
    }

    public void scheduleUpload() {
    }

    public void dispatch(AppInfo request) {
        storeAppInfo(request);
    }

    /**
     * Drops a request that was waiting for its app to be stored.
     */
    public void removeRequest(AppInfo request) {
        if (pending != null) {
            pending.remove(request);
        }
    }

    /**
     * Stores the app row, and a new instance id when the app has none yet.
     */
    public void storeAppInfo(AppInfo request) {
        if (request == null || transaction == null) {
            return;
        }
        if (transaction.getAppRecord(request.packageName) == null) {
            ContentValues values = new ContentValues();
            values.put("app_id", request.packageName);
            values.put("app_instance_id", UUID.randomUUID().toString().replace("-", ""));
            transaction.getWritableDb().insert("apps", null, values);
        }
    }

    public AppRecord resolveAppRecord(AppInfo request) {
        storeAppInfo(request);
        return transaction == null ? null : transaction.getAppRecord(request.packageName);
    }

    public void handleUserProperty(Attachment property, AppInfo request) {
        if (transaction == null || property.name == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("app_id", request.packageName);
        values.put("name", property.name);
        values.put("set_timestamp", property.timestamp);
        Object value = property.longValue != null ? property.longValue : property.doubleValue != null ? property.doubleValue : property.stringValue;
        // Every value is stored as its text, so a long 42 is written as "42", and lookup later
        // hands it back as a string. The SDK stores longs, doubles and strings under their own
        // SQLite types.
        values.put("value", value == null ? null : value.toString());
        values.put("origin", property.origin);
        transaction.getWritableDb().insertWithOnConflict("user_attributes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
