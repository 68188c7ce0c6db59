// Stand-in for the Google measurement SDK's Install Referrer client: the reporter, the bound Play
// Store referrer service and its connection.
package analytics.internal;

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
}
