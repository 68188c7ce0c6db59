/*
 * Runnable whose kind selects one of three session actions: 0 resets local analytics data, 1
 * stores a minimum session duration, and any other value stores the session timeout. The reset
 * path stops the session timers and may record the reset time. It then updates the
 * deferred-collection setting, deletes the local messages table, queues a reset on the service
 * client and records whether analytics was disabled.
 */
package analytics.internal;

import android.database.sqlite.SQLiteException;

public final class ResetTask implements Runnable {
    public final int kind;
    public final long timestamp;
    public final MeasurementService service;

    public ResetTask(MeasurementService service, long timestamp, int kind) {
        this.kind = kind;
        this.service = service;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MeasurementService service = this.service;
                    service.ensureThread();
                    service.ensureReady();
                    service.ensureStarted();
                    service.logger().debug.log("Resetting analytics data (FE)");
                    AppHost host = service.appHost;
                    SessionTracker resetState = host.resetState;
                    AppHost.checkNotNull(resetState);
                    // Both session timers are cancelled and resetTime zeroed before any stored
                    // data is touched.
                    resetState.startTimer.cancel();
                    resetState.endTimer.cancel();
                    resetState.resetTime = 0L;
                    AppConfig appConfig = host.appConfig;
                    IdentityHelper prefs = host.getIdentityHelper();
                    prefs.checkInitialized();
                    String appId = prefs.appId;
                    appConfig.getClass();
                    // The reset timestamp is saved only when the reset-session-duration flag is on
                    // for this app id.
                    if (appConfig.isEnabled(appId, FeatureFlags.RESET_SESSION_DURATION)) {
                        service.sessionSettings().resetTime.set(timestamp);
                    }
                    // The enabled state is read once and used twice: for deferred collection and
                    // for analyticsDisabled at the end.
                    boolean analyticsEnabled = host.isAnalyticsEnabled();
                    // Deferred collection is updated only when isDataCollectionEnabled returns
                    // false. It becomes true when analytics is off.
                    if (!host.appConfig.isDataCollectionEnabled()) {
                        service.sessionSettings().setDeferredCollection(!analyticsEnabled);
                    }
                    MeasurementServiceClient serviceClient = host.serviceClient();
                    serviceClient.checkThread();
                    serviceClient.ensureReady();
                    serviceClient.checkInitialized();
                    // The request is built before the local table is cleared.
                    AppInfo appInfo = serviceClient.buildRequest(false);
                    AppHost handlerHost = serviceClient.host;
                    AppHost.checkNotNull(handlerHost.databaseHelper);
                    DatabaseHelper databaseHelper = handlerHost.databaseHelper;
                    databaseHelper.ensureReady();
                    databaseHelper.ensureThread();
                    try {
                        // A null where clause deletes every row of messages. The count is logged
                        // only when it is positive.
                        int deleted = databaseHelper.getWritableDatabase().delete("messages", null, null);
                        if (deleted > 0) {
                            databaseHelper.logger().info.logValue(deleted, "Reset local analytics data. records");
                        }
                    } catch (SQLiteException e) {
                        // A delete failure is logged, and the reset still goes on to queue the
                        // service client task.
                        databaseHelper.logger().error.logValue(e, "Error resetting local analytics data. error");
                    }
                    serviceClient.runTask(new ResetDatabaseTask(serviceClient, appInfo, 0));
                    service.analyticsDisabled = !analyticsEnabled;
                    return;
                }
            case 1:
                {
                    MeasurementService service = this.service;
                    TimestampHolder minDuration = service.sessionSettings().minDuration;
                    // In this branch and the default one, the timestamp field carries a duration,
                    // not a point in time.
                    long duration = timestamp;
                    minDuration.set(duration);
                    AnalyticsLogger logger = service.logger();
                    Long value = duration;
                    logger.debug.logValue(value, "Minimum session duration set");
                    return;
                }
            default:
                {
                    MeasurementService service = this.service;
                    TimestampHolder timeout = service.sessionSettings().timeout;
                    long duration = timestamp;
                    timeout.set(duration);
                    AnalyticsLogger logger = service.logger();
                    Long value = duration;
                    logger.debug.logValue(value, "Session timeout duration set");
                    return;
                }
        }
    }
}
