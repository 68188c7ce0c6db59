package app.util;

import android.net.Uri;

public abstract class MediaUris {

    public static final Uri videoExternalUri;
    public static final Uri videoInternalUri;
    public static final Uri imagesExternalUri;
    public static final Uri imagesInternalUri;
    /**
     * Each count is twice the one before it: 5, 10, 20, 40.
     */
    public static final long[] launchCounts;

    static {
        // The "0@" prefix addresses user 0's media provider, matching how moveMedia rewrites its
        // source URIs.
        videoExternalUri = Uri.parse("content://0@media/external/video/media");
        videoInternalUri = Uri.parse("content://0@media/internal/video/media");
        imagesExternalUri = Uri.parse("content://0@media/external/images/media");
        imagesInternalUri = Uri.parse("content://0@media/internal/images/media");
        launchCounts = new long[] {5, 10, 20, 40};
    }

    public static final Uri aliveServiceUri = Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/");
}
