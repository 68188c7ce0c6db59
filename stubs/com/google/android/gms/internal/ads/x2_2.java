// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a pending result.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a pending result.
 */
public class x2_2 extends CompletableFuture<Object> {
}
