// Stand-in for the Google Mobile Ads mediation native listener (nothing in the app reaches it).
package mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Stand-in for the Google Mobile Ads mediation native listener (nothing in the app reaches it).
 */
public interface NativeAdListener {
    void onNativeAdFailedToLoad(int errorCode);

    void onAdLoaded(AbstractAdViewAdapter adapter, LoadedAd ad);
}
