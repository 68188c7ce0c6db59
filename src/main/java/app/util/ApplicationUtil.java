/*
 * Static helpers that read device and app state through one shared application Context held in
 * appContext, which must be assigned before any method that calls getAppContext or showToast runs.
 * They cover battery and charger status, screen orientation, a system display setting, running
 * services, timestamp formatting, media URIs built from MediaUris, and installed-package version
 * checks. The version checks share getPackageVersionCode, which returns -1 for a missing package,
 * so each check decides what a missing package means. showToast keeps the last toast in a static
 * field so each new message cancels the one before it.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.permission.PermissionActivity;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ApplicationUtil {

    /**
     * Holds the most recently shown toast so showToast can cancel it before showing the next one.
     */
    public static Toast toast = null;
    /**
     * Not assigned in this class; until callers assign it, every helper that uses it throws
     * NullPointerException.
     */
    public static Context appContext;
    public static final ApplicationUtil instance;
    /**
     * Starts as false; observers see only values later set or posted to it.
     */
    public static final MutableLiveData<Boolean> debugModeLiveData = new MutableLiveData<>(false);

    static {
        instance = new ApplicationUtil();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getBatteryLevel() {
        // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage from 0 to 100.
        int level = ((BatteryManager)getAppContext().getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            Log.d("ApplicationUtil", "Battery level = " + level);
            return level;
    }

    public static String formatTimestamp(long millis) {
        // The pattern follows the user's 24-hour setting: 14:05 on 3 March formats as "03/03,
        // 14:05", or "03/03, 02:05 PM" in an English default locale.
        return (DateFormat.is24HourFormat(getAppContext()) ? new SimpleDateFormat("dd/MM, HH:mm") : new SimpleDateFormat("dd/MM, hh:mm aa")).format(new Date(millis));
    }

    public static Uri getImageUri(Long id) {
        return Uri.withAppendedPath(MediaUris.imagesExternalUri, id.toString());
    }

    public static long getPackageVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
            FileUtil.logDebug("ApplicationUtil", "Pkg version: " + packageName + " : " + packageInfo.getLongVersionCode());
            return packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            FileUtil.logDebug("ApplicationUtil", "Pkg version error:" + packageName + " : " + e.getMessage());
            e.printStackTrace();
            // -1 stands for a package that is not installed, so it fails any version check whose
            // minimum is 0 or more.
            return -1;
        }
    }

    public static boolean isUriReadable(Uri uri) {
        InputStream inputStream = null;
        try {
            // Only a stream that opens counts as readable; it is closed at once because only
            // openability is tested, and a failed open leaves it null.
            inputStream = getAppContext().getContentResolver().openInputStream(uri);
            inputStream.close();
        } catch (Exception e) {
            FileUtil.logDebug("TAG","Exception " + e);
        }
        return inputStream != null;
    }

    public static boolean isVersionCompatible() {
        long packageVersionCode = getPackageVersionCode(getAppContext(), "com.samsung.android.aliveprivacy");
        Context appContext = getAppContext();
        int minVersion;
        try {
            // Asks the service's provider for its minimum version through ContentResolver.call; a
            // null Bundle or any provider error falls into the catch.
            minVersion = appContext.getContentResolver().call(MediaUris.aliveServiceUri, "get_min_compatible_app_version", null, null).getInt("key_min_compatible_app_version");
        } catch (Exception e) {
            Log.e("ApplicationUtil", "Exception during fetching of minimum supported version");
            minVersion = -1;
        }
        // When the minimum cannot be fetched, minVersion is -1 and the check always passes, even for a
        // missing package (-1 >= -1).
        if (packageVersionCode >= ((long) minVersion)) {
            return true;
        }
        return false;
    }

    public static boolean isServiceVersionAtLeast() {
        long packageVersionCode = getPackageVersionCode(getAppContext(), "com.samsung.android.alive.service");
        FileUtil.logDebug("ApplicationUtil", "current version = " + packageVersionCode);
        // A missing package reports -1 and so never reaches this minimum.
        if (packageVersionCode >= 1100301003L) {
            return true;
        }
        return false;
    }

    public static boolean isCharging() {
        BatteryManager batteryManager = (BatteryManager) getAppContext().getSystemService(Context.BATTERY_SERVICE);
        batteryManager.isCharging();
        Log.d("ApplicationUtil", "Is charging = " + batteryManager.isCharging());
        return batteryManager.isCharging();
    }

    public static boolean isButtonBackgroundEnabled() {
        // An absent setting reads as 0 and counts as disabled; any positive value counts as
        // enabled.
        return Settings.System.getInt(getAppContext().getContentResolver(), "show_button_background", 0) > 0;
    }

    public static boolean isChargerPlugged(Context context) {
        boolean plugged = false;
        // A null context skips the lookup and reports not plugged.
        if (context != null) {
            // Registering a null receiver only returns the sticky BATTERY_CHANGED broadcast; a
            // missing "plugged" extra yields -1, which matches none of the three charger types.
            int pluggedType = getAppContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("plugged", -1);
            if ((pluggedType == BatteryManager.BATTERY_PLUGGED_AC || pluggedType == BatteryManager.BATTERY_PLUGGED_USB) || pluggedType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                plugged = true;
            } else {
                plugged = false;
            }
        }
        Log.d("ApplicationUtil", "context : " + context + "Charger Plugged : " + plugged);
        return plugged;
    }

    public static boolean isPortrait(Context context) {
        // Landscape, square or undefined orientations all return false.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    public static boolean isServiceRunning(String serviceClass) {
        ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matching uses contains on the full class name, so a short argument can match several
            // unrelated services; the first match returns true.
            if (service.service.getClassName().contains(serviceClass)) {
                return true;
            }
        }
        return false;
    }

    public static void openProductDetail(PermissionActivity permissionActivity, String appId) {
        // The app id is appended unchanged to an app-store deep link; a null id makes concat throw
        // NullPointerException.
        String detailUri = "samsungapps://ProductDetail/".concat(appId);
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(detailUri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            permissionActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("ApplicationUtil", "ActivityNotFoundException" + e);
        }
    }

    public static void showToast(String message) {
        Toast currentToast = toast;
        if (currentToast != null) {
            currentToast.cancel();
        }
        // Uses appContext directly, so it must be set, and the call needs a thread with a Looper.
        Toast newToast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        toast = newToast;
        newToast.show();
    }
}
