/*
 * Looks up one per-user secure setting by its key through reflection and returns its string value,
 * or null on any reflective failure.
 */
package settings;

import android.content.ContentResolver;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Reads the auto-update option that RowClickListener stores in the secure settings of a
 * user.
 */
public final class SecureSettings {

	/**
	 * Returns null when the option was never stored or cannot be read. getStringForUser is hidden,
	 * so it is called through reflection, as the writer does.
	 */
	public static String readAutoUpdatePreference(ContentResolver contentResolver, int userId) {
		try {
			// The lookup needs the exact parameter list (ContentResolver, String, int);
			// Integer.TYPE is the primitive int, not Integer.
			Method method = Settings.Secure.class.getMethod("getStringForUser", ContentResolver.class, String.class, Integer.TYPE);
			method.setAccessible(true);
			// The method is static, so the receiver is null; userId is boxed for invoke and
			// unboxed to int for the call.
			return (String) method.invoke(null, contentResolver, "aliveprivacy_last_auto_update_option_selected", userId);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}
}
