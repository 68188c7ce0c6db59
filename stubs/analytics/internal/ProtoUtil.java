// Stand-in for the protobuf-nano runtime's internal helpers, as the measurement copy calls them:
// the lock for lazily created shared arrays, the UTF-8 charset, and equality and hashing of
// repeated fields.
package analytics.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the protobuf-nano runtime's internal helpers, as the measurement copy calls
 * them: the lock for lazily created shared arrays, the UTF-8 charset, and equality and hashing
 * of repeated fields. An empty array equals a missing one, and missing entries of a message
 * array are skipped. The copies use several names for the same helper.
 */
public final class ProtoUtil {
    public static final Object lock = new Object();
    public static final Object LOCK = lock;
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private ProtoUtil() {
    }

    public static boolean equalsLongs(long[] first, long[] second) {
        if (first == null || first.length == 0) {
            return second == null || second.length == 0;
        }
        return Arrays.equals(first, second);
    }

    public static boolean equals(Object[] first, Object[] second) {
        int firstLength = first == null ? 0 : first.length;
        int secondLength = second == null ? 0 : second.length;
        int i = 0;
        int j = 0;
        while (true) {
            while (i < firstLength && first[i] == null) {
                i++;
            }
            while (j < secondLength && second[j] == null) {
                j++;
            }
            boolean firstDone = i >= firstLength;
            boolean secondDone = j >= secondLength;
            if (firstDone || secondDone) {
                return firstDone && secondDone;
            }
            if (!first[i].equals(second[j])) {
                return false;
            }
            i++;
            j++;
        }
    }

    public static boolean equalsMessages(Object[] first, Object[] second) {
        return equals(first, second);
    }

    public static boolean equalsArrays(Object[] first, Object[] second) {
        return equals(first, second);
    }

    public static boolean arrayEquals(Object[] first, Object[] second) {
        return equals(first, second);
    }

    public static boolean arraysEqual(Object[] first, Object[] second) {
        return equals(first, second);
    }

    public static int hashCode(Object[] values) {
        int result = 0;
        if (values != null) {
            for (Object value : values) {
                if (value != null) {
                    result = result * 31 + value.hashCode();
                }
            }
        }
        return result;
    }

    public static int hashMessages(Object[] values) {
        return hashCode(values);
    }

    public static int hashArray(Object[] values) {
        return hashCode(values);
    }

    public static int arrayHash(Object[] values) {
        return hashCode(values);
    }

    public static int arrayHashCode(Object[] values) {
        return hashCode(values);
    }
}
