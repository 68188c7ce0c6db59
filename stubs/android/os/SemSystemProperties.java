// Stand-in for Samsung's platform class android.os.SemSystemProperties (system properties with
// Samsung additions such as the sales code). It answers from values set in it, else the given
// default; the sales code is the property "ro.csc.sales_code", empty when unset.
package android.os;

import java.util.HashMap;
import java.util.Map;

public final class SemSystemProperties {
    private static final Map<String, String> values = new HashMap<>();

    private SemSystemProperties() {
    }

    public static synchronized String get(String key, String def) {
        String value = values.get(key);
        return value != null ? value : def;
    }

    public static String getSalesCode() {
        return get("ro.csc.sales_code", "");
    }

    public static synchronized void set(String key, String value) {
        values.put(key, value);
    }
}
