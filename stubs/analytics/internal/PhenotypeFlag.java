package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's config flag: a key with a default value. No flag
 * service answers here, so a flag reads as its default.
 */
public class PhenotypeFlag {
    public final String key;
    public final Object defaultValue;

    public PhenotypeFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return defaultValue;
    }

    /**
     * Tells whether a boolean debug flag is switched on; none is here.
     */
    public static boolean isEnabled(String name) {
        return false;
    }
}
