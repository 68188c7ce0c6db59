// Stand-in for a Google Mobile Ads SDK task that hands over its loaded ad (nothing in the app
// reaches it).
package app.ads;

import com.google.android.gms.internal.ads.o1_2;

/**
 * Stand-in for a Google Mobile Ads SDK task that hands over its loaded ad (nothing in the app
 * reaches it).
 */
public class LoadedAdTask {
    public o1_2 loadedAd;
    public o1_2 delivered;

    public void deliver(o1_2 ad) {
        delivered = ad;
    }
}
