/*
 * Holds one video's MediaStore fields for a picker list, plus a check flag; the constructor sets
 * every field except selected, which always starts unchecked.
 */
package model;

import android.net.Uri;

/**
 * One video of the device's media list, as the pickers show it. id is the MediaStore id and uri
 * its content URI, duration is in milliseconds; selected is the picker's check state.
 */
public final class VideoSelectionItem {

	public Long id;
	public String path;
	public Uri uri;
	public long dateTaken;
	public long duration;
	/**
	 * Boxed, but it starts as FALSE, so a new item never holds null here.
	 */
	public Boolean selected = Boolean.FALSE;

	public VideoSelectionItem(final Long id, final String path, final Uri uri, final long dateTaken, final long duration) {
		this.id = id;
		this.path = path;
		this.uri = uri;
		this.dateTaken = dateTaken;
		this.duration = duration;
	}
}
