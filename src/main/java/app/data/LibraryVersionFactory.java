/*
 * Turns the value set from a ValueSource into a VersionSummary and pairs it with one shared
 * AppPreferences, created on first use.
 */
package app.data;

import java.util.Set;

import inject.ValueFactory;
import inject.ValueSource;

public final class LibraryVersionFactory implements ValueFactory {
    public static final LibraryVersionFactory INSTANCE = new LibraryVersionFactory();

    @Override
    public final Object create(ValueSource valueSource) {
        // The set is passed on unchecked; VersionSummary iterates it as LibraryVersion entries.
        Set set = valueSource.getValues();
        // Lazily created shared instance (double-checked locking)
        AppPreferences registrar = AppPreferences.instance;
        if (registrar == null) {
            synchronized (AppPreferences.class) {
                // Read again under the lock, so threads that both saw null still create only one
                // instance.
                registrar = AppPreferences.instance;
                if (registrar == null) {
                    // Kind 0 falls to the default case, so the shared instance holds an empty
                    // HashSet.
                    registrar = new AppPreferences(0);
                    AppPreferences.instance = registrar;
                }
            }
        }
        return new VersionSummary(set, registrar);
    }
}
