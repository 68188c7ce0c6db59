/*
 * Runs one queued user-property action against the service's MeasurementEngine, with actionType
 * choosing the path. Type 0 removes a user property: after the readiness check and the engine's
 * prepare and finish calls, it drops a request with an empty appId and only removes a disabled
 * request. Otherwise it removes the request and deletes the property for the request's package
 * inside one database transaction, logging before and after. Any other type passes the property
 * and request to the engine's handleUserProperty.
 */
package analytics.internal;

import android.text.TextUtils;

public final class ActionRunnable implements Runnable {
    public final int actionType;
    public final ServiceContext owner;
    public final Attachment userProperty;
    public final AppInfo request;

    public ActionRunnable(ServiceContext service, Attachment property, AppInfo request, int actionType) {
        this.actionType = actionType;
        this.owner = service;
        this.userProperty = property;
        this.request = request;
    }

    @Override
    public final void run() {
        // Only 0 selects removal; every other value, not just 1, reaches the default branch.
        switch (actionType) {
            case 0: {
                ServiceContext service = this.owner;
                service.context.checkReady();
                MeasurementEngine engine = service.context;
                engine.prepare();
                engine.finish();
                AppInfo request = this.request;
                // A null or empty appId ends the run with nothing removed and nothing logged.
                if (TextUtils.isEmpty(request.appId)) {
                    return;
                }

                if (!request.enabled) {
                    engine.removeRequest(request);
                    return;
                }

                AppHost host = engine.host;
                AnalyticsLogger logger = host.logger;
                AppHost.checkNotNull(logger);
                NameFormatter formatter = host.nameFormatter;
                AppHost.checkNotNull(formatter);
                String propertyName = this.userProperty.name;
                String formattedName = formatter.formatName(propertyName);
                logger.verbose.logValue(formattedName, "Removing user property");
                engine.database().beginTransaction();

                // endTransaction in the finally block runs after the success return, and also when
                // removeRequest or the delete throws.
                try {
                    engine.removeRequest(request);
                    engine.database().deleteUserProperty(request.packageName, propertyName);
                    engine.database().setTransactionSuccessful();
                    AnalyticsLogger removedLogger = host.logger;
                    AppHost.checkNotNull(removedLogger);
                    removedLogger.verbose.logValue(formatter.formatName(propertyName), "User property removed");
                    return;
                } finally {
                    engine.database().endTransaction();
                }
            }
            default: {
                ServiceContext service = this.owner;
                service.context.checkReady();
                service.context.handleUserProperty(this.userProperty, this.request);
            }
        }
    }
}
