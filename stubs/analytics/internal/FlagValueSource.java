package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's source of a flag's stored value.
 */
public interface FlagValueSource {
    Object getFlagValue();
}
