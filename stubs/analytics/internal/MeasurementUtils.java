// Stand-in for the Google measurement SDK's utilities component: certificate hash, permission
// check, campaign parameters and event parameter objects.
package analytics.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Google measurement SDK's utilities component: certificate hash, permission
 * check, campaign parameters and event parameter objects.
 */
public class MeasurementUtils {
    public final AppHost owner;
    public boolean initialized;

    public MeasurementUtils(AppHost owner) {
        this.owner = owner;
    }

    public void initialize() {
    }

    /**
     * The first eight bytes of the MD5 of the package's signing certificate, or 0 when it can't
     * be read.
     */
    public long findInstallTime(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return 0L;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            long hash = 0L;
            for (int i = 0; i < 8; i++) {
                hash = (hash << 8) | (digest[i] & 0xFF);
            }
            return hash;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return 0L;
        }
    }

    public boolean hasPermission(String permission) {
        return owner.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The campaign parameters of a referrer query: utm_* values under their short names, and
     * the click id. Null when there are none.
     */
    public Bundle parseReferrer(Uri uri) {
        Bundle params = new Bundle();
        for (String name : new String[]{"campaign", "source", "medium", "term", "content"}) {
            String value = uri.getQueryParameter("utm_" + name);
            if (value != null) {
                params.putString(name, value);
            }
        }
        String clickId = uri.getQueryParameter("gclid");
        if (clickId != null) {
            params.putString("gclid", clickId);
        }
        return params.isEmpty() ? null : params;
    }

    public Schedule createEventParams(String appId, String name, Bundle params, String origin, long timestamp) {
        if (name == null) {
            return null;
        }
        return new Schedule(name, new BundleWrapper(params == null ? new Bundle() : new Bundle(params)), origin, timestamp);
    }

    public static boolean stringsEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
