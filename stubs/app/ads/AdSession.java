package app.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (nothing in the app reaches it).
 */
public class AdSession {
}
