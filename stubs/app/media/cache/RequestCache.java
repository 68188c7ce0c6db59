package app.media.cache;

/**
 * Stand-in for the Firebase instance id request deduplicator: the requests still pending
 * (nothing in the app reaches it).
 */
public class RequestCache {
    public final Object pending;

    public RequestCache(Object pending) {
        this.pending = pending;
    }
}
