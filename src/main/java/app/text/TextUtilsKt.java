package app.text;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextUtilsKt extends TextBase {

    /**
     * Returns `true` if both strings are null or if they are equal ignoring character case.
     */
    public static boolean equalsIgnoreCaseNullable(String str, String other) {
        if (str == null) {
            return other == null;
        } else {
            return str.equalsIgnoreCase(other);
        }
    }

    // Finds '.' (46); bit 2 of the mask resets the start index to 0.
    public static int indexOfDot(String str, int startIndex, int mask) {
        // Other mask bits are ignored, so mask 3 also searches from index 0.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        return str.indexOf(46, startIndex);
    }

    public static boolean startsWithPrefix(String str, String prefix) {
        // Only str is checked here. A null prefix reaches startsWith, which throws
        // NullPointerException.
        Intrinsics.checkNotNullParameter(str, "<this>");
        return str.startsWith(prefix);
    }

    public static boolean containsSubstring(String str, String substring) {
        // An empty substring always matches, at index 0.
        return (str.indexOf(substring, 0) >= 0);
    }
}
