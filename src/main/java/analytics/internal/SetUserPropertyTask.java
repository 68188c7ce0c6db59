/*
 * Runnable that sets one user property. It checks origin and name, then runs its checks on the
 * worker thread. If analytics is disabled it logs and stops, and if measurement is disabled it
 * does nothing. Otherwise it logs the change, serializes the attachment, tries to store it
 * locally, and queues a database task with the storage result and the attachment.
 */
package analytics.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;

public final class SetUserPropertyTask implements Runnable {
    public final String origin;
    public final String name;
    public final Object value;
    public final MeasurementService service;
    public final long timestamp;

    public SetUserPropertyTask(MeasurementService service, String origin, String name, Object value, long timestamp) {
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        MeasurementService service = this.service;
        service.getClass();
        String origin = this.origin;
        // Empty origin or name fails here, before any thread or state check.
        Preconditions.checkNotEmpty(origin);
        String name = this.name;
        Preconditions.checkNotEmpty(name);
        service.ensureThread();
        service.ensureReady();
        service.ensureStarted();
        AppHost appHost = service.appHost;
        if (!appHost.isAnalyticsEnabled()) {
            service.logger().debug.log("User property not set since app measurement is disabled");
        } else if (appHost.isMeasurementEnabled()) {
            AnalyticsLogger logger = service.logger();
            String formatted = service.formatter().formatName(name);
            ServiceLogger debugLogger = logger.debug;
            Object value = this.value;
            debugLogger.logValues("Setting user property (FE)", formatted, value);
            Attachment attachment = new Attachment(name, timestamp, value, origin);
            MeasurementServiceClient serviceClient = appHost.serviceClient();
            serviceClient.checkThread();
            serviceClient.checkInitialized();
            AppHost host = serviceClient.host;
            AppHost.checkNotNull(host.databaseHelper);
            DatabaseHelper databaseHelper = host.databaseHelper;
            databaseHelper.getClass();
            Parcel parcel = Parcel.obtain();
            attachment.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            // The parcel is marshalled to bytes and recycled before the size check, so only the
            // byte array is kept.
            parcel.recycle();
            boolean success;
            // Records over 131072 bytes (128 KiB) skip local storage. success stays false, and the
            // attachment still goes to the queued task.
            if (bytes.length > 131072) {
                databaseHelper.logger().warning.log("User property too long for local database. Sending directly to service");
                success = false;
            } else {
                success = databaseHelper.writeRecord(1, bytes);
            }
            // This task passes true to buildRequest, while the reset and lookup tasks pass false.
            AppInfo appInfo = serviceClient.buildRequest(true);
            serviceClient.runTask(new DatabaseTask(serviceClient, success, attachment, appInfo, 3));
        }
    }
}
