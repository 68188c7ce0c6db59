/*
 * Holds a token string with the time it was stored and an app version, and converts it to and from
 * a stored string. encode writes a JSON object with the keys "token", "appVersion" and
 * "timestamp". decode reads that JSON form back, and also accepts a plain string holding only the
 * token.
 */
package app.instanceid;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstanceToken {
  /**
   * Seven days, that is 604800000 ms.
   */
  public static final long EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(7);
  public static final int FORMAT_VERSION = 0;
  public final String token;
  public final long timestamp;
  public final String appVersion;

  public InstanceToken(long timestamp, String token, String appVersion) {
    this.token = token;
    this.appVersion = appVersion;
    this.timestamp = timestamp;
  }

  /**
   * On a JSONException the failure is logged and null is returned instead of a string.
   */
  public static String encode(long timestamp, String token, String appVersion) {
    try {
      JSONObject json = new JSONObject();
      json.put("token", token);
      json.put("appVersion", appVersion);
      json.put("timestamp", timestamp);
      return json.toString();
    } catch (JSONException exception) {
      String message = String.valueOf(exception);
      Log.w("FirebaseInstanceId", (new StringBuilder(24 + message.length())).append("Failed to encode token: ").append(message).toString());
      return null;
    }
  }

  public static InstanceToken decode(String s) {
    if (TextUtils.isEmpty(s)) return null;

    // Only text starting with "{" is parsed as JSON. A missing key or a wrong type throws
    // JSONException, so the method logs it and returns null.
    if (s.startsWith("{")) try {
      JSONObject json = new JSONObject(s);
      String token = json.getString("token");
      String appVersion = json.getString("appVersion");
      return new InstanceToken(json.getLong("timestamp"), token, appVersion);
    } catch (JSONException exception) {
      String message = String.valueOf(exception);
      Log.w("FirebaseInstanceId", (new StringBuilder(23 + message.length())).append("Failed to parse token: ").append(message).toString());
      return null;
    }

    // Any other non-empty text is taken whole as the token, with timestamp 0 and a null app
    // version.
    return new InstanceToken(0, s, null);
  }
}
