/*
 * Mutable holder with no logic; all four fields start null until a caller sets them.
 */
package session;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.net.Uri;

/**
 * What PackageInstallTask needs to install a downloaded APK in a PackageInstaller session.
 */
public final class InstallSession {
    public Context context;
    public Uri apkUri;
    public String packageName;
    public PackageInstaller packageInstaller;
}
