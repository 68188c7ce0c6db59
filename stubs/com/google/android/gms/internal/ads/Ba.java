// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a device feature check.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a device feature check.
 */
public final class Ba {
    private Ba() {
    }

    /**
     * Whether the device has a telephony radio.
     */
    public static boolean a(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
