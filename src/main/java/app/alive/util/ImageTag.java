/*
 * Mutable holder of one PrivacyContType row, bound by EntityAdapter kind 3.
 */
package app.alive.util;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed stream ID.
 */
public final class ImageTag implements Serializable {
    public boolean enabled;
    public long tagId;
    public long type;
}
