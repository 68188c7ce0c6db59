/*
 * Reads key and value rows from a content provider URI into a map. Each loader holds the resolver,
 * the URI, a settings observer bound to itself, and separate locks for the values and for the
 * listeners. loadValues runs one fresh query each time it is called.
 */
package analytics.internal;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import config.SettingsObserver;

public final class ConfigLoader {
    /**
     * Static and shared across all loaders in the process.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final Object listenersLock;
    /**
     * Volatile, so a map assigned on one thread is seen whole by readers on others.
     */
    public volatile java.util.Map values;
    public final ContentResolver resolver;
    public static final String[] PROJECTION = new String[]{"key", "value"};
    public final SettingsObserver observer;
    public final Object valuesLock;
    public final Uri uri;
    public final ArrayList listeners;

    public ConfigLoader(ContentResolver resolver, Uri uri) {
        valuesLock = new Object();
        listenersLock = new Object();
        listeners = new ArrayList();
        this.resolver = resolver;
        this.uri = uri;
        this.observer = new SettingsObserver(this);
    }

    public final HashMap loadValues() {
        try {
            HashMap map = new HashMap();
            Cursor cursor = resolver.query(uri, PROJECTION, null, null, null);
            // A null cursor yields an empty map, which differs from the null returned on failure.
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        map.put(cursor.getString(0), cursor.getString(1));
                    }
                } finally {
                    // Closing in finally releases the cursor even if reading a row throws.
                    cursor.close();
                }
            }
            return map;
        } catch (SQLiteException | SecurityException e) {
            Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
            return null;
        }
    }
}
