package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the click tracker.
 */
public class f1_2 implements h1_2 {
    public final Object j = new Object();
    public final Config h = new Config();
    public final Snapshot a = new Snapshot();

    public void a(String url, Object extra, int kind) {
    }

    /**
     * Whether click tracking is on.
     */
    public static class Config {
        public boolean h;
    }

    /**
     * The last captured payload.
     */
    public static class Snapshot {
        public F7 k;
    }
}
