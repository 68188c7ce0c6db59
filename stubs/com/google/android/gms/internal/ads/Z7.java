// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the ad unit lookup.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the ad unit lookup.
 */
public final class Z7 {
    private Z7() {
    }

    public static Object j(Context context, String adUnit, boolean flag) {
        return null;
    }
}
