// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the network log.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.Locale;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the network log.
 */
public final class o0_2 {
    public static boolean a = Log.isLoggable("Volley", Log.VERBOSE);

    private o0_2() {
    }

    public static void a(String format, Object... args) {
        Log.v("Volley", c(format, args));
    }

    public static void b(String format, Object... args) {
        Log.d("Volley", c(format, args));
    }

    public static String c(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
