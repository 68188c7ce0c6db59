package mediation;

/**
 * Stand-in for the Google Mobile Ads mediation listener (nothing in the app reaches it).
 */
public interface NativeAdListener {
}
