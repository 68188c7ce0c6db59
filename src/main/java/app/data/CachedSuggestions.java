/*
 * Mutable holder of a raw List and a status flag; suggestions stays null until a read assigns it.
 */
package app.data;

import java.util.List;

/**
 * The last suggestion list read from the Alive service. status is 1 once a read filled
 * suggestions, and -1 while there is nothing to use.
 */
public final class CachedSuggestions {

	public int status = -1;
	public List suggestions;
}
