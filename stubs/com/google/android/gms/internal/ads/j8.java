// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the network dispatcher thread and its queue.
package com.google.android.gms.internal.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the network dispatcher thread and its queue.
 */
public class j8 extends Thread {
    public final BlockingQueue d = new LinkedBlockingQueue();
    public volatile boolean g;
}
