package app.util;

/**
 * Buffer sizing for string building: the length of the text that will be appended plus the length
 * of the fixed parts around it.
 */
public final class HashUtil {

	public static int capacityFor(Object text, int extra) {
		return String.valueOf(text).length() + extra;
	}
}
