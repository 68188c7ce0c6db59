// Stand-in for the Play services helper that gives the Play services package's own context; null
// when Play services is not installed.
package services;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Play services helper that gives the Play services package's own context;
 * null when Play services is not installed.
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static Context resolveContext(Context context) {
        try {
            return context.createPackageContext("com.google.android.gms", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
