package analytics.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.util.PackageInfoProvider2;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;

/**
 * Runs one of three jobs on the owner's service, chosen by taskType. 0 dispatches the request, 1
 * wipes and rebuilds the stored data for its package, and any other value stores the request as
 * given.
 */
public final class AppDataTask implements Runnable {

    public final int taskType;
    public final ServiceContext owner;
    public final AppInfo request;

    public AppDataTask(ServiceContext serviceContext, AppInfo appInfo, int i) {
        this.taskType = i;
        this.owner = serviceContext;
        this.request = appInfo;
    }

    @Override
    public final void run() {
        AppInfo appInfo;
        switch (this.taskType) {
            case 0:
                ServiceContext serviceContext = this.owner;
                serviceContext.service.ensureRunning();
                ActivityController appService = serviceContext.service;
                appService.prepare();
                appService.finish();
                AppInfo appInfo2 = this.request;
                Preconditions.checkNotEmpty(appInfo2.packageName);
                appService.dispatch(appInfo2);
                return;
            case 1:
                ServiceContext serviceContext2 = this.owner;
                serviceContext2.service.ensureRunning();
                ActivityController appService2 = serviceContext2.service;
                // pendingCopy is a new list, so later changes to pending do not show up in it.
                if (appService2.pending != null) {
                    appService2.pendingCopy = new ArrayList<>();
                    appService2.pendingCopy.addAll(appService2.pending);
                }
                DatabaseTransaction databaseTransaction = appService2.database();
                AppInfo appInfo3 = this.request;
                String str = appInfo3.packageName;
                String[] strArr = {str};
                Preconditions.checkNotEmpty(str);
                databaseTransaction.beginTransaction();
                try {
                    SQLiteDatabase writableDb = databaseTransaction.getWritableDb();
                    // The row counts from the nine tables are summed only for the log line.
                    // Nothing is logged when no row matched.
                    int delete = writableDb.delete("apps", "app_id=?", strArr) + writableDb.delete("events", "app_id=?", strArr) + writableDb.delete("user_attributes", "app_id=?", strArr) + writableDb.delete("conditional_properties", "app_id=?", strArr) + writableDb.delete("raw_events", "app_id=?", strArr) + writableDb.delete("raw_events_metadata", "app_id=?", strArr) + writableDb.delete("queue", "app_id=?", strArr) + writableDb.delete("audience_filter_values", "app_id=?", strArr) + writableDb.delete("main_event_params", "app_id=?", strArr);
                    if (delete > 0) {
                        databaseTransaction.getLogger().info.logArgs("Reset analytics data. app, records", str, Integer.valueOf(delete));
                    }
                    databaseTransaction.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    AnalyticsLogger logger = databaseTransaction.getLogger();
                    logger.error.logArgs("Error resetting analytics data. appId, error", AnalyticsLogger.param(str), e);
                }
                // Ends the transaction, which keeps the nine deletes only when all of them ran
                databaseTransaction.endTransaction();
                AppHost appHost = appService2.host;
                Context context = appHost.context;
                String str2 = appInfo3.packageName;
                String str3 = "Unknown";
                PackageManager packageManager = context.getPackageManager();
                AppConfig appConfig = appHost.appConfig;
                AnalyticsLogger logger2 = appHost.logger;
                appInfo = null;
                // left with no app info when the package can't be resolved
                resolve:
                {
                    if (packageManager == null) {
                        AppHost.prepareLogger(logger2);
                        logger2.error.log("PackageManager is null, can not log app install information");
                    } else {
                        String installerPackageName;
                        try {
                            installerPackageName = packageManager.getInstallerPackageName(str2);
                        } catch (IllegalArgumentException e2) {
                            AppHost.prepareLogger(logger2);
                            logger2.error.logArg(AnalyticsLogger.param(str2), "Error retrieving installer package name. appId");
                            installerPackageName = "Unknown";
                        }
                        // A null installer is recorded as a manual install. The named store
                        // package is recorded as an empty string.
                        if (installerPackageName == null) {
                            installerPackageName = "manual_install";
                        } else if ("com.android.vending".equals(installerPackageName)) {
                            installerPackageName = "";
                        }
                        int i;
                        String str4;
                        try {
                            PackageInfo packageInfo = PackageInfoProvider2.get(context).getPackageInfo(str2, 0);
                            if (packageInfo != null) {
                                Context wrapperContext = PackageInfoProvider2.get(context).context;
                                CharSequence applicationLabel = wrapperContext.getPackageManager().getApplicationLabel(wrapperContext.getPackageManager().getApplicationInfo(str2, 0));
                                if (!TextUtils.isEmpty(applicationLabel)) {
                                    str3 = applicationLabel.toString();
                                }
                                str4 = packageInfo.versionName;
                                i = packageInfo.versionCode;
                            } else {
                                str4 = "Unknown";
                                // Integer.MIN_VALUE marks an unknown version code, alongside the
                                // "Unknown" version name.
                                i = Integer.MIN_VALUE;
                            }
                        } catch (PackageManager.NameNotFoundException e2) {
                            AppHost.prepareLogger(logger2);
                            logger2.error.logArgs("Error retrieving newly installed package info. appId, appName", AnalyticsLogger.param(str2), str3);
                            // Leaves the resolve block with appInfo still null.
                            break resolve;
                        }
                        long j = appInfo3.updateTime;
                        // The session start is sent as 0 unless the feature is enabled for this
                        // package.
                        if (!appConfig.isEnabled(str2, FeatureFlags.SESSION_START_FLAG)) {
                            j = 0;
                        }
                        MeasurementConfig measurementConfig = ((AppHost) appConfig.host).measurementConfig;
                        InstallTimeFinder finder = appHost.finder;
                        AppHost.prepareFinder(finder);
                        long findInstallTime = finder.findInstallTime(context, str2);
                        // The name, the measurement flag and the two flags are carried over from
                        // the request. The version, installer and install time come from the
                        // device.
                        appInfo = new AppInfo(str2, appInfo3.appId, str4, i, installerPackageName, 12780L, findInstallTime, null, appInfo3.enabled, false, "", 0L, j, 0, appInfo3.collectionEnabled, appInfo3.sharingEnabled, false);
                    }
                }
                // When install tracking is enabled, a request with measurement disabled stops here
                // and nothing is stored.
                if (appConfig.isEnabled(appInfo3.packageName, FeatureFlags.INSTALL_TRACKING) && !appInfo3.enabled) {
                    return;
                }
                // appInfo is still null here when the package manager was missing or the package
                // was not found.
                appService2.storeAppInfo(appInfo);
                return;
            default:
                ServiceContext serviceContext3 = this.owner;
                serviceContext3.service.ensureRunning();
                serviceContext3.service.storeAppInfo(this.request);
                return;
        }
    }
}
