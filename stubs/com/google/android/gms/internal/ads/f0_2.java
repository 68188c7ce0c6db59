// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the navigation URL tracking config.
package com.google.android.gms.internal.ads;

import java.util.List;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the navigation URL tracking config.
 */
public class f0_2 {
    public boolean c;
    public List d;
}
