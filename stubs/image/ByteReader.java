// Stands for the private byte reader of Glide's DefaultImageHeaderParser, which the merged
// app.media.cache.TaggedHolder implements over an InputStream: big-endian unsigned shorts, single
// bytes and skips.
package image;

import java.io.IOException;

/**
 * Stands for the private byte reader of Glide's DefaultImageHeaderParser, which the merged
 * app.media.cache.TaggedHolder implements over an InputStream: big-endian unsigned shorts, single
 * bytes and skips.
 */
public interface ByteReader {
    int readUnsignedShort() throws IOException;

    long skipBytes(long n) throws IOException;

    int readByte() throws IOException;
}
