// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the reflective bridge to the measurement API.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the reflective bridge to the measurement API.
 */
public class k1_2 {
    /**
     * Calls a no-argument method of the app's measurement API by name; null when it is not
     * there.
     */
    public Object d(Context context, String method) {
        try {
            Class<?> api = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement");
            Object instance = api.getMethod("getInstance", Context.class).invoke(null, context);
            return api.getMethod(method).invoke(instance);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
