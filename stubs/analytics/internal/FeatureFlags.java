package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's feature flags, each at its default.
 */
public final class FeatureFlags {
    public static final PhenotypeFlag RESET_SESSION_DURATION = new PhenotypeFlag("measurement.reset_session_duration", Boolean.FALSE);
    public static final PhenotypeFlag SESSION_START_FLAG = new PhenotypeFlag("measurement.session_start", Boolean.FALSE);
    public static final PhenotypeFlag INSTALL_TRACKING = new PhenotypeFlag("measurement.install_tracking", Boolean.FALSE);
    public static final PhenotypeFlag APP_RECORD_LOOKUP = new PhenotypeFlag("measurement.app_record_lookup", Boolean.FALSE);
    public static final PhenotypeFlag deferredFlag = new PhenotypeFlag("measurement.deferred_collection", Boolean.FALSE);
    public static final PhenotypeFlag debugTagFlag = new PhenotypeFlag("measurement.log_tag", "FA");

    private FeatureFlags() {
    }
}
