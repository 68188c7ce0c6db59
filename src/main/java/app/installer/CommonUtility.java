/*
 * Static helpers that read device facts: the user id of a Secure Folder profile, whether the sales
 * code is INS or INU, and the version code of an installed package.
 */
package app.installer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.os.UserManager;

import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.util.SemLog;

public abstract class CommonUtility {
    public static int getSecureFolderId(Context context) {
        int userId = 0;
        // Scans every profile of the calling user. If several match, the last one wins, and 0 is
        // returned when none is a Secure Folder.
        for (UserHandle profile : ((UserManager) context.getSystemService("user")).getUserProfiles()) {
            if (SemPersonaManager.isSecureFolderId(profile.getIdentifier())) {
                userId = profile.getIdentifier();
            }
        }
        return userId;
    }

    public static boolean isInsSalesCode() {
        // Stays empty when getSalesCode is missing on the platform, so the check below returns
        // false instead of throwing.
        String salesCode = "";
        try {
            salesCode = SemSystemProperties.getSalesCode();
        } catch (NoClassDefFoundError e) {
            SemLog.e("CommonUtility", "getSalesCode", e);
        }
        SemLog.d("CommonUtility", "sales code: " + salesCode);
        return salesCode.equalsIgnoreCase("INS") || salesCode.equalsIgnoreCase("INU");
    }

    public static int getVersionCode(Context context, String packageName) {
        int versionCode;
        try {
            // The long version code carries versionCodeMajor in its upper 32 bits; intValue keeps
            // only the lower 32 bits, which hold the plain versionCode.
            versionCode = Long.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode()).intValue();
        } catch (PackageManager.NameNotFoundException e) {
            SemLog.e("CommonUtility", e.toString());
            // A package that is not installed reports 0.
            versionCode = 0;
        }
        return versionCode;
    }
}
