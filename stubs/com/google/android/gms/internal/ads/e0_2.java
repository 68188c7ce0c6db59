// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): an ad response: error code, time, HTML and tracking URLs.
package com.google.android.gms.internal.ads;

import java.util.List;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an ad response: error code, time, HTML and tracking URLs.
 */
public class e0_2 {
    public final int h;
    public final long n;
    public String e;
    public String f;
    public List g;
    public List i;
    public boolean k;
    public List m;
    public int o;
    public long q;
    public String r;
    public e1_2 F;
    public List G;
    public List H;
    public boolean I;
    public List M;
    public String Q;
    public boolean U;
    public boolean W;
    public List X;
    public boolean Y;

    public e0_2(int errorCode) {
        this(errorCode, 0L);
    }

    public e0_2(int errorCode, long timestamp) {
        this.h = errorCode;
        this.n = timestamp;
    }
}
