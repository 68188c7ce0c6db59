package mediation;

/**
 * Stand-in for the Google Mobile Ads mediation banner listener (nothing in the app reaches it).
 */
public interface BannerAdListener {
    void onBannerAdFailedToLoad(int errorCode);
}
