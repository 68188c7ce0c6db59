package support;

/**
 * Stand-in for the Google Mobile Ads SDK's web view helper (nothing in the app reaches it).
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void release() {
    }
}
