// Stands for Glide's package-private engine as the merged app.download.RemoteAssetLoader reports
// to it: a resource dropped from the active set goes back to it under its key.
package app.format;

import com.bumptech.glide.load.Key;

/**
 * Stands for Glide's package-private engine as the merged app.download.RemoteAssetLoader reports
 * to it: a resource dropped from the active set goes back to it under its key.
 */
public interface ResourceEngine {
    void onReleased(Key key, CachedResource resource);
}
