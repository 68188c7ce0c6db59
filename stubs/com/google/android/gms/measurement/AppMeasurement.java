// Stand-in for the Google measurement SDK's AppMeasurement API: only the conditional user
// property record that the frontend tasks read.
package com.google.android.gms.measurement;

import android.os.Bundle;

/**
 * Stand-in for the Google measurement SDK's AppMeasurement API: only the conditional user
 * property record that the frontend tasks read.
 */
public class AppMeasurement {
    public static class ConditionalUserProperty {
        public String mAppId;
        public String mOrigin;
        public String mName;
        public Object mValue;
        public long mCreationTimestamp;
        public boolean mActive;
        public String mTriggerEventName;
        public long mTriggerTimeout;
        public String mTimedOutEventName;
        public Bundle mTimedOutEventParams;
        public String mTriggeredEventName;
        public Bundle mTriggeredEventParams;
        public long mTriggeredTimestamp;
        public long mTimeToLive;
        public String mExpiredEventName;
        public Bundle mExpiredEventParams;
    }
}
