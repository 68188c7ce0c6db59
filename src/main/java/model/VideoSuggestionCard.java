/*
 * Plain holder with no constructor, filled field by field, so every field starts at its default of
 * zero, null or false.
 */
package model;

import android.net.Uri;

/**
 * A card of the video suggestion list: one category, its video count, the first and last video
 * shown as its cover, and whether it has videos the user has not seen yet.
 */
public final class VideoSuggestionCard {

	public int count;
	public Uri firstUri;
	public Uri lastUri;
	public boolean hasNewVideos;
	public String title;
	public VideoSuggestionCategory category;
}
