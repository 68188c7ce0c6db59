/*
 * Only two values: NONE has ordinal 0 and SENSITIVE ordinal 1, the map keys.
 */
package model;

/**
 * Video suggestion tabs. The ordinal is the key of the per-category suggestion map, and the name is
 * part of the preference keys, so neither may change.
 */
public enum VideoSuggestionCategory {
	NONE,
	SENSITIVE
}
