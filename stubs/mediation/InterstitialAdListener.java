package mediation;

/**
 * Stand-in for the Google Mobile Ads mediation interstitial listener (nothing in the app
 * reaches it).
 */
public interface InterstitialAdListener {
    void onInterstitialAdFailedToLoad(int errorCode);
}
