// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a network response.
package com.google.android.gms.internal.ads;

import java.util.Map;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a network response.
 */
public class Ma {
    public final int statusCode;
    public final byte[] data;
    public final Map headers;
    public final boolean notModified;
    public final long networkTimeMs;

    public Ma(int statusCode, byte[] data, Map headers, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }
}
