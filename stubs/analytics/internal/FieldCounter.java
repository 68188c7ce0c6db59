package analytics.internal;

/**
 * Stand-in for the protobuf-nano runtime's wire-format helpers, as the measurement copy calls
 * them: the shared empty long array, and the count of a repeated field's consecutive entries
 * (under three names). The count starts at the entry whose tag was just read, and the reader is
 * moved back afterwards, so the entries can then be read for real.
 */
public final class FieldCounter {
    public static final long[] EMPTY_LONGS = new long[0];

    private FieldCounter() {
    }

    public static int countRepeated(ProtoReader reader, int tag) {
        int start = reader.pos;
        int count = 1;
        reader.skipField(tag);
        while (reader.readTag() == tag) {
            reader.skipField(tag);
            count++;
        }
        reader.popLimit(start, reader.buf);
        return count;
    }

    public static int countRepeatedFields(ProtoReader reader, int tag) {
        return countRepeated(reader, tag);
    }

    public static int repeatedLength(ProtoReader reader, int tag) {
        return countRepeated(reader, tag);
    }
}
