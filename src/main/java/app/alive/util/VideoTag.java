/*
 * Mutable holder of one PrivacyContTypeVideo row, bound by EntityAdapter kind 4.
 */
package app.alive.util;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the fields changes its serialized form.
 */
public final class VideoTag implements Serializable {
		public long tagId;
		public long type;
		public boolean enabled;
	}
