// Stand-in for the Google Play services IO helper used by the ads code (nothing in the app
// reaches it); it hands on to play-services-basement's IOUtils.
package app.io;

import com.google.android.gms.common.util.IOUtils;

import java.io.Closeable;

/**
 * Stand-in for the Google Play services IO helper used by the ads code (nothing in the app
 * reaches it); it hands on to play-services-basement's IOUtils.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        IOUtils.closeQuietly(closeable);
    }
}
