package app.alive.util;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed stream ID.
 */
public final class PersistedState implements Serializable {
    public boolean enabled;
    public long firstSeen;
    public long lastSeen;
}
