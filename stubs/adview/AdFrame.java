package adview;

/**
 * Stand-in for a Google Mobile Ads SDK ad view frame (nothing in the app reaches it).
 */
public class AdFrame {
}
