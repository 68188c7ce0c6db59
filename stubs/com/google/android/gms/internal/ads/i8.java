// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Future;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it).
 */
public class i8 {
    public n6 j;
    public Future k;
}
