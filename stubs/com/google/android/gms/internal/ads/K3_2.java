// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): its logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): its logger.
 */
public final class K3_2 {
    private K3_2() {
    }

    public static void c(String message) {
        Log.d("Ads", message);
    }

    public static void y(String message) {
        Log.i("Ads", message);
    }

    public static void u(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void x(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void A(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
