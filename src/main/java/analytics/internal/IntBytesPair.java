/*
 * Pairs an int type with a byte array and compares by value: equal pairs share the type and
 * element-wise equal arrays, and hashCode mixes Arrays.hashCode with the type so equal pairs hash
 * alike.
 */
package analytics.internal;

import java.util.Arrays;

public final class IntBytesPair {

    public final int type;
    public final byte[] data;

    public IntBytesPair(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntBytesPair)) {
            return false;
        }
        IntBytesPair pair = (IntBytesPair) obj;
        return this.type == pair.type && Arrays.equals(this.data, pair.data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data) + (this.type + 527) * 31;
    }
}
