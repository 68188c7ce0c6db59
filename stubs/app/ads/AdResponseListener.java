package app.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal listener (nothing in the app reaches it).
 */
public interface AdResponseListener {
}
