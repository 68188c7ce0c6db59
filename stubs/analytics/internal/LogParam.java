package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's log argument that marks an app id.
 */
public class LogParam {
    public final String value;

    public LogParam(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
