/*
 * Assembles the query URL sent to the stub update server. buildStubUrl picks a base path by
 * request type and swaps its host for the discover.update.server system property when that is set.
 * It then appends device details: model, SIM codes, sales code, SDK level, a test-file flag, the
 * secure Android ID, ABI width and an approximate boot time. Type-specific parameters follow last.
 * isUpToDate compares the installed version code with a version code stored in preferences.
 */
package discover.stub;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.installer.CommonUtility;
import app.util.AppUtils;

import com.samsung.android.util.SemLog;

import device.DeviceIdentifiers;

import java.io.File;

public final class StubUrls {
    /**
     * When this file exists, the URL gets pd=1. For download requests, StubRequestTask then adds
     * auth headers.
     */
    public static final String testFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/go_to_andromeda.test";

    /**
     * Builds the request URL for type 1001 (update check) or 1002 (download). Any other type
     * starts from an empty base. packageName is sent as both appId and callerId.
     */
    public static String buildStubUrl(int requestType, Context context, String packageName) {
        String str2 = "";
        if (1001 == requestType) {
            str2 = "https://updates.example/stub/stubUpdateCheck.as";
        } else if (1002 == requestType) {
            str2 = "https://updates.example/stub/stubDownload.as";
        }
        // The update server's host is a setting, so a run can point it at a local server
        str2 = str2.replace("https://updates.example", System.getProperty("discover.update.server", "https://updates.example"));
        Uri.Builder appendQueryParameter;
        File file;
        StringBuilder stringBuilder;
        String str3;
        Uri.Builder buildUpon = Uri.parse(str2).buildUpon();
        int sdkVersion = Build.VERSION.SDK_INT;
        buildUpon.appendQueryParameter("appId", packageName).appendQueryParameter("callerId", packageName);
        String str4 = "deviceId";
        // The model name loses only its first "VENDOR-" occurrence, so "VENDOR-X1" is sent as
        // "X1".
        appendQueryParameter = buildUpon.appendQueryParameter(str4, Build.MODEL.replaceFirst("VENDOR-", ""));
        str2 = "TelephonyUtils";
        str3 = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // A missing telephony service or an operator code shorter than three characters leaves mcc
        // empty.
        String simOperator = telephonyManager != null ? telephonyManager.getSimOperator() : null;
        StringBuilder stringBuilder2 = new StringBuilder("getMcc - networkOperator");
        stringBuilder2.append(simOperator);
        Log.d(str2, stringBuilder2.toString());
        // MCC is the first three digits of the SIM operator code
        if (simOperator != null && simOperator.length() >= 3) {
            if (simOperator.length() != 3) {
                str3 = simOperator.substring(0, 3);
            } else {
                str3 = simOperator;
            }
        }
        appendQueryParameter = buildUpon.appendQueryParameter("mcc", str3);
        TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService("phone");
        // The operator is read a second time here for the MNC. It uses the same null and length
        // guards, but requires more than three characters.
        String simOperator2 = telephonyManager2 != null ? telephonyManager2.getSimOperator() : null;
        StringBuilder stringBuilder3 = new StringBuilder("getMnc - networkOperator");
        stringBuilder3.append(simOperator2);
        Log.d(str2, stringBuilder3.toString());
        // MNC is whatever follows the MCC
        if (simOperator2 != null && simOperator2.length() > 3) {
            str3 = simOperator2.substring(3);
        } else {
            str3 = "";
        }
        appendQueryParameter = appendQueryParameter.appendQueryParameter("mnc", str3).appendQueryParameter("csc", SemSystemProperties.getSalesCode()).appendQueryParameter("sdkVer", String.valueOf(sdkVersion));
        // str2 is reused: it now holds the test file path, and below it becomes the pd flag and
        // then the Android ID.
        file = new File(str2 = testFilePath);
        str3 = "DiscoverStubUpdateUtils";
        stringBuilder = new StringBuilder("pd file");
        stringBuilder.append(str2);
        Log.d(str3, stringBuilder.toString());
        try {
            if (file.exists()) {
                Log.d(str3, "pd file exists");
                str2 = "1";
            } else {
                str2 = "0";
            }
        } catch (Exception e) {
            SemLog.e(str3, e.getMessage());
            str2 = "0";
        }
        StringBuilder stringBuilder4 = new StringBuilder("PD = ");
        stringBuilder4.append(str2);
        Log.d(str3, stringBuilder4.toString());
        appendQueryParameter = appendQueryParameter.appendQueryParameter("pd", str2);
        // The secure setting read is serialized with any other code that locks StubUrls.class.
        synchronized (StubUrls.class) {
            str2 = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
        }
        // Any 64-bit ABI wins, so a device supporting both widths reports "64". "ex" is sent only
        // when neither list has entries.
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            str3 = "64";
        } else if (Build.SUPPORTED_32_BIT_ABIS.length > 0) {
            str3 = "32";
        } else {
            str3 = "ex";
        }
        // systemId is wall-clock time minus time since boot, roughly the boot moment in
        // milliseconds. For example, 1,000,000 minus 400,000 gives 600,000.
        appendQueryParameter.appendQueryParameter("extuk", str2).appendQueryParameter("abiType", str3).appendQueryParameter("systemId", String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
        // These parameters go after all the shared ones. An update check adds the installed
        // version code, and a download adds the encrypted IMEI and isAutoUpdate=1.
        if (1001 == requestType) {
            buildUpon.appendQueryParameter("versionCode", String.valueOf(CommonUtility.getVersionCode(context, packageName)));
        } else if (1002 == requestType) {
            buildUpon.appendQueryParameter("encImei", DeviceIdentifiers.getEncryptedImei(context));
            buildUpon.appendQueryParameter("isAutoUpdate", "1");
        }
        String str5 = "DiscoverStubUpdateUtils";
        StringBuilder stringBuilder5 = new StringBuilder("ParsedURI for Update Check: ");
        stringBuilder5.append(buildUpon.toString());
        Log.e(str5, stringBuilder5.toString());
        return buildUpon.toString();
    }

    /**
     * Returns true when the installed version code is at least the stored one. For example,
     * installed 120 against stored 121 gives false. A missing preference reads as "0", so any
     * non-negative version counts as up to date. A non-numeric stored value makes parseInt throw
     * NumberFormatException.
     */
    public static boolean isUpToDate(Context context, String packageName) {
        String tag = "DiscoverStubUpdateUtils";
        int versionCode = CommonUtility.getVersionCode(context, packageName);
        int lastCheckedVersionCode = Integer.parseInt(AppUtils.getPrefString("last_update_checked_app_version", "0"));
        StringBuilder stringBuilder = new StringBuilder("current : ");
        stringBuilder.append(versionCode);
        stringBuilder.append(", market : ");
        stringBuilder.append(lastCheckedVersionCode);
        Log.i(tag, stringBuilder.toString());
        return versionCode >= lastCheckedVersionCode;
    }
}
