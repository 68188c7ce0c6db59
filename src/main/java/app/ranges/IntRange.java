/*
 * Adds range behaviour over the library IntProgression: empty means first > last, every empty
 * range is equal to every other, and the text form is first..last.
 */
package app.ranges;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    static {
        new IntRange(1, 0, 1);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Bounds are compared only when at least one side is non-empty, so 1..0 equals 5..2.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                if (getFirst() != ((IntRange) other).getFirst()) return false;
                if (getLast() != ((IntRange) other).getLast()) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example 1..3 hashes to 1*31+3 = 34, while every empty range hashes to -1, matching
        // equals.
        return (getFirst() * 31) + getLast();
    }

    public final boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public final String toString() {
        return getFirst() + ".." + getLast();
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
