package app.ads;

/**
 * Stand-in for a Google Play services string helper: joins strings into a builder of a given
 * capacity.
 */
public final class UrlSigner {
    private UrlSigner() {
    }

    public static String format(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }
}
