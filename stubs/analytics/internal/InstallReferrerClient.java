// Stand-in for the Google measurement SDK's Install Referrer client: the reporter, the bound Play
// Store referrer service and its connection.
package analytics.internal;

import android.content.pm.PackageManager;

import app.discover.ipc.ServiceConnectionHandler;

/**
 * Stand-in for the Google measurement SDK's Install Referrer client: the reporter, the bound
 * Play Store referrer service and its connection.
 */
public class InstallReferrerClient {
    public final AppHost reporter;
    public InstallReferrerService service;
    public ServiceConnectionHandler connection;

    public InstallReferrerClient(AppHost reporter) {
        this.reporter = reporter;
    }

    /**
     * Whether the Play Store, which serves the Install Referrer, is installed.
     */
    public boolean isAvailable() {
        try {
            return reporter.context.getPackageManager().getPackageInfo("com.android.vending", 128) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
