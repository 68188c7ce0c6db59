/*
 * Runnable that registers a conditional user property with the service client. On the worker
 * thread it checks that the property has a name, origin and value. If analytics is disabled it
 * only logs and stops. Otherwise it builds an attachment holding the value plus triggered,
 * timed-out and expired event schedules, and inserts them together as one conditional property.
 */
package analytics.internal;

import com.google.android.gms.measurement.AppMeasurement;

import com.google.android.gms.common.internal.Preconditions;

public final class ConditionalPropertySetTask implements Runnable {
    public final MeasurementService service;
    public final AppMeasurement.ConditionalUserProperty property;

    public ConditionalPropertySetTask(MeasurementService service, AppMeasurement.ConditionalUserProperty property) {
        this.service = service;
        this.property = property;
    }

    @Override
    public final void run() {
        MeasurementService service = this.service;
        service.ensureThread();
        service.ensureStarted();
        AppMeasurement.ConditionalUserProperty property = this.property;
        // All four checks must pass before the enabled check, so a bad property fails even when
        // analytics is off.
        Preconditions.checkNotNull(property);
        Preconditions.checkNotEmpty(property.mName);
        Preconditions.checkNotEmpty(property.mOrigin);
        Preconditions.checkNotNull(property.mValue);
        AppHost appHost = service.appHost;
        if (!appHost.isAnalyticsEnabled()) {
            service.logger().debug.log("Conditional property not sent since Firebase Analytics is disabled");
        } else {
            Attachment attachment = new Attachment(property.mName, property.mTriggeredTimestamp, property.mValue, property.mOrigin);
            Schedule triggeredSchedule;
            Schedule timedOutSchedule;
            Schedule expiredSchedule;
            try {
                // All three schedules use timestamp 0, unlike the clear task, which passes the
                // creation timestamp.
                triggeredSchedule = service.eventFactory().createEventParams(property.mAppId, property.mTriggeredEventName, property.mTriggeredEventParams, property.mOrigin, 0L);
                timedOutSchedule = service.eventFactory().createEventParams(property.mAppId, property.mTimedOutEventName, property.mTimedOutEventParams, property.mOrigin, 0L);
                expiredSchedule = service.eventFactory().createEventParams(property.mAppId, property.mExpiredEventName, property.mExpiredEventParams, property.mOrigin, 0L);
            } catch (IllegalArgumentException e) {
                return;
            }
            // Active is passed as false, so a newly set property starts inactive whatever mActive
            // holds.
            ConditionalProperty conditionalProperty = new ConditionalProperty(property.mAppId, property.mOrigin, attachment, property.mCreationTimestamp, false, property.mTriggerEventName, timedOutSchedule,
                    property.mTriggerTimeout, triggeredSchedule, property.mTimeToLive, expiredSchedule);
            appHost.serviceClient().insertConditionalProperty(conditionalProperty);
        }
    }
}
