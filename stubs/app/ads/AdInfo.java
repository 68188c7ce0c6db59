package app.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's advertising id record (nothing in the app reaches
 * it).
 */
public class AdInfo {
    public Object adsId;
}
