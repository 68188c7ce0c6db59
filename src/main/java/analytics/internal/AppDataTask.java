/*
 * Runs one app-level action, picked by taskType, on the MeasurementEngine held by the owner's
 * ServiceContext, after calling ensureRunning on that engine. Type 0 prepares and finishes the
 * engine, then dispatches the request. Type 1 deletes the stored analytics rows for the request's
 * package in one transaction, builds a fresh AppInfo from the package manager and stores it. Any
 * other type stores the request unchanged. Types 0 and 1 require a non-empty packageName and check
 * it before dispatching or deleting.
 */
package analytics.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.util.PackageInfoProvider;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;

public final class AppDataTask implements Runnable {

    /**
     * Selects the branch in run: 0 dispatches, 1 resets and rebuilds the app's record, and any
     * other value stores the request as is.
     */
    public final int taskType;
    public final ServiceContext owner;
    public final AppInfo request;

    public AppDataTask(ServiceContext owner, AppInfo request, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        AppInfo appInfo;
        switch (this.taskType) {
            case 0:
                ServiceContext serviceContext = this.owner;
                serviceContext.service.ensureRunning();
                MeasurementEngine engine = serviceContext.service;
                engine.prepare();
                engine.finish();
                AppInfo dispatchRequest = this.request;
                // Throws for a null or empty package name, so dispatch never receives one.
                Preconditions.checkNotEmpty(dispatchRequest.packageName);
                engine.dispatch(dispatchRequest);
                return;
            case 1:
                ServiceContext resetContext = this.owner;
                resetContext.service.ensureRunning();
                MeasurementEngine resetService = resetContext.service;
                // A non-null pending list is copied into a new pendingCopy list; when pending is
                // null, pendingCopy keeps whatever it held before.
                if (resetService.pending != null) {
                    resetService.pendingCopy = new ArrayList<>();
                    resetService.pendingCopy.addAll(resetService.pending);
                }
                DatabaseTransaction databaseTransaction = resetService.database();
                AppInfo resetRequest = this.request;
                String packageName = resetRequest.packageName;
                String[] whereArgs = {packageName};
                // The name is checked before the transaction opens, so an empty one never reaches
                // the deletes.
                Preconditions.checkNotEmpty(packageName);
                databaseTransaction.beginTransaction();
                try {
                    SQLiteDatabase writableDb = databaseTransaction.getWritableDb();
                    // Each table is filtered by app_id bound to the package name, and the
                    // per-table counts are summed; for example, 1 apps row, 40 events and 3
                    // user_attributes give 44.
                    int deletedRows = writableDb.delete("apps", "app_id=?", whereArgs) + writableDb.delete("events", "app_id=?", whereArgs) + writableDb.delete("user_attributes", "app_id=?", whereArgs) + writableDb.delete("conditional_properties", "app_id=?", whereArgs) + writableDb.delete("raw_events", "app_id=?", whereArgs) + writableDb.delete("raw_events_metadata", "app_id=?", whereArgs) + writableDb.delete("queue", "app_id=?", whereArgs) + writableDb.delete("audience_filter_values", "app_id=?", whereArgs) + writableDb.delete("main_event_params", "app_id=?", whereArgs);
                    // Nothing is logged when the app had no rows.
                    if (deletedRows > 0) {
                        databaseTransaction.getLogger().info.logValues("Reset analytics data. app, records", packageName, Integer.valueOf(deletedRows));
                    }
                    databaseTransaction.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    AnalyticsLogger logger = databaseTransaction.getLogger();
                    logger.error.logValues("Error resetting analytics data. appId, error", AnalyticsLogger.param(packageName), e);
                }
                // Ends the transaction, which keeps the nine deletes only when all of them ran
                databaseTransaction.endTransaction();
                AppHost appHost = resetService.host;
                Context context = appHost.context;
                // Stays "Unknown" unless a non-empty application label is found; the not-found log
                // reports this value.
                String appLabel = "Unknown";
                PackageManager packageManager = context.getPackageManager();
                AppConfig appConfig = appHost.appConfig;
                AnalyticsLogger logger = appHost.logger;
                appInfo = null;
                // left with no app info when the package can't be resolved
                resolve:
                {
                    if (packageManager == null) {
                        AppHost.checkNotNull(logger);
                        logger.error.log("PackageManager is null, can not log app install information");
                    } else {
                        String installerPackageName;
                        try {
                            installerPackageName = packageManager.getInstallerPackageName(packageName);
                        } catch (IllegalArgumentException e) {
                            AppHost.checkNotNull(logger);
                            logger.error.logValue(AnalyticsLogger.param(packageName), "Error retrieving installer package name. appId");
                            // The installer name becomes "Unknown" when the lookup throws
                            // IllegalArgumentException.
                            installerPackageName = "Unknown";
                        }
                        // A null installer becomes "manual_install", one specific installer name
                        // is replaced by an empty string, and any other name is kept.
                        if (installerPackageName == null) {
                            installerPackageName = "manual_install";
                        } else if ("com.android.vending".equals(installerPackageName)) {
                            installerPackageName = "";
                        }
                        int versionCode;
                        String versionName;
                        try {
                            PackageInfo packageInfo = PackageInfoProvider.get(context).getPackageInfo(packageName, 0);
                            if (packageInfo != null) {
                                Context wrapperContext = PackageInfoProvider.get(context).context;
                                CharSequence applicationLabel = wrapperContext.getPackageManager().getApplicationLabel(wrapperContext.getPackageManager().getApplicationInfo(packageName, 0));
                                if (!TextUtils.isEmpty(applicationLabel)) {
                                    appLabel = applicationLabel.toString();
                                }
                                versionName = packageInfo.versionName;
                                versionCode = packageInfo.versionCode;
                            } else {
                                // A null PackageInfo gives version "Unknown" with version code
                                // Integer.MIN_VALUE instead of failing.
                                versionName = "Unknown";
                                versionCode = Integer.MIN_VALUE;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            AppHost.checkNotNull(logger);
                            logger.error.logValues("Error retrieving newly installed package info. appId, appName", AnalyticsLogger.param(packageName), appLabel);
                            // Jumps past the AppInfo construction, leaving appInfo null for the
                            // checks below.
                            break resolve;
                        }
                        long updateTime = resetRequest.updateTime;
                        // The request's updateTime is kept only when SESSION_START_FLAG is enabled
                        // for this package; otherwise 0 is stored.
                        if (!appConfig.isEnabled(packageName, FeatureFlags.SESSION_START_FLAG)) {
                            updateTime = 0;
                        }
                        MeasurementUtils finder = appHost.finder;
                        AppHost.checkInitialized(finder);
                        long findInstallTime = finder.findInstallTime(context, packageName);
                        // Version data, installer and install time come from the lookups above;
                        // appId, enabled, collectionEnabled and sharingEnabled are copied from the
                        // request.
                        appInfo = new AppInfo(packageName, resetRequest.appId, versionName, versionCode, installerPackageName, 12780L, findInstallTime, null, resetRequest.enabled, false, "", 0L, updateTime, 0, resetRequest.collectionEnabled, resetRequest.sharingEnabled, false);
                    }
                }
                // With INSTALL_TRACKING on and the request not enabled, nothing is stored, though
                // the rows deleted above stay deleted.
                if (appConfig.isEnabled(resetRequest.packageName, FeatureFlags.INSTALL_TRACKING) && !resetRequest.enabled) {
                    return;
                }
                resetService.storeAppInfo(appInfo);
                return;
            default:
                ServiceContext storeContext = this.owner;
                storeContext.service.ensureRunning();
                storeContext.service.storeAppInfo(this.request);
                return;
        }
    }
}
