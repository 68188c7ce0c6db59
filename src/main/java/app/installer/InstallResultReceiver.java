/*
 * Receives the result broadcast of one package install and reacts to its status. It acts only on
 * results for its own package name, compared ignoring case. Success and failure unregister the
 * receiver from the request's context. A pending user action starts the installer's confirmation
 * screen and keeps the receiver registered for the final result. A result with no package name
 * also unregisters it, while results for other packages are ignored.
 */
package app.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;
import android.util.Log;

import session.InstallSession;

public final class InstallResultReceiver extends BroadcastReceiver {
    public final String packageName;
    public final InstallSession request;

    public InstallResultReceiver(InstallSession request, String packageName) {
        this.request = request;
        Log.d("AppsPackageInstaller", "start install _ package name : " + packageName);
        this.packageName = packageName;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("AppsPackageInstaller", "onReceive [" + intent + "]");
        if (intent != null) {
            // A missing status extra reads as STATUS_FAILURE and so takes the failure branch
            // below.
            int status = intent.getIntExtra("android.content.pm.extra.STATUS", PackageInstaller.STATUS_FAILURE);
            String message = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
            String resultPackage = intent.getStringExtra("android.content.pm.extra.PACKAGE_NAME");
            Log.d("AppsPackageInstaller", "PackageInstallerCallback: result [" + status + "], message [" + message + "], packageName [" + resultPackage + "]");
            // A null or empty result package does not match here, so it reaches the empty check
            // below and the receiver unregisters. A different non-empty name leaves the receiver
            // waiting. The stored packageName must be non-null, or this call throws
            // NullPointerException.
            if (this.packageName.equalsIgnoreCase(resultPackage)) {
                switch (status) {
                    case PackageInstaller.STATUS_SUCCESS:
                        Log.d("AppsPackageInstaller", " INSTALL STATUS_SUCCESS");
                        ((Context) this.request.context).unregisterReceiver(this);
                        return;
                    // The receiver stays registered, so the status sent after the user responds
                    // reaches it.
                    case PackageInstaller.STATUS_PENDING_USER_ACTION:
                        Log.d("AppsPackageInstaller", "STATUS_PENDING_USER_ACTION");
                        // Started from the application context, the installer's screen needs a task of its own
                        ((Intent) intent.getParcelableExtra("android.intent.extra.INTENT")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((Context) this.request.context).startActivity((Intent) intent.getParcelableExtra("android.intent.extra.INTENT"));
                        return;
                    default:
                        Log.d("AppsPackageInstaller", " INSTALL FAILED");
                        ((Context) this.request.context).unregisterReceiver(this);
                        return;
                }
            } else if (TextUtils.isEmpty(resultPackage)) {
                ((Context) this.request.context).unregisterReceiver(this);
            }
        } else {
            // A null intent is only logged, and the receiver stays registered.
            Log.i("AppsPackageInstaller", "intent is null");
        }
    }
}
