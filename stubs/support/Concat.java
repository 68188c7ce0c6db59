// Stand-in for the shrinker's outlined string builder (a StringBuilder of the given capacity
// with each part appended), as the Firebase instance-id copy in InstanceIdSender and the locale
// tag in analytics.internal.LocaleInfo call it.
package support;

public final class Concat {
    public static String build(int capacity, String... parts) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        for (String part : parts) {
            stringBuilder.append(part);
        }
        return stringBuilder.toString();
    }
}
