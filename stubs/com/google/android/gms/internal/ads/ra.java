// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the flag preferences holder.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the flag preferences holder.
 */
public class ra {
    public SharedPreferences d;
}
