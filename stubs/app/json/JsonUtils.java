// Stand-in for the Samsung Analytics SDK's JSON helper (the SDK is served by no registry).
package app.json;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * Entries with a null value are left out.
     */
    public static String toJson(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }
}
