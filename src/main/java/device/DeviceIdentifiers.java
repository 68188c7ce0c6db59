/*
 * Builds a device identifier for update requests. It reads the IMEI through TelephonyManager and
 * returns its SHA-256 digest as lowercase hex, and every failure path returns an empty string.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device identifiers the update requests carry.
 */
public final class DeviceIdentifiers {

    /**
     * The device's IMEI as a SHA-256 hex digest, so the plain number never leaves the device. Empty
     * when READ_PHONE_STATE is not granted, there is no telephony, or the device gives no id.
     */
    public static String getEncryptedImei(Context context) {
        // The permission is checked first, but the SecurityException catch below still returns
        // empty if the telephony call is refused anyway.
        if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        String imei;
        try {
            // getImei exists from API 26 (O), so older releases use getDeviceId instead.
            imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.w("DeviceIdentifiers", "getEncryptedImei: " + e);
            return "";
        }
        if (imei == null || imei.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(imei.getBytes(StandardCharsets.UTF_8));
            StringBuilder stringBuilder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 255 gives an int from 0 to 255, so each byte prints as exactly two
                // hex digits (for example, -1 becomes ff). The 32-byte digest therefore yields 64
                // characters.
                stringBuilder.append(String.format("%02x", b & 255));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
