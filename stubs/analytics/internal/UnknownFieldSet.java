// Stand-in for the protobuf-nano runtime's store of a message's unknown fields: each one is kept
// as its tag and raw bytes, in arrival order, and written back unchanged.
package analytics.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the protobuf-nano runtime's store of a message's unknown fields: each one is
 * kept as its tag and raw bytes, in arrival order, and written back unchanged.
 */
public class UnknownFieldSet {
    /**
     * Kept in arrival order; the protobuf-nano runtime keys unknown fields by field number and
     * writes them grouped in that order.
     */
    public final List<IntBytesPair> fields = new ArrayList<>();

    public void add(IntBytesPair field) {
        fields.add(field);
    }

    public boolean isEmpty() {
        return fields.isEmpty();
    }

    public int computeSize() {
        int size = 0;
        for (IntBytesPair field : fields) {
            size += ProtoWriter.computeRawVarint32Size(field.type) + field.data.length;
        }
        return size;
    }

    public void writeTo(ProtoWriter output) {
        for (IntBytesPair field : fields) {
            output.writeRawVarint32(field.type);
            output.writeRawBytes(field.data);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UnknownFieldSet && fields.equals(((UnknownFieldSet) other).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }
}
