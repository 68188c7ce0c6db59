package app.util;

import app.loader.ConditionalProperty;
import app.loader.ContextModelLoader;
import app.loader.ModelLoader;
import app.loader.ModelLoaderRegistry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public final class PackageInfoProvider implements ConditionalProperty {

	public final Context context;

	public PackageInfoProvider(Context context) {
		this.context = context;
	}

	public PackageInfo getPackageInfo3(String packageName, int n) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(packageName, n);
	}

	/**
	 * A call from the own process uses the cached check on the own context. Otherwise the caller's
	 * package is found by UID, and an unknown UID gives false.
	 */
	public boolean isCallerInstantApp() {
		if (Binder.getCallingUid() == android.os.Process.myUid()) {
			return AppUtils.isInstantApp2(context);
		}
		String instantAppPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
		if (instantAppPackage != null) {
			return context.getPackageManager().isInstantApp(instantAppPackage);
		}
		return false;
	}

	@Override
	public ModelLoader createHelper(ModelLoaderRegistry modelLoaderGroup) {
		return new ContextModelLoader(this.context, 1);
	}
}
