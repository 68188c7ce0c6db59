/*
 * Immutable pair of library name and version, compared by value; VersionSummary turns a set of
 * them into text.
 */
package app.data;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    /**
     * Both fields must be non-null, since equals and hashCode call methods on them without a null
     * check.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two field hashes with the odd constant 1000003, so objects that are equal
        // always hash alike.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        String name = this.libraryName;
        String version = this.version;
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryVersion{libraryName=");
        sb.append(name);
        sb.append(", version=");
        sb.append(version);
        sb.append("}");
        return sb.toString();
    }
}
