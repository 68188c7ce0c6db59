package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's reader of remote config, told of config changes.
 */
public class ConfigReader {
}
