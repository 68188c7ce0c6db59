// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a network request: its cache key, headers and listener.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a network request: its cache key, headers and listener.
 */
public class qb {
    public final Object g = new Object();
    public final String e;
    public final Map headers = new HashMap();
    public Object o;

    public qb(String cacheKey) {
        this.e = cacheKey;
    }

    public Map a() {
        return headers;
    }

    public void e(String marker) {
        if (o0_2.a) {
            o0_2.a("%s: %s", e, marker);
        }
    }
}
