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

    public BidiFormatter(boolean z, int i, DirectionHeuristic directionHeuristic) {
        this.isRtlContext = z;
        this.flags = i;
        this.textDirectionHeuristic = directionHeuristic;
    }

    /**
     * Returns -1 for LTR, 1 for RTL and 0 when unknown. Codes follow Character directionality: 0
     * L, 1 R, 2 AL, 9 BN, 14/15 LRE/LRO, 16/17 RLE/RLO, 18 PDF. i3 is the embedding depth, and i4
     * is the direction of the last embedding opened or closed.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence);
        directionalityEstimator.index = 0;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (directionalityEstimator.index < directionalityEstimator.length && i2 == 0) {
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
                    if (i3 != 0) {
                        break;
                    }
                    return -1;
                case 1:
                case 2:
                    if (i3 != 0) {
                        break;
                    }
                    return 1;
                case 9:
                    continue;
                case 14:
                case 15:
                    i3++;
                    i4 = -1;
                    continue;
                case 16:
                case 17:
                    i3++;
                    i4 = 1;
                    continue;
                case 18:
                    i3--;
                    i4 = 0;
                    continue;
                default:
                    break;
            }
            // Neutrals at depth 0 leave i2 at 0, so the scan goes on. The first such character
            // inside an embedding records its depth and stops the scan.
            i2 = i3;
        }
        // Only neutrals at depth 0 were found, or the text was empty.
        if (i2 == 0) {
            return i;
        }
        // An embedding opened or closed just before that character decides the direction.
        if (i4 != 0) {
            return i4;
        }
        // Otherwise walk back to the initializer that opened depth i2. A PDF seen on the way
        // raises the depth again.
        while (directionalityEstimator.index > 0) {
            switch (directionalityEstimator.dirTypeBackward()) {
                case 14:
                case 15:
                    if (i2 == i3) {
                        return -1;
                    }
                    i3--;
                    break;
                case 16:
                case 17:
                    if (i2 == i3) {
                        return 1;
                    }
                    i3--;
                    break;
                case 18:
                    i3++;
                    break;
                default:
                    break;
            }
        }
        return i;
    }

    /**
     * Scans backward and returns the direction of the last strong character at depth 0, using the
     * same -1/1/0 codes. A PDF raises the depth. i3 keeps the depth of the last non-neutral
     * character, so the embedding that opened that depth decides. For "abc" this returns -1.
     */
    public static int getExitDirection(CharSequence charSequence) {
        int i = 0;
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence);
        directionalityEstimator.index = directionalityEstimator.length;
        int i2 = 0;
        int i3 = 0;
        while (directionalityEstimator.index > 0) {
            switch (directionalityEstimator.dirTypeBackward()) {
                case 0:
                    if (i2 == i) {
                        return -1;
                    }
                    if (i3 == 0) {
                        i3 = i2;
                    }
                    break;
                case 1:
                case 2:
                    if (i2 == i) {
                        return 1;
                    }
                    if (i3 == 0) {
                        i3 = i2;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (i3 == i2) {
                        return -1;
                    }
                    i2--;
                    break;
                case 16:
                case 17:
                    if (i3 == i2) {
                        return 1;
                    }
                    i2--;
                    break;
                case 18:
                    i2++;
                    break;
                default:
                    if (i3 == 0) {
                        i3 = i2;
                    }
                    break;
            }
        }
        return i;
    }
}
