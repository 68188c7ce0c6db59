/*
 * Plain data holder with public mutable fields and no logic. Each field keeps its default (zero,
 * false or null) until it is set.
 */
package model;

import android.net.Uri;

/**
 * A card of the image suggestion list: one category, its image count, the first and last image
 * shown as its cover, and whether it has images the user has not seen yet.
 */
public final class ImageSuggestionCard {

	public int count;
	public Uri firstImageUri;
	public Uri lastImageUri;
	public boolean hasNew;
	public String title;
	public ImageSuggestionType type;
}
