// Stands for the private state of Glide's disk LRU cache that RemoteAssetLoader (as an entry
// editor) and TaskCallable (kind 0, the clean-up job) reach into: entries in a directory, kept in
// use order; a journal of what happened to them; a size limit in bytes; and the number of journal
// lines written since the journal was last rewritten.
package app.download;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Stands for the private state of Glide's disk LRU cache that RemoteAssetLoader (as an entry
 * editor) and TaskCallable (kind 0, the clean-up job) reach into: entries in a directory, kept in
 * use order; a journal of what happened to them; a size limit in bytes; and the number of journal
 * lines written since the journal was last rewritten.
 */
public final class DiskCache {
    public final File directory;
    public final int valueCount;
    public final long maxSize;
    public final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(0, 0.75f, true);
    public Writer writer;
    public int pendingOps;

    /**
     * Glide's DiskLruCache reads back an existing journal when it opens. This constructor only
     * appends to it, so entries left by earlier runs stay unknown.
     */
    public DiskCache(File directory, int valueCount, long maxSize) throws IOException {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        directory.mkdirs();
        this.writer = new BufferedWriter(new FileWriter(new File(directory, "journal"), true));
    }

    /** Bytes held by the committed values of all entries. */
    public long size() {
        long size = 0;
        for (CacheEntry entry : entries.values()) {
            for (File file : entry.cleanFiles) {
                size += file.length();
            }
        }
        return size;
    }

    /** Drops the least recently used entries that no edit holds until the cache fits maxSize. */
    public void trim() throws IOException {
        Iterator<CacheEntry> iterator = entries.values().iterator();
        while (size() > maxSize && iterator.hasNext()) {
            CacheEntry entry = iterator.next();
            if (entry.editor != null) {
                continue;
            }
            for (File file : entry.cleanFiles) {
                file.delete();
            }
            iterator.remove();
            pendingOps++;
            writer.write("REMOVE " + entry.key + "\n");
        }
        writer.flush();
    }

    /** The journal is worth rewriting once it holds many more lines than there are entries. */
    public boolean shouldRebuild() {
        return pendingOps >= 2000 && pendingOps >= entries.size();
    }

    /** Rewrites the journal with one line per entry. */
    public void rebuild() throws IOException {
        // Glide's cache writes a header and the value lengths to a temporary journal, then renames
        // that file into place. This rewrites the journal directly, with entry lines only.
        writer.close();
        File journal = new File(directory, "journal");
        Writer rewritten = new BufferedWriter(new FileWriter(journal, false));
        for (CacheEntry entry : entries.values()) {
            rewritten.write((entry.editor != null ? "DIRTY " : "CLEAN ") + entry.key + "\n");
        }
        rewritten.close();
        writer = new BufferedWriter(new FileWriter(journal, true));
    }

    /**
     * Ends an edit. On success each value written in it replaces the committed one; otherwise the
     * written files are dropped, and an entry never committed leaves the cache.
     */
    public static void completeEdit(DiskCache cache, RemoteAssetLoader editor, boolean success) throws IOException {
        // Glide's cache also queues its clean-up job here once the size limit or the rebuild
        // threshold is passed. It also rejects a new entry that did not write every value. This
        // does neither.
        synchronized (cache) {
            CacheEntry entry = (CacheEntry) editor.state;
            if (entry.editor != editor) {
                throw new IllegalStateException();
            }
            boolean[] written = (boolean[]) editor.config;
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (success && (written == null || written[i]) && dirty.exists()) {
                    entry.cleanFiles[i].delete();
                    dirty.renameTo(entry.cleanFiles[i]);
                } else {
                    dirty.delete();
                }
            }
            entry.editor = null;
            cache.pendingOps++;
            if (entry.readable || success) {
                entry.readable = true;
                cache.writer.write("CLEAN " + entry.key + "\n");
            } else {
                cache.entries.remove(entry.key);
                cache.writer.write("REMOVE " + entry.key + "\n");
            }
            cache.writer.flush();
        }
    }
}
