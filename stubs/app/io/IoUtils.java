// Stand-in for the Google Play services IO helper used by the ads code (nothing in the app
// reaches it).
package app.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the Google Play services IO helper used by the ads code (nothing in the app
 * reaches it).
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
