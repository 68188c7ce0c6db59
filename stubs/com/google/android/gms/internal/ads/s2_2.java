// Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
// app reaches it): turns an input into a pending result.
package com.google.android.gms.internal.ads;

import org.json.JSONException;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): turns an input into a pending result.
 */
public interface s2_2 {
    x2_2 h(Object input) throws JSONException;
}
