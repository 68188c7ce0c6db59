package app.ads;

/**
 * Stand-in for a Google Mobile Ads SDK task that passes on a value it holds (nothing in the app
 * reaches it).
 */
public class ValueTask {
    public final Holder holder = new Holder();
    public Object delivered;

    public void deliver(Object value) {
        delivered = value;
    }

    /**
     * The value waiting to be passed on.
     */
    public static class Holder {
        public Object value;
    }
}
