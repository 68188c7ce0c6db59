package text.bidi;

import app.reflect.invoke.DirectionHeuristic;

public final class FirstStrongHeuristic {
    public static final FirstStrongHeuristic INSTANCE;

    static {
        FirstStrongHeuristic firstStrongHeuristic = new FirstStrongHeuristic();
        INSTANCE = firstStrongHeuristic;
    }

    /**
     * Checks the first count chars. Returns 1 for L, LRE or LRO, 0 for R, AL, RLE or RLO, and 2 if
     * none is found. Uses charAt, so each surrogate half is classified separately. count must not
     * exceed the length.
     */
    public final int analyze(CharSequence text, int count) {
        byte directionality;
        int result = 2;
        for (int index = 0; index < count; index++) {
            directionality = Character.getDirectionality(text.charAt(index));
            DirectionHeuristic directionHeuristic = TextDirectionHeuristics.LTR;
            switch (directionality) {
                case (byte) 0:
                case (byte) 14:
                case (byte) 15:
                    return 1;
                case (byte) 1:
                case (byte) 2:
                case (byte) 16:
                case (byte) 17:
                    return 0;
                default:
                    if (result != 2) {
                        break;
                    } else {
                        result = 2;
                        break;
                    }
            }
        }
        return result;
    }
}
