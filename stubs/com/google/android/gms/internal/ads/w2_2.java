// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a result that is already there.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a result that is already there.
 */
public class w2_2 extends x2_2 {
    public w2_2(JSONObject value) {
        complete(value);
    }
}
