/*
 * Holds a registrar and a one-line text of library versions that is built once in the constructor.
 */
package app.data;

import java.util.Iterator;
import java.util.Set;

public final class VersionSummary {
    public final AppPreferences registrar;
    public final String versionSummary;

    public VersionSummary(Set<LibraryVersion> versions, AppPreferences registrar) {
        this.versionSummary = formatVersions(versions);
        this.registrar = registrar;
    }

    /**
     * Entries follow the set's iteration order; for a/1.0 and b/2.0 the result is "a/1.0 b/2.0",
     * and an empty set gives "".
     */
    public static String formatVersions(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.libraryName);
            sb.append('/');
            sb.append(next.version);
            // A space goes only between entries, so there is no trailing space.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
