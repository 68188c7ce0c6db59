/*
 * Base activity that gates its screens on read access to media or storage, and on an external
 * service's permission flow. checkStoragePermission reports a grant, or asks the system with
 * request code 123, or shows a settings dialog once the preference cs_permission_denied_once is
 * set; PermissionDialogListener handles that dialog's clicks. onRequestPermissionsResult turns
 * denials into that flag or the static rationaleShown, and finishes the activity.
 * checkAliveServicePermission works across two calls: the first launches the external request
 * activity and sets serviceLaunchPending, and the next finishes the activity if access is still
 * missing.
 */
package app.permission;

import app.alive.util.TaggedDelegate;
import app.data.AppPreferences;
import app.device.RecommendServiceHolder;
import app.analytics.AnalyticsUtils;
import app.logging.EventLogger;
import app.preferences.DefaultPreferences;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import com.samsung.android.aliveprivacy.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import scene.PermissionGroups;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public abstract class PermissionActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance in the process: once any denial came with a
     * rationale, a later denial without one counts as a permanent refusal.
     */
    public static boolean rationaleShown;
    /**
     * The code reaches the SharedPreferences by casting this wrapper's value to TaggedDelegate and
     * taking its target, so each such access throws ClassCastException if the value is anything
     * else.
     */
    public final AppPreferences prefsHelper = DefaultPreferences.getPreferences();
    /**
     * Set to true only by checkAliveServicePermission, which returns it; nothing in this class
     * sets it back to false.
     */
    public boolean hasPermissions = false;
    /**
     * Non-null while the settings dialog from checkStoragePermission is showing, which blocks a
     * second dialog; PermissionDialogListener mode 0 sets it back to null after a click.
     */
    public AlertDialog permissionDialog = null;
    /**
     * Once set, the next checkAliveServicePermission call finishes the activity if access is still
     * missing, instead of launching the request again.
     */
    public boolean serviceLaunchPending = false;
    /**
     * Set by checkStoragePermission on a grant and not cleared in this class.
     */
    public boolean storagePermissionGranted = false;

    public abstract String logTag();

    @Override
    public final void onAttachFragment(Fragment fragment) {
        FileUtil.logDebug(logTag(), "onAttachFragment : " + fragment);
    }

    /**
     * When read access is missing, the first call stores alive_service_permission=true and starts
     * the external request activity, then returns the unchanged hasPermissions, normally false. A
     * later call with serviceLaunchPending set calls finish() if access is still missing.
     */
    public final boolean checkAliveServicePermission() {
        boolean hasStoragePermissions;
        if (this.serviceLaunchPending) {
            hasStoragePermissions = hasStoragePermissions();
            Log.d(logTag(), "hasPermissions = " + hasStoragePermissions);
            if (!hasStoragePermissions) {
                finish();
            } else {
                this.hasPermissions = true;
            }
        } else {
            hasStoragePermissions = hasStoragePermissions();
            Log.d(logTag(), "is AliveService has read storage hasPermissions = " + hasStoragePermissions);
            if (hasStoragePermissions) {
                this.hasPermissions = true;
            } else {
                this.serviceLaunchPending = true;
                Log.d(logTag(), "launchRequestPermissionsActivity");
                ((SharedPreferences) ((TaggedDelegate) this.prefsHelper.value).target).edit().putBoolean("alive_service_permission", true).apply();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.samsung.android.alive.service", "com.samsung.android.alive.service.application.RequestPermissionActivity"));
                // 0x04000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
                intent.setFlags(67108864);
                Object[] args = new Object[2];
                args[0] = intent;
                // UID 0 maps to user 0, so the activity is started for that user and not for the
                // caller's user.
                args[1] = UserHandle.getUserHandleForUid(0);
                Log.d("AsPermissionUtils", RecommendServiceHolder.format("startActivityAsUser in SDK start ", new Object[0]));
                // Context.startActivityAsUser is looked up and invoked by reflection
                try {
                    // A failed lookup or call is only logged, and the method still returns
                    // hasPermissions as it stands.
                    Class[] parameterTypes = {Intent.class, UserHandle.class};
                    Context.class.getDeclaredMethod("startActivityAsUser", parameterTypes).invoke(this, args);
                } catch (Exception exception) {
                    Log.e("AsPermissionUtils", RecommendServiceHolder.format("Fail to startActivityAsUser in SDK " + exception, new Object[0]));
                }
            }
        }
        return this.hasPermissions;
    }

    /**
     * Returns true at once when both permissions for the API level are granted: READ_MEDIA_IMAGES
     * and READ_MEDIA_VIDEO on API 33 and up, READ and WRITE_EXTERNAL_STORAGE below. Otherwise it
     * requests them or shows the dialog and returns the value stored by earlier calls, so a grant
     * made now is seen only through onRequestPermissionsResult or a later call.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == 0) {
                this.storagePermissionGranted = true;
                return this.storagePermissionGranted;
            }
            // These rationale checks only feed the log and do not change which path is taken.
            Log.d(logTag(), "perm " + shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES"));
            Log.d(logTag(), "perm " + shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO"));
        } else {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                this.storagePermissionGranted = true;
                return this.storagePermissionGranted;
            }
            Log.d(logTag(), "perm " + shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE"));
        }
        Log.d(logTag(), "perm false");
        // Until a denial has set cs_permission_denied_once, the system prompt is used; after that
        // the prompt is skipped and the user is pointed to app settings.
        if (!((SharedPreferences) ((TaggedDelegate) this.prefsHelper.value).target).getBoolean("cs_permission_denied_once", false)) {
            if (Build.VERSION.SDK_INT >= 33) {
                // Code 123 is the only request code onRequestPermissionsResult acts on.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}, 123);
            } else {
                // Below API 33 READ_PHONE_STATE is requested too, though the grant check above
                // does not look at it.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
            }
        } else {
            PermissionDialogListener listener = new PermissionDialogListener(0, this);
            // A repeated call does nothing while a dialog is open, until the listener clears
            // permissionDialog.
            if (this.permissionDialog == null) {
                View view = LayoutInflater.from(ApplicationUtil.getAppContext()).inflate(R.layout.permission_alert_dialog, null);
                Context context = ApplicationUtil.getAppContext();
                ArrayMap groupByPermission = PermissionGroups.groupByPermission;
                Log.i("PermissionHelper", "getPermissionGroupInfo for : android.permission.READ_EXTERNAL_STORAGE");
                PermissionGroupInfo permissionGroupInfo;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // 128 is PackageManager.GET_META_DATA; an unknown permission or group throws
                    // NameNotFoundException, which leaves the info null.
                    PermissionInfo permissionInfo = packageManager.getPermissionInfo("android.permission.READ_EXTERNAL_STORAGE", 128);
                    // The group name is taken from PermissionGroups.groupByPermission when that
                    // map has a non-empty entry, otherwise from the permission's own group field.
                    String groupName = (String) PermissionGroups.groupByPermission.get("android.permission.READ_EXTERNAL_STORAGE");
                    permissionGroupInfo = packageManager.getPermissionGroupInfo(TextUtils.isEmpty(groupName) ? permissionInfo.group : groupName, 128);
                    // A group without an icon counts as missing, so the dialog falls back to the
                    // placeholder label and no icon.
                    if (permissionGroupInfo.icon == 0) {
                        Log.e("PermissionHelper", "getPermissionGroupInfo - no Permission Group info for android.permission.READ_EXTERNAL_STORAGE");
                        permissionGroupInfo = null;
                    }
                } catch (PackageManager.NameNotFoundException exception) {
                    Log.e("PermissionHelper", "getPermissionGroupInfo" + exception.toString());
                    permissionGroupInfo = null;
                }
                // Shown as-is, with a null drawable, when the group lookup failed.
                String permissionGroupLabel = "android.permission-group.UNDEFINED";
                Drawable icon = null;
                if (permissionGroupInfo != null) {
                    permissionGroupLabel = ApplicationUtil.getAppContext().getResources().getString(permissionGroupInfo.labelRes);
                    icon = ApplicationUtil.getAppContext().getResources().getDrawable(permissionGroupInfo.icon, null);
                }
                ((ImageView) view.findViewById(R.id.perm_icon)).setImageDrawable(icon);
                ((TextView) view.findViewById(R.id.perm_group)).setText(permissionGroupLabel);
                String appName = getResources().getString(R.string.app_name);
                String message = getResources().getString(R.string.permission_message, new Object[]{appName});
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
                // Style 1 is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                StyleSpan styleSpan = new StyleSpan(1);
                // Only the first occurrence of the app name is bolded; for "Foo" in "Allow Foo to
                // read photos" the span covers 6 to 9. The formatted message must contain the
                // name, since an index of -1 would make setSpan throw.
                int nameIndex = message.indexOf(appName);
                spannableStringBuilder.setSpan(styleSpan, nameIndex, message.indexOf(appName) + appName.length(), 33);
                ((TextView) view.findViewById(R.id.perm_message)).setText(spannableStringBuilder);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setTitle(R.string.permission_requires_title);
                builder.setPositiveButton(R.string.perm_settings, listener);
                builder.setNegativeButton(R.string.cancel, listener);
                // Not cancelable, so the dialog closes only through a button, and that is the path
                // on which the listener resets permissionDialog.
                builder.setCancelable(false);
                AlertDialog createAlert = builder.create();
                createAlert.show();
                this.permissionDialog = createAlert;
            }
        }
        return this.storagePermissionGranted;
    }

    /**
     * Below API 33 only READ_EXTERNAL_STORAGE is consulted here, unlike checkStoragePermission,
     * which also needs WRITE_EXTERNAL_STORAGE.
     */
    public final boolean hasStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 33 ? AnalyticsUtils.isGranted(this, "android.permission.READ_MEDIA_IMAGES") && AnalyticsUtils.isGranted(this, "android.permission.READ_MEDIA_VIDEO") : AnalyticsUtils.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        FileUtil.logDebug(logTag(), "onCreate");
        super.onCreate(savedInstance);
        Window window = getWindow();
        // Clears FLAG_TRANSLUCENT_STATUS and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // (Integer.MIN_VALUE), which setStatusBarColor below needs before it takes effect.
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        // uiMode & 0x30 gives the night-mode bits. Whenever they are not UI_MODE_NIGHT_YES (0x20),
        // including the undefined case, flag 0x2000 sets a light status bar with dark icons.
        if ((ApplicationUtil.getAppContext().getResources().getConfiguration().uiMode & 48) != 32) {
            window.getDecorView().setSystemUiVisibility(8192);
        }
        window.setStatusBarColor(getColor(R.color.statusbar_color));
    }

    @Override
    public void onDestroy() {
        FileUtil.logDebug(logTag(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FileUtil.logDebug(logTag(), "onPause");
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(logTag(), "onRequestPermissionsResult Permissions requested : " + permissions.length + " Permissions granted : " + grantResults.length + " Request Code : " + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result decides the outcome; -1 is
        // PackageManager.PERMISSION_DENIED.
        if (requestCode != 123 || grantResults.length <= 0) {
            return;
        }
        if (grantResults[0] == -1) {
            // Trace: a first denial that comes with a rationale sets rationaleShown and finishes.
            // A second denial with no rationale, the platform's don't-ask-again state, takes the
            // else-if branch below, sets cs_permission_denied_once and finishes. After that,
            // checkStoragePermission shows the settings dialog instead of a request.
            boolean shouldShow = shouldShowRequestPermissionRationale(permissions[0]);
            AppPreferences appPreferences = this.prefsHelper;
            // This branch also catches a denial without a rationale before any rationale was seen
            // in this process; it sets the flag only when isInitialSetUp() is false.
            if (shouldShow || !rationaleShown) {
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    rationaleShown = true;
                } else if (!((SharedPreferences) ((TaggedDelegate) appPreferences.value).target).getBoolean("cs_permission_denied_once", false) && !appPreferences.isInitialSetUp()) {
                    ((SharedPreferences) ((TaggedDelegate) appPreferences.value).target).edit().putBoolean("cs_permission_denied_once", true).apply();
                }
                EventLogger.logEvent("100", "1002");
                finish();
            } else if (!((SharedPreferences) ((TaggedDelegate) appPreferences.value).target).getBoolean("cs_permission_denied_once", false)) {
                ((SharedPreferences) ((TaggedDelegate) appPreferences.value).target).edit().putBoolean("cs_permission_denied_once", true).apply();
                // Finishes only on the call that first sets the flag; if the flag was already set,
                // the activity stays open.
                finish();
            }
        } else {
            // Any other first result, such as PERMISSION_GRANTED (0), only logs an event.
            EventLogger.logEvent("100", "1001");
        }
    }

    @Override
    public void onResume() {
        FileUtil.logDebug(logTag(), "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        FileUtil.logDebug(logTag(), "onStart");
        super.onStart();
    }

    @Override
    public final void onStop() {
        FileUtil.logDebug(logTag(), "onStop");
        super.onStop();
    }
}
