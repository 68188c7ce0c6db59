// Stand-in for Firebase components' ComponentContainer as LibraryVersionFactory reads it: the set
// of registered values of the requested kind (the library versions).
package inject;

import java.util.Set;

public interface ValueSource {
    /**
     * Unlike Firebase's setOf, this takes no class argument to choose which values to return.
     */
    Set getValues();
}
