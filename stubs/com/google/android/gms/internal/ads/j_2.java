// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the device info cache and the JavaScript engine settings.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the device info cache and the JavaScript engine settings.
 */
public class j_2 {
    public final Object d = new WeakHashMap();
    public final Context context;
    public final r2 version;
    public final String location;

    public j_2(Context context, r2 version, String location) {
        this.context = context;
        this.version = version;
        this.location = location;
    }
}
