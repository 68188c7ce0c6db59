package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the client singleton that holds the flag reader.
 */
public class x9 {
    private static final x9 INSTANCE = new x9();
    public final Flags f = new Flags();

    public static x9 a() {
        return INSTANCE;
    }

    /**
     * Reads flags; no remote config is served here, so a flag reads as its default.
     */
    public static class Flags {
        public Object a(qa flag) {
            return flag.defaultValue;
        }
    }
}
