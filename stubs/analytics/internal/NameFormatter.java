package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's formatter of event, parameter and user property
 * names for logs. Names are shown as given.
 */
public class NameFormatter {
    public String formatName(String name) {
        return name;
    }

    public String userPropertyName(String name) {
        return name;
    }

    public String formatEventName(String name) {
        return name;
    }

    public String eventName(String name) {
        return name;
    }

    public String paramName(String name) {
        return name;
    }

    /**
     * Tells whether a new value differs from the old one.
     */
    public static boolean checkSameValue(String oldValue, String newValue) {
        return oldValue == null ? newValue != null : !oldValue.equals(newValue);
    }
}
