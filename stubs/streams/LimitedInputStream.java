// Stand-in for the byte-limiting stream wrapper Firebase Messaging decodes a downloaded image
// through: it ends the stream after StreamConfig.maxBytes bytes.
package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    private long remaining;

    public LimitedInputStream(InputStream in) {
        super(in);
        this.remaining = StreamConfig.maxBytes;
    }

    @Override
    public int read() throws IOException {
        if (this.remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b != -1) {
            this.remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.remaining <= 0) {
            return -1;
        }
        int count = super.read(buffer, offset, (int) Math.min(length, this.remaining));
        if (count > 0) {
            this.remaining -= count;
        }
        return count;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(Math.min(n, this.remaining));
        this.remaining -= skipped;
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(super.available(), this.remaining);
    }

    @Override
    public boolean markSupported() {
        // Always reports no mark support, even over a stream that has it, unlike the library's
        // limiting stream, which keeps mark and reset and restores the byte count on reset.
        return false;
    }
}
