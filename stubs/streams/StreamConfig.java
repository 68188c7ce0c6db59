// Stand-in for the limit Firebase Messaging puts on a notification image download: at most 1 MiB
// is read from the connection.
package streams;

public final class StreamConfig {
    public static int maxBytes = 1048576;
}
