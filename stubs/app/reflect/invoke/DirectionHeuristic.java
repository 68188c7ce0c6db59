// Stands for androidx.core's private text-direction heuristic, as the copied
// text.bidi.TextDirectionHeuristics builds it: a first-strong algorithm (null for a fixed
// direction) and the direction to fall back on.
package app.reflect.invoke;

import text.bidi.FirstStrongHeuristic;

/**
 * Stands for androidx.core's private text-direction heuristic, as the copied
 * text.bidi.TextDirectionHeuristics builds it: a first-strong algorithm (null for a fixed
 * direction) and the direction to fall back on.
 */
public final class DirectionHeuristic {
    public final FirstStrongHeuristic algorithm;
    public final boolean defaultIsRtl;

    public DirectionHeuristic(FirstStrongHeuristic algorithm, boolean defaultIsRtl) {
        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }
}
