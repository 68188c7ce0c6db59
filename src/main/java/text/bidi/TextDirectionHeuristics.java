/*
 * Holds three shared DirectionHeuristic constants. One is built with the FirstStrongHeuristic
 * singleton and flag false. Two are built with no analyzer and flags false and true.
 */
package text.bidi;

import app.reflect.invoke.DirectionHeuristic;

public abstract class TextDirectionHeuristics {
    public static final DirectionHeuristic FIRST_STRONG_LTR = new DirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final DirectionHeuristic LTR = new DirectionHeuristic((FirstStrongHeuristic) null, false);
    public static final DirectionHeuristic RTL = new DirectionHeuristic((FirstStrongHeuristic) null, true);
}
