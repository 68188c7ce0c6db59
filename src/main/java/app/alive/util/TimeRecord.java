package app.alive.util;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the fields changes its serialized form.
 */
public final class TimeRecord implements Serializable {
		public long timestamp;
		public long duration;
		public boolean flag;
	}
