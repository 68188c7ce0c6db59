// Stands for Glide's package-private engine resource as the merged app.download.RemoteAssetLoader
// (its active-resources form) builds it: the wrapped resource, whether it may be kept in memory and
// whether it may be recycled, plus the key and listener set once it is handed back.
package app.format;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Stands for Glide's package-private engine resource as the merged app.download.RemoteAssetLoader
 * (its active-resources form) builds it: the wrapped resource, whether it may be kept in memory
 * and whether it may be recycled, plus the key and listener set once it is handed back.
 */
public final class CachedResource {
    /**
     * Glide's engine resource also counts acquire and release calls and tracks whether it was
     * recycled. This one keeps neither.
     */
    public final Resource resource;
    public final boolean memoryCacheable;
    public final boolean recyclable;
    public Key key;
    public ReleaseListener listener;

    public CachedResource(Resource resource, boolean memoryCacheable, boolean recyclable) {
        this.resource = resource;
        this.memoryCacheable = memoryCacheable;
        this.recyclable = recyclable;
    }
}
