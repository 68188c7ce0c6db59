package mediation;

/**
 * Stand-in for a Google Mobile Ads mediation loaded ad (nothing in the app reaches it).
 */
public class LoadedAd {
}
