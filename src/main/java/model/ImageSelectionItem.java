/*
 * Mutable holder for one image row. MediaListReader fills it, and it is changed in place when a
 * picker toggles selected.
 */
package model;

import android.net.Uri;

/**
 * One image of the device's media list, as the pickers show it. id is the MediaStore id and uri
 * its content URI; selected is the picker's check state and starts unchecked.
 */
public final class ImageSelectionItem {

	public Long id;
	public String path;
	public Uri uri;
	public Long dateTaken;
	/**
	 * Starts as FALSE rather than null, so unboxing it before any toggle does not throw.
	 */
	public Boolean selected = Boolean.FALSE;

	public ImageSelectionItem(final Long id, final String path, final Uri uri, final Long dateTaken) {
		this.id = id;
		this.path = path;
		this.uri = uri;
		this.dateTaken = dateTaken;
	}
}
