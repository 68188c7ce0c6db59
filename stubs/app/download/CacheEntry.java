// Stands for the private entry of Glide's disk LRU cache, as RemoteAssetLoader (its editor form)
// and DiskCache read it: one clean file per value, a dirty twin that an edit writes, whether the
// entry has ever been committed, and the editor currently working on it.
package app.download;

import java.io.File;

/**
 * Stands for the private entry of Glide's disk LRU cache, as RemoteAssetLoader (its editor form)
 * and DiskCache read it: one clean file per value, a dirty twin that an edit writes, whether the
 * entry has ever been committed, and the editor currently working on it.
 */
public final class CacheEntry {
    public final String key;
    /**
     * Glide's entry also keeps the length of each value. This one keeps none, so sizes are read
     * from the files themselves.
     */
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean readable;
    public RemoteAssetLoader editor;

    public CacheEntry(DiskCache cache, String key) {
        this.key = key;
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];
        for (int i = 0; i < cache.valueCount; i++) {
            cleanFiles[i] = new File(cache.directory, key + "." + i);
            dirtyFiles[i] = new File(cache.directory, key + "." + i + ".tmp");
        }
    }
}
