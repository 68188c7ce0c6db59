// Stands for the package-private write lock of Glide's DiskCacheWriteLocker, which the merged
// app.alive.util.TaggedHelper (kind 3) releases: the lock and the number of threads holding it.
package app.locks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands for the package-private write lock of Glide's DiskCacheWriteLocker, which the merged
 * app.alive.util.TaggedHelper (kind 3) releases: the lock and the number of threads holding it.
 */
public final class LockEntry {
    public final Lock lock = new ReentrantLock();
    public int holders;
}
