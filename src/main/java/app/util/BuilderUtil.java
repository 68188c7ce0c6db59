/*
 * Static helpers for string building. capacityFor goes through String.valueOf, so a null text
 * counts as the four characters of "null". addAll passes its varargs straight to
 * Collections.addAll.
 */
package app.util;

import java.util.Collection;
import java.util.Collections;

/**
 * Buffer sizing for string building: the length of the text that will be appended plus the length
 * of the fixed parts around it; and adding several values to a collection in one call.
 */
public final class BuilderUtil {

	public static int capacityFor(Object text, int extra) {
		return String.valueOf(text).length() + extra;
	}

	public static void addAll(Collection collection, Object... items) {
		Collections.addAll(collection, items);
	}
}
