// Stand-in for the Google measurement SDK's Install Referrer reporter: it can bind only when the
// Play Store is installed.
package app.measurement;

import android.content.pm.PackageManager;

import app.discover.ipc.ServiceConnectionHandler;

/**
 * Stand-in for the Google measurement SDK's Install Referrer reporter: it can bind only when
 * the Play Store is installed.
 */
public class InstallReferrerReporter {
    public final MeasurementApp app;
    public ServiceConnectionHandler connection;

    public InstallReferrerReporter(MeasurementApp app) {
        this.app = app;
    }

    public boolean isAvailable() {
        try {
            return app.context.getPackageManager().getPackageInfo("com.android.vending", 128) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
