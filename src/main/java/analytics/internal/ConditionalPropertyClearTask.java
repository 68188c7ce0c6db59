/*
 * Runnable that clears a conditional user property by inserting a replacement record through the
 * service client. On the worker thread it first checks that the property has a name. If analytics
 * is disabled it only logs and stops. Otherwise it builds a value-less attachment and an
 * expired-event schedule, then inserts them as one conditional property.
 */
package analytics.internal;

import com.google.android.gms.measurement.AppMeasurement;

import com.google.android.gms.common.internal.Preconditions;

public final class ConditionalPropertyClearTask implements Runnable {
    public final MeasurementService service;
    public final AppMeasurement.ConditionalUserProperty property;

    public ConditionalPropertyClearTask(MeasurementService service, AppMeasurement.ConditionalUserProperty property) {
        this.service = service;
        this.property = property;
    }

    @Override
    public final void run() {
        MeasurementService service = this.service;
        // Thread and start checks come before any field is read, so the task must run on the
        // service's worker after startup.
        service.ensureThread();
        service.ensureStarted();
        AppMeasurement.ConditionalUserProperty property = this.property;
        Preconditions.checkNotNull(property);
        Preconditions.checkNotEmpty(property.mName);
        AppHost appHost = service.appHost;
        if (!appHost.isAnalyticsEnabled()) {
            service.logger().debug.log("Conditional property not cleared since Firebase Analytics is disabled");
        } else {
            // The attachment keeps only the name: timestamp is 0, and value and origin are null.
            Attachment attachment = new Attachment(property.mName, 0L, null, null);
            Schedule expiredSchedule;
            try {
                expiredSchedule = service.eventFactory().createEventParams(property.mAppId, property.mExpiredEventName, property.mExpiredEventParams, property.mOrigin, property.mCreationTimestamp);
            } catch (IllegalArgumentException e) {
                return;
            }
            // The triggered and timed-out schedules are null here. Only the expired schedule, the
            // original active flag and the trigger timing carry over.
            ConditionalProperty conditionalProperty = new ConditionalProperty(property.mAppId, property.mOrigin, attachment, property.mCreationTimestamp, property.mActive, property.mTriggerEventName, null,
                    property.mTriggerTimeout, null, property.mTimeToLive, expiredSchedule);
            appHost.serviceClient().insertConditionalProperty(conditionalProperty);
        }
    }
}
