package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's service connection of the measurement service
 * client.
 */
public class MeasurementServiceConnection {
    public final MeasurementServiceClient client;

    public MeasurementServiceConnection(MeasurementServiceClient client) {
        this.client = client;
    }
}
