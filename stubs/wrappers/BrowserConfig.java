// Stand-in for the Google Play services instant-app wrapper that the measurement SDK asks whether
// the app runs as an instant app.
package wrappers;

import android.content.Context;

import app.util.AppUtils;

/**
 * Stand-in for the Google Play services instant-app wrapper that the measurement SDK asks
 * whether the app runs as an instant app.
 */
public class BrowserConfig {
    public final Context context;

    public BrowserConfig(Context context) {
        this.context = context;
    }

    public static BrowserConfig get(Context context) {
        return new BrowserConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public boolean isRestricted() {
        return AppUtils.isInstantApp2(context);
    }
}
