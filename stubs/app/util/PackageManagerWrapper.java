// Stand-in for the Play services package manager wrapper, as the measurement copy calls it: the
// real PackageManagerWrapper keeps its context, which the copy reads, protected.
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Play services package manager wrapper, as the measurement copy calls it: the
 * real PackageManagerWrapper keeps its context, which the copy reads, protected.
 * (app.util.PackageInfoProvider is the app's own copy of the same wrapper.)
 */
public class PackageManagerWrapper {
    public final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }

    public static PackageManagerWrapper get(Context context) {
        Context applicationContext = context.getApplicationContext();
        return new PackageManagerWrapper(applicationContext != null ? applicationContext : context);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
