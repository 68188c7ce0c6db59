package handler;

/**
 * Stand-in for the Google Mobile Ads SDK's handler of a message from ad JavaScript (nothing in
 * the app reaches it).
 */
public interface EventHandler {
}
