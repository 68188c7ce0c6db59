package app.installer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.os.UserManager;

import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.util.SemLog;

public abstract class CommonUtility {
    /**
     * Returns the last profile id that isSecureFolderId accepts, or 0 when none matches.
     */
    public static int getSecureFolderId(Context context) {
        int i = 0;
        for (UserHandle identifier : ((UserManager) context.getSystemService("user")).getUserProfiles()) {
            if (SemPersonaManager.isSecureFolderId(identifier.getIdentifier())) {
                i = identifier.getIdentifier();
            }
        }
        return i;
    }

    /**
     * If the property class is missing, the sales code stays empty and the result is false.
     */
    public static boolean isInsSalesCode() {
        String str = "";
        try {
            str = SemSystemProperties.getSalesCode();
        } catch (NoClassDefFoundError e) {
            SemLog.e("CommonUtility", "getSalesCode", e);
        }
        SemLog.d("CommonUtility", "sales code: " + str);
        // Only the codes INS and INU match, case-insensitively.
        return str.equalsIgnoreCase("INS") || str.equalsIgnoreCase("INU");
    }

    public static int getVersionCode(Context context, String str) {
        int intValue;
        try {
            // The long version code is truncated to int. A package that is not found gives 0.
            intValue = Long.valueOf(context.getPackageManager().getPackageInfo(str, 0).getLongVersionCode()).intValue();
        } catch (PackageManager.NameNotFoundException e) {
            SemLog.e("CommonUtility", e.toString());
            intValue = 0;
        }
        return intValue;
    }
}
