// Stand-in for the Play services package manager wrapper under the name the measurement copy uses
// (app.util.PackageInfoProvider is the app's own copy of the same wrapper).
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Play services package manager wrapper under the name the measurement copy
 * uses (app.util.PackageInfoProvider is the app's own copy of the same wrapper).
 */
public class PackageInfoProvider2 {
    public final Context context;

    public PackageInfoProvider2(Context context) {
        this.context = context;
    }

    public static PackageInfoProvider2 get(Context context) {
        Context applicationContext = context.getApplicationContext();
        return new PackageInfoProvider2(applicationContext != null ? applicationContext : context);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
