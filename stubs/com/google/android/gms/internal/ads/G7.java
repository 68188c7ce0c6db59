package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it).
 */
public final class G7 {
    private G7() {
    }

    public static Object f(n6 source) throws K7 {
        return source;
    }

    public static void c(n6 target, Object value) throws K7 {
    }
}
