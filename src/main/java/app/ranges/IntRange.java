package app.ranges;

public final class IntRange extends IntProgression {
    static {
        new IntRange(1, 0, 1);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges compare equal whatever their bounds, so 1..0 equals 5..2.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                if (first != ((IntRange) other).first) return false;
                if (last != ((IntRange) other).last) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1 to stay consistent with equals.
        if (isEmpty()) {
            return -1;
        }
        return (first * 31) + last;
    }

    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
