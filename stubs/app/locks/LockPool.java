// Stands for the package-private pool of Glide's DiskCacheWriteLocker, which the merged
// app.alive.util.TaggedHelper (kind 3) hands released locks back to.
package app.locks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stands for the package-private pool of Glide's DiskCacheWriteLocker, which the merged
 * app.alive.util.TaggedHelper (kind 3) hands released locks back to.
 */
public final class LockPool {
    /**
     * Unlike Glide's pool, which keeps at most ten locks, this queue is unbounded.
     */
    public final Queue entries = new ArrayDeque();
    public final int kind;

    public LockPool(int kind) {
        this.kind = kind;
    }
}
