package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's config settings held by the app host.
 */
public class ConfigSettings {
}
