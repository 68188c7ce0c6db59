/*
 * Lazily creates one MediaListReader, and the synchronized getter stops concurrent first calls
 * from creating two.
 */
package media;

/**
 * Holds the one media-list reader of the process.
 */
public final class MediaListReaderProvider {

	public static MediaListReader mediaListReader;

	public static synchronized MediaListReader getMediaListReader() {
		if (mediaListReader == null) {
			mediaListReader = new MediaListReader();
		}
		return mediaListReader;
	}
}
