/*
 * Wraps a Context to answer package queries and serves as a Glide model loader factory that builds
 * MediaStoreImageThumbLoader instances for that same context. get stores the application context
 * whenever one exists, and falls back to the given context otherwise.
 */
package app.util;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public final class PackageInfoProvider implements ModelLoaderFactory {

	public final Context context;

	public PackageInfoProvider(Context context) {
		this.context = context;
	}

	public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(packageName, flags);
	}

	/**
	 * Checks whether the app calling through Binder is an instant app. Calls from this app's own
	 * uid use the cached AppUtils check; other callers' uids are resolved to a package name, and a
	 * uid with no name counts as not instant.
	 */
	public boolean isCallerInstantApp() {
		if (Binder.getCallingUid() == android.os.Process.myUid()) {
			return AppUtils.isInstantApp(context);
		}
		String instantAppPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
		if (instantAppPackage != null) {
			return context.getPackageManager().isInstantApp(instantAppPackage);
		}
		return false;
	}

	@Override
	public ModelLoader build(MultiModelLoaderFactory modelLoaderGroup) {
		return new MediaStoreImageThumbLoader(this.context);
	}

	@Override
	public void teardown() {
	}

	/**
	 * A provider over the application context, or over the given context when it has none.
	 */
	public static PackageInfoProvider get(Context context) {
		Context applicationContext = context.getApplicationContext();
		return new PackageInfoProvider(applicationContext != null ? applicationContext : context);
	}
}
