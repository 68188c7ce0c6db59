// Stands for the package-private weak reference of Glide's active resources, as the merged
// app.download.RemoteAssetLoader keeps it per key: the key, whether the resource may go back to the
// memory cache, and the resource itself when it is kept (cacheable and retention allowed). The
// cleanup job of app.tasks.TaskRunnable (kind 10) takes it off the reference queue.
package app.format;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Stands for the package-private weak reference of Glide's active resources, as the merged
 * app.download.RemoteAssetLoader keeps it per key: the key, whether the resource may go back to
 * the memory cache, and the resource itself when it is kept (cacheable and retention allowed).
 * The cleanup job of app.tasks.TaskRunnable (kind 10) takes it off the reference queue.
 */
public final class ResourceReference extends WeakReference<CachedResource> {
    public final Key key;
    public final boolean cacheable;
    public Resource resource;

    public ResourceReference(Key key, CachedResource referent, ReferenceQueue queue, boolean retain) {
        super(referent, queue);
        this.key = key;
        this.cacheable = referent.memoryCacheable;
        // Glide rejects a null key or a null kept resource here. This stub accepts null for
        // either.
        this.resource = referent.memoryCacheable && retain ? referent.resource : null;
    }
}
