package app.ads;

/**
 * Stand-in for a Google Mobile Ads SDK task that passes on a value it holds (obfuscated name
 * kept; nothing in the app reaches it).
 */
public class H_2 {
    public final Holder h = new Holder();
    public Object delivered;

    public void s4(Object value) {
        delivered = value;
    }

    /**
     * The value waiting to be passed on.
     */
    public static class Holder {
        public Object l;
    }
}
