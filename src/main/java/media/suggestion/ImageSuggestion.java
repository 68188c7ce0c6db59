/*
 * Describes one MediaStore image by its id: its external content Uri, a set of tag ids, a set of
 * faces and a timestamp. Equality and hashing use only the id, so suggestions for the same image
 * collide in hash-based collections regardless of their tags.
 */
package media.suggestion;

import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashSet;

public final class ImageSuggestion {

	public final long mediaId;
	public final Uri mediaUri;

	public final HashSet tagList = new HashSet();
	public final HashSet faces = new HashSet();

	public long timeStamp;

	public ImageSuggestion(final long mediaId) {
		this.mediaId = mediaId;
		this.mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
	}

	/**
	 * -1 is skipped, so it never enters tagList.
	 */
	public final void addTag(final int tagId) {
		if (tagId != -1) {
			this.tagList.add(tagId);
		}
	}

	@Override
	public final boolean equals(final Object object) {
		return object instanceof ImageSuggestion && this.mediaId == ((ImageSuggestion) object).mediaId;
	}

	@Override
	public final int hashCode() {
		return (int) this.mediaId;
	}

	@Override
	public final String toString() {
		return "BsImageSuggestion{mMediaId=" + this.mediaId + ", mMediaUri=" + this.mediaUri + ", tagList=" + this.tagList + ", faceList=" + this.faces + "}";
	}
}
