// Stand-in for the Google measurement SDK's app identity component: the package name and the GMP
// app id from the app's "google_app_id" string, if it has one.
package analytics.internal;

import android.content.Context;

/**
 * Stand-in for the Google measurement SDK's app identity component: the package name and the
 * GMP app id from the app's "google_app_id" string, if it has one.
 */
public class IdentityHelper {
    public final AppHost owner;
    public boolean initialized;
    public String appId;
    public String gmpAppId;

    public IdentityHelper(AppHost owner) {
        this.owner = owner;
    }

    public void initialize() {
        Context context = owner.context;
        appId = context.getPackageName();
        int id = context.getResources().getIdentifier("google_app_id", "string", appId);
        gmpAppId = id == 0 ? null : context.getString(id);
    }

    public void initializeStore() {
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
