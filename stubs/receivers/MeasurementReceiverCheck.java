// Stand-in for the Google measurement SDK's check that its AppMeasurementReceiver is declared and
// enabled.
package receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Google measurement SDK's check that its AppMeasurementReceiver is declared
 * and enabled.
 */
public final class MeasurementReceiverCheck {
    private MeasurementReceiverCheck() {
    }

    public static boolean isReceiverEnabled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            ActivityInfo info = packageManager.getReceiverInfo(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementReceiver"), 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
