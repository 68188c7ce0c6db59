/*
 * Static helpers for building SQL placeholders, looking up theme attributes, querying packages and
 * instant-app status, reading and writing shared preferences, growing capacities, and calling
 * hidden platform methods by reflection. Several helpers cache results in static fields: package
 * info, version name, the instant-app answer and the reflected suppressLayout method. The first
 * call does the lookup and later calls reuse it. getAppVersionName depends on getPackageInfo. All
 * preference helpers use one private preferences file through ApplicationUtil.appContext, which
 * must be set before they run.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.analytics.AnalyticsLogger;
import app.welnetix.model.WelnetixEngineModel;
import kotlin.jvm.internal.Intrinsics;
import app.data.AppPreferences;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import app.network.NetworkModel;
import app.network.SimpleModel;
import app.reflect.ReflectUtil;
import app.util.ApplicationUtil;
import app.util.FileUtil;

public abstract class AppUtils {

	/**
	 * Filled lazily by getPackageInfo; it stays null if a lookup fails, so the next call tries
	 * again.
	 */
	public static PackageInfo packageInfo;
	public static AnalyticsLogger analyticsLogger;
	public static final int DEFAULT_VALUE = 0;

	// Appends n comma-separated "?" placeholders
	public static final void appendPlaceholders(final StringBuilder stringBuilder, final int n) {
		for (int index = 0; index < n; index++) {
			stringBuilder.append("?");
			// Commas go only between items, so n = 3 gives "?,?,?", and n of zero or less appends
			// nothing.
			if (index < n - 1) {
				stringBuilder.append(",");
			}
		}
	}
	public static WelnetixEngineModel getEngineModel() {
		FileUtil.logDebug("ApplicationUtil", "isTestMode : Can't use test mode using release apk.");
		return WelnetixEngineModel.getInstance();
	}

	public static final SimpleModel toSimpleModel(NetworkModel itemV2) {
		Intrinsics.checkNotNullParameter(itemV2, "<this>");
		return new SimpleModel(itemV2.id, itemV2.name);
	}
	/**
	 * Returns the resource id that the current theme maps attrId to, or defaultResId when the
	 * attribute resolves to no resource (resourceId stays 0).
	 */
	public static int resolveResourceIdOrDefault(Context context, int attrId, int defaultResId) {
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(attrId, typedValue, true);
		return typedValue.resourceId != 0 ? typedValue.resourceId : defaultResId;
	}

	/**
	 * Returns the installed version code of a fixed package name, or DEFAULT_VALUE (0) when that
	 * package is not installed.
	 */
	public static int getDiagmonVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("DIAGMON_SDK", "DMA Client is not exist");
			return DEFAULT_VALUE;
		}
	}
	/**
	 * Cached by getAppVersionName; an empty string records that package info was unavailable, so
	 * the lookup is not repeated.
	 */
	public static String versionName;

	/**
	 * Requests permission details in the returned info. If the PackageManager is null or the
	 * package is not found, it returns null and leaves the cache empty.
	 */
	public static PackageInfo getPackageInfo(final Context context) {
		if (packageInfo == null) {
			String packageName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				try {
					packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("DIAGMON_SDK", packageName + " is not found");
				}
			}
		}
		return packageInfo;
	}

	/**
	 * Reads from the same private preferences file that putPrefString and putPrefLong write to.
	 */
	public static String getPrefString(String key, String defValue) {
		SharedPreferences prefs = ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", Context.MODE_PRIVATE);
		return prefs.getString(key, defValue);
	}

	/**
	 * Reuses the wrapper held in refHolder while it still wraps the same SQLiteDatabase; otherwise
	 * it stores a new wrapper. Repeated calls with one database therefore return one object.
	 */
	public static FrameworkSQLiteDatabase getCachedDatabase(AppPreferences refHolder, SQLiteDatabase sqLiteDatabase) {
		Intrinsics.checkNotNullParameter(refHolder, "refHolder");
		Intrinsics.checkNotNullParameter(sqLiteDatabase, "sqLiteDatabase");
		FrameworkSQLiteDatabase cachedDatabaseHelper = (FrameworkSQLiteDatabase) refHolder.value;
		if (cachedDatabaseHelper == null || !cachedDatabaseHelper.isDelegate(sqLiteDatabase)) {
			cachedDatabaseHelper = new FrameworkSQLiteDatabase(sqLiteDatabase); // cache miss: wrap the given database
			refHolder.value = cachedDatabaseHelper; // replace the cached reference
		}
		return cachedDatabaseHelper;
	}

	/**
	 * Together these cache isInstantApp's answer for one application context; a call with a
	 * different context triggers a fresh query.
	 */
	public static Boolean instantAppCache = null;
	public static Context instantAppContext = null;

	// The result is cached for the last application context seen.
	public static synchronized boolean isInstantApp(Context context) {
		// The cache is keyed on the application context, so every context of the app shares one
		// answer.
		context = context.getApplicationContext();
		if (AppUtils.instantAppContext != null && instantAppCache != null && AppUtils.instantAppContext == context)
			return instantAppCache;
		instantAppCache = null; // clear the cache
		instantAppCache = context.getPackageManager().isInstantApp();
		AppUtils.instantAppContext = context;
		return instantAppCache;
	}

	/**
	 * Checks if the given Uri is media store Uri.
	 */
	public static boolean isMediaStoreUri(Uri uri) {
		return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
	}

	/**
	 * Grows a capacity by about a third. Values below 3 grow by one (2 becomes 3), and values
	 * below 2^30 become oldCapacity / 0.75 + 1, truncated (12 becomes 17). Larger values saturate
	 * at Integer.MAX_VALUE, and negative values come back unchanged.
	 */
	public static int growCapacity(int oldCapacity) {
		if (oldCapacity >= 0) {
			int newCapacity;
			if (oldCapacity < 3) {
				newCapacity = oldCapacity + 1;
				return newCapacity;
			} else if (oldCapacity < 1073741824) {
				newCapacity = (int) ((float) oldCapacity / 0.75F + 1.0F);
				return newCapacity;
			} else {
				return Integer.MAX_VALUE;
			}
		} else {
			return oldCapacity;
		}
	}

	/**
	 * Calls a hidden static method on HapticFeedbackConstants by reflection and returns -1 when
	 * the method is absent or its result is not an Integer.
	 */
	public static int getVibrationIndex(int i) {
		Method method = ReflectUtil.findMethod(HapticFeedbackConstants.class, "hidden_semGetVibrationIndex", new Class[]{Integer.TYPE});
		if (method != null) {
			Object result = ReflectUtil.invokeMethod(null, method, new Object[]{Integer.valueOf(i)});
			if (result instanceof Integer) {
				return ((Integer) result).intValue();
			}
			return -1;
		}
		return -1;
	}

	/**
	 * apply() updates the in-memory preferences at once and writes the file asynchronously.
	 */
	public static void putPrefLong(String key, long value) {
		ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
	}

	public static void putPrefString(String key, String value) {
		SharedPreferences prefs = ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).apply();
	}


	/**
	 * Looks up the non-public ViewGroup.suppressLayout only once and caches the Method, or null,
	 * in ReflectUtil. The checked flag keeps a failed lookup from being retried.
	 */
	public static void suppressLayout(ViewGroup group, boolean suppress) {
		if (!ReflectUtil.suppressLayoutChecked) {
			try {
				ReflectUtil.suppressLayoutMethod = ViewGroup.class.getDeclaredMethod("suppressLayout", new Class[]{Boolean.TYPE});
				ReflectUtil.suppressLayoutMethod.setAccessible(true);
			} catch (NoSuchMethodException e) {
				Log.i("ViewUtilsApi18", "Failed to retrieve suppressLayout method", e);
			}
			ReflectUtil.suppressLayoutChecked = true;
		}
		Method suppressLayoutMethod = ReflectUtil.suppressLayoutMethod;
		// If the method was not found the call does nothing; invocation failures are logged rather
		// than thrown.
		if (suppressLayoutMethod != null) {
			try {
				suppressLayoutMethod.invoke(group, new Object[]{Boolean.valueOf(suppress)});
			} catch (IllegalAccessException e) {
				Log.i("ViewUtilsApi18", "Failed to invoke suppressLayout method", e);
			} catch (InvocationTargetException e) {
				Log.i("ViewUtilsApi18", "Error invoking suppressLayout method", e);
			}
		}
	}


	/**
	 * Caches the version name from getPackageInfo, or an empty string when no package info is
	 * available.
	 */
	public static String getAppVersionName(final Context context) {
		if (versionName == null) {
			PackageInfo info = getPackageInfo(context);
			if (info != null) {
				versionName = info.versionName;
			} else {
				versionName = "";
			}
		}
		return versionName;
	}
}
