// Stand-in for a Google Mobile Ads SDK receiver of a loaded ad (nothing in the app reaches it).
package app.ads;

import com.google.android.gms.internal.ads.o1_2;

/**
 * Stand-in for a Google Mobile Ads SDK receiver of a loaded ad (nothing in the app
 * reaches it).
 */
public class LoadedAdReceiver {
    public o1_2 last;

    public void onAdLoaded(o1_2 ad) {
        last = ad;
    }
}
