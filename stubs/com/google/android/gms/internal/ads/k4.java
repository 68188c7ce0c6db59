// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the Google Play services version check.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the Google Play services version check.
 */
public class k4 {
    public final Context context;

    public k4(Context context) {
        this.context = context;
    }

    /**
     * The installed Google Play services version, or 0.
     */
    public int d() {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 0 when Google Play services is missing, 2 when it is there.
     */
    public int b() {
        return d() == 0 ? 0 : 2;
    }
}
