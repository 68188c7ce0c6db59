package text.bidi;

/**
 * Stands for the private directionality scanner of androidx.core's BidiFormatter, which the copied
 * BidiFormatter in this package drives field by field: text, length, the scan position index, the
 * last char read, the cache of directionalities below U+0700 and one backward step.
 */
public final class DirectionalityEstimator {
    public static final byte[] DIR_TYPE_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < DIR_TYPE_CACHE.length; i++) {
            DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public DirectionalityEstimator(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Steps back over one code point (both halves of a surrogate pair) and returns its
     * directionality.
     */
    public byte dirTypeBackward() {
        lastChar = text.charAt(index - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return lastChar < DIR_TYPE_CACHE.length ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
