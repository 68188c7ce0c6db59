/*
 * Iterates an int progression from start toward end by step, yielding each value including end
 * itself. hasRemaining tracks whether a value is left, and nextValue holds the next one; nextInt
 * holds the logic and next boxes its result.
 */
package app.ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
    public final int step;
    public final int end;
    public boolean hasRemaining;
    public int nextValue;

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // A positive step needs start <= end, and any other step needs start >= end; for example
        // start 5, end 3, step 1 gives an iterator with nothing left.
        this.hasRemaining = step > 0 ? start <= end : start >= end;
        this.nextValue = !hasRemaining ? end : start;
    }

    public final int nextInt() {
        int value = this.nextValue;
        // Reaching end yields it once and then clears hasRemaining; for example 1 to 3 with step 1
        // yields 1, 2, 3, then throws.
        if (value == end) {
            if (!hasRemaining) {
                throw new NoSuchElementException();
            }
            hasRemaining = false;
        } else {
            this.nextValue = step + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return hasRemaining;
    }

    @Override
    public final Object next() {
        return nextInt();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
