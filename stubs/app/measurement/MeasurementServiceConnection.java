package app.measurement;

/**
 * Stand-in for the Google measurement SDK's service connection of the measurement client.
 */
public class MeasurementServiceConnection {
    public final MeasurementServiceClient client;

    public MeasurementServiceConnection(MeasurementServiceClient client) {
        this.client = client;
    }
}
