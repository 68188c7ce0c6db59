// Stand-in for the Samsung Analytics SDK's configuration (tracking id, app version, whether
// logging is on, how long logs are kept, -1 for no limit, and who answers for the user's
// agreement). The SDK is served by no registry.
package analytics;

import agreement.AgreementProvider;

public class AnalyticsConfiguration {
    public AgreementProvider agreementProvider;
    public String trackingId;
    public String version;
    public boolean enabled;
    public int retention;
}
