/*
 * Describes one MediaStore video by its id, with its external content Uri and a set of tags;
 * equality and hashing depend only on the id.
 */
package media.suggestion;

import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashSet;

public final class VideoSuggestion {

	public final long videoId;
	public final Uri videoUri;

	public final HashSet tagList = new HashSet();

	public VideoSuggestion(final long videoId) {
		this.videoId = videoId;
		this.videoUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(videoId));
	}


	@Override
	public final boolean equals(final Object object) {
		return object instanceof VideoSuggestion && this.videoId == ((VideoSuggestion) object).videoId;
	}

	@Override
	public final int hashCode() {
		// Truncates the long id to an int; distinct ids may share a hash, but equals still tells
		// them apart.
		return (int) this.videoId;
	}

	@Override
	public final String toString() {
		return "BsVideoSuggestion{mVideoId=" + this.videoId + ", mVideoUri=" + this.videoUri + ", tagList=" + this.tagList + "}";
	}
}
