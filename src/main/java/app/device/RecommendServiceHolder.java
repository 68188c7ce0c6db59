/*
 * Static holder: recommendService stays null until assigned, and format renders SDK log messages.
 */
package app.device;

import app.discover.ipc.RecommendService;

import java.util.Locale;

/**
 * Process-wide handles: the bound IRecommendSDKService, and message formatting for the SDK's log
 * lines.
 */
public final class RecommendServiceHolder {
    public static RecommendService recommendService;

    public static String format(String format, Object[] args) {
        // Locale.US keeps digits and separators the same whatever the device locale.
        return String.format(Locale.US, format, args);
    }
}
