// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a loaded ad: request, response and state.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

import adstate.StateInfo;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a loaded ad: request, response and state.
 */
public class p1_2 {
    public a0_2 a;
    public e0_2 b;
    public r9 d;
    public long f;
    public JSONObject h;
    public StateInfo i;
    public boolean j;
}
