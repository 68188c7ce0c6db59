/*
 * Fixed set of five suggestion categories, where the declaration order sets each ordinal.
 */
package model;

/**
 * Image suggestion tabs. The ordinal is the key of the per-type suggestion maps, and the name is
 * part of the preference keys, so neither may change.
 */
public enum ImageSuggestionType {
	PARTY,
	SENSITIVE,
	FACE,
	IDCARD,
	NONE
}
