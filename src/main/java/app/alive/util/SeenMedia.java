/*
 * Holds one media id, which EntityAdapter writes as an ImageInfo row.
 */
package app.alive.util;

public final class SeenMedia {
    /**
     * The value is final and set only in the constructor.
     */
    public final long mediaId;

    public SeenMedia(long mediaId) {
        this.mediaId = mediaId;
    }

}
