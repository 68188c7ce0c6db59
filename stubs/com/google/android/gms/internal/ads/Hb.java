package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an HTTP assets cache request.
 */
public class Hb {
    public final String url;
    public final String[] headerKeys;
    public final String[] headerValues;

    public Hb(String url, String[] headerKeys, String[] headerValues) {
        this.url = url;
        this.headerKeys = headerKeys;
        this.headerValues = headerValues;
    }
}
