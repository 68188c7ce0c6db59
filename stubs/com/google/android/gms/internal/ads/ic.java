// Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
// app reaches it): sends an event to ad JavaScript.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): sends an event to ad JavaScript.
 */
public interface ic {
    void g(String event, JSONObject params);
}
