package text.bidi;

import app.reflect.invoke.DirectionHeuristic;

/**
 * A context direction, flags and heuristic. The LTR and RTL presets both use flags 2 and
 * first-strong-LTR detection.
 */
public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final BidiFormatter LTR = new BidiFormatter(false, 2, TextDirectionHeuristics.FIRST_STRONG_LTR);
    public static final String RLM_STRING;
    public static final BidiFormatter RTL = new BidiFormatter(true, 2, TextDirectionHeuristics.FIRST_STRONG_LTR);
    public final int flags;
    public final boolean isRtlContext;
    public final DirectionHeuristic textDirectionHeuristic;

    static {
        // U+200E is the left-to-right mark and U+200F the right-to-left mark.
        char c = '\u200e';
        LRM_STRING = Character.toString(c);
        char c2 = '\u200f';
        RLM_STRING = Character.toString(c2);
    }

    public BidiFormatter(boolean isRtlContext, int flags, DirectionHeuristic directionHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = directionHeuristic;
    }

    /**
     * Returns -1 for LTR, 1 for RTL and 0 when unknown. Codes follow Character directionality: 0
     * L, 1 R, 2 AL, 9 BN, 14/15 LRE/LRO, 16/17 RLE/RLO, 18 PDF. embeddingLevel is the embedding depth, and embeddingDirection
     * is the direction of the last embedding opened or closed.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence);
        directionalityEstimator.index = 0;
        int unknownDirection = 0;
        int firstNonEmptyEmbeddingLevel = 0;
        int embeddingLevel = 0;
        int embeddingDirection = 0;
        while (directionalityEstimator.index < directionalityEstimator.length && firstNonEmptyEmbeddingLevel == 0) {
            // Directionality of the next code point; chars below U+0700 come from the cache
            byte directionality;
            CharSequence text = directionalityEstimator.text;
            int index = directionalityEstimator.index;
            directionalityEstimator.lastChar = text.charAt(index);
            if (Character.isHighSurrogate(directionalityEstimator.lastChar)) {
                int codePoint = Character.codePointAt(text, directionalityEstimator.index);
                directionalityEstimator.index = Character.charCount(codePoint) + directionalityEstimator.index;
                directionality = Character.getDirectionality(codePoint);
            } else {
                directionalityEstimator.index++;
                char lastChar = directionalityEstimator.lastChar;
                if (lastChar < '\u0700') {
                    directionality = DirectionalityEstimator.DIR_TYPE_CACHE[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            switch (directionality) {
                case 0:
                    if (embeddingLevel != 0) {
                        break;
                    }
                    return -1;
                case 1:
                case 2:
                    if (embeddingLevel != 0) {
                        break;
                    }
                    return 1;
                case 9:
                    continue;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingDirection = -1;
                    continue;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingDirection = 1;
                    continue;
                case 18:
                    embeddingLevel--;
                    embeddingDirection = 0;
                    continue;
                default:
                    break;
            }
            // Neutrals at depth 0 leave firstNonEmptyEmbeddingLevel at 0, so the scan goes on. The first such character
            // inside an embedding records its depth and stops the scan.
            firstNonEmptyEmbeddingLevel = embeddingLevel;
        }
        // Only neutrals at depth 0 were found, or the text was empty.
        if (firstNonEmptyEmbeddingLevel == 0) {
            return unknownDirection;
        }
        // An embedding opened or closed just before that character decides the direction.
        if (embeddingDirection != 0) {
            return embeddingDirection;
        }
        // Otherwise walk back to the initializer that opened depth firstNonEmptyEmbeddingLevel. A PDF seen on the way
        // raises the depth again.
        while (directionalityEstimator.index > 0) {
            switch (directionalityEstimator.dirTypeBackward()) {
                case 14:
                case 15:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    break;
            }
        }
        return unknownDirection;
    }

    /**
     * Scans backward and returns the direction of the last strong character at depth 0, using the
     * same -1/1/0 codes. A PDF raises the depth. lastNonEmptyEmbeddingLevel keeps the depth of the last non-neutral
     * character, so the embedding that opened that depth decides. For "abc" this returns -1.
     */
    public static int getExitDirection(CharSequence charSequence) {
        int unknownDirection = 0;
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence);
        directionalityEstimator.index = directionalityEstimator.length;
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        while (directionalityEstimator.index > 0) {
            switch (directionalityEstimator.dirTypeBackward()) {
                case 0:
                    if (embeddingLevel == unknownDirection) {
                        return -1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == unknownDirection) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return unknownDirection;
    }
}
