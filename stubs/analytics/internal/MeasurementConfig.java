package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's measurement config component.
 */
public class MeasurementConfig {
}
