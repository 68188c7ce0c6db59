// Stand-in for a Google Mobile Ads SDK ad session: its context and request (nothing in the app
// reaches it).
package app.ads;

import android.content.Context;

import app.instanceid.AdRequestInfo;

/**
 * Stand-in for a Google Mobile Ads SDK ad session: its context and request (nothing in the app
 * reaches it).
 */
public class AdSession {
    public final Context context;
    public final AdRequestInfo request;

    public AdSession(Context context, AdRequestInfo request) {
        this.context = context;
        this.request = request;
    }
}
