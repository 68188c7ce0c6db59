package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the config flags, each at its default.
 */
public final class sa {
    public static final qa a = new qa("gads:sdk_core_location", "");
    public static final qa o1 = new qa("gads:device_info_caching:enabled", Boolean.FALSE);
    public static final qa p1 = new qa("gads:device_info_caching_expiry_ms:expiry", 300000L);
    public static final qa A1 = new qa("gads:webview_render_timeout_ms", 10000L);
    public static final qa I2 = new qa("gads:http_assets_cache:time_out", 100);

    private sa() {
    }
}
