/*
 * Bound service that gives each client the binder of one Messenger whose handler is a
 * MessageHandler; its lifecycle overrides only call super. The static setUpAnalytics builds a
 * configuration and makes sure AnalyticsLogger.instance holds a usable logger, checking once
 * without a lock and again under the class lock. With a non-zero flag it then registers the status
 * event IDs, unless a stored flag says that was already done.
 * registerStatusEventsPreferences(true) builds the ID set, hands it to the tracker through the
 * task executor and sets that stored flag. Passing false clears the analytics preference files, so
 * the next setup registers again.
 */
package com.samsung.android.aliveprivacy.utils.logging;

import app.analytics.AnalyticsLogger;
import analytics.AnalyticsConfiguration;
import app.util.AppUtils;
import app.util.BuilderUtil;
import diagnostics.DebugLog;
import executor.TaskExecutor;
import app.tasks.MessageHandler;
import support.TrackerTask;
import app.analytics.AnalyticsUtils;
import tracking.Tracker;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Trace;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class WorkerService extends Service {
	public static final int defaultFlag;
	/**
	 * Created once per service instance, so every bind shares the same handler.
	 */
	public final Messenger messenger = new Messenger(new MessageHandler(this, 6));

	static {
		defaultFlag = 0;
	}

	public WorkerService() {
	}

	public static void setUpAnalytics(WorkerService workerService, int flag) {
		Application application = workerService.getApplication();
		AnalyticsConfiguration configuration = new AnalyticsConfiguration();
		configuration.retention = -1;
		configuration.trackingId = "YOUR_TRACKING_ID";
		configuration.version = "10.0";
		configuration.enabled = true;
		Trace.beginSection("SamsungAnalytics setConfiguration");
		AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
		// An existing logger is reused unless it is not allowed and has no configuration
		boolean configured = false;
		if (analyticsLogger != null && ((Tracker) analyticsLogger.tracker) != null) {
			Context applicationContext = application.getApplicationContext();
			AnalyticsConfiguration currentConfiguration = (AnalyticsConfiguration) ((Tracker) AnalyticsLogger.instance.tracker).configuration;
			if (AnalyticsUtils.isAllowed(applicationContext) || currentConfiguration != null) {
				configured = true;
			}
		}
		if (!configured) {
			// The test is repeated under the class lock because the instance may have changed
			// since the unlocked read. The lock stops two threads from both dropping or both
			// creating the logger.
			synchronized (AnalyticsLogger.class) {
				AnalyticsLogger analyticsLogger2 = AnalyticsLogger.instance;
				if (analyticsLogger2 != null && ((Tracker) analyticsLogger2.tracker) != null) {
					Context applicationContext2 = application.getApplicationContext();
					AnalyticsConfiguration lockedConfiguration = (AnalyticsConfiguration) ((Tracker) AnalyticsLogger.instance.tracker).configuration;
					if (!AnalyticsUtils.isAllowed(applicationContext2) && lockedConfiguration == null) {
						// The unusable logger is dropped (the cache holds the same one), so the
						// next check builds a fresh one.
						AnalyticsLogger.instance = null;
					}
				}
				AnalyticsLogger analyticsLogger3 = AnalyticsLogger.instance;
				// A new logger built from this configuration replaces the instance only when,
				// after the drop above, it is null or has no tracker.
				if (analyticsLogger3 == null || ((Tracker) analyticsLogger3.tracker) == null) {
					AnalyticsLogger analyticsLogger4 = new AnalyticsLogger(application, configuration);
					AnalyticsLogger.instance = analyticsLogger4;
					// The new logger is also cached.
					AppUtils.analyticsLogger = analyticsLogger4;
				}
			}
		}
		Trace.endSection();
		// Registration runs only when the stored isStatusIDsRegistered flag is still false and
		// flag is not 0. A missing flag reads as false, so a first run with a non-zero flag
		// registers, while passing defaultFlag, which is 0, skips registration.
		if (!workerService.getApplicationContext().getSharedPreferences("SamsungAnalyticsStatusIDRegistration", 0).getBoolean("isStatusIDsRegistered", false) && flag != 0) {
			registerStatusEventsPreferences(true);
		}
	}

	public static void registerStatusEventsPreferences(boolean condition) {
		if (condition) {
			// The set keeps each ID once: 2700, 2701 and 2702 are added twice but stored once. The
			// debug log below counts only distinct IDs, in the set's own unspecified order.
			Set statusIds = new HashSet();
			statusIds.add("1000");
			statusIds.add("1001");
			statusIds.add("1002");
			statusIds.add("1004");
			statusIds.add("1100");
			BuilderUtil.addAll(statusIds, "1101", "1102", "1105", "1106");
			BuilderUtil.addAll(statusIds, "1104", "1103", "1200", "1201");
			BuilderUtil.addAll(statusIds, "1202", "1203", "2000", "2006");
			BuilderUtil.addAll(statusIds, "2010", "2007", "2001", "2008");
			BuilderUtil.addAll(statusIds, "2003", "2009", "2004", "2005");
			BuilderUtil.addAll(statusIds, "2026", "2027", "2038", "2039");
			BuilderUtil.addAll(statusIds, "2037", "2036", "2040", "2041");
			BuilderUtil.addAll(statusIds, "2031", "2034", "2100", "2101");
			BuilderUtil.addAll(statusIds, "2102", "2700", "2701", "2702");
			BuilderUtil.addAll(statusIds, "2200", "2201", "2202", "2203");
			BuilderUtil.addAll(statusIds, "2204", "2205", "2208", "2207");
			BuilderUtil.addAll(statusIds, "2206", "2808", "2807", "2806");
			BuilderUtil.addAll(statusIds, "2800", "2801", "2802", "2803");
			BuilderUtil.addAll(statusIds, "2804", "2805", "2300", "2401");
			BuilderUtil.addAll(statusIds, "2901", "2411", "2410", "2412");
			BuilderUtil.addAll(statusIds, "2414", "2413", "2415", "2417");
			BuilderUtil.addAll(statusIds, "2416", "2911", "2910", "2912");
			BuilderUtil.addAll(statusIds, "2914", "2913", "2915", "2917");
			BuilderUtil.addAll(statusIds, "2916", "2513", "2514", "2510");
			BuilderUtil.addAll(statusIds, "2511", "2512", "2500", "2501");
			BuilderUtil.addAll(statusIds, "2502", "2505", "2504", "2503");
			BuilderUtil.addAll(statusIds, "2506", "2600", "2601", "2602");
			BuilderUtil.addAll(statusIds, "2603", "2604", "270", "2700");
			BuilderUtil.addAll(statusIds, "2701", "2702", "2703", "2704");
			FileUtil.printDebug("PrivacyManager:WorkerService", "registerStatusEventsPreferences: ");
			int count = 0;
			for (String id : (HashSet<String>) statusIds) {
				count++;
				FileUtil.printDebug("PrivacyManager:WorkerService", "count:[" + count + "] key:[" + id + "]");
			}
			AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
			HashMap hashMap = new HashMap();
			if (statusIds.isEmpty()) {
				AnalyticsUtils.logFailure("Failure to build logs [setting preference] : Setting keys cannot be null.");
			}
			if (!hashMap.containsKey("SamsungAnalyticsPrefData") && !TextUtils.isEmpty("SamsungAnalyticsPrefData")) {
				hashMap.put("SamsungAnalyticsPrefData", new HashSet());
			} else if (TextUtils.isEmpty("SamsungAnalyticsPrefData")) {
				AnalyticsUtils.logFailure("Failure to build logs [setting preference] : Preference name cannot be null.");
			}
			// The map holds a single entry, keyed by the data preference name, whose value
			// collects every non-empty ID from the set.
			Set set = (Set) hashMap.get("SamsungAnalyticsPrefData");
			for (String statusId : (HashSet<String>) statusIds) {
				if (!TextUtils.isEmpty(statusId)) {
					set.add(statusId);
				}
			}
			DebugLog.log(hashMap.toString());
			// This check sits outside the try, so a null logger throws out of the method before
			// the registration flag is written.
			Objects.requireNonNull(analyticsLogger);
			try {
				// A null tracker throws here and is caught below, where it is only logged.
				// Execution then continues and still writes the registration flag.
				Tracker tracker = (Tracker) analyticsLogger.tracker;
				Objects.requireNonNull(tracker);
				// The async trace section opens and closes with the same name and cookie, as
				// paired async sections require. It spans only the call that hands the task to the
				// executor.
				Trace.beginAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
				TaskExecutor.getInstance().execute(new TrackerTask(tracker, 8, hashMap));
				Trace.endAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
			} catch (NullPointerException e) {
				DebugLog.logError(AnalyticsLogger.class, e);
			}
			SharedPreferences.Editor edit = ApplicationUtil.getAppContext().getSharedPreferences("SamsungAnalyticsStatusIDRegistration", 0).edit();
			edit.putBoolean("isStatusIDsRegistered", true);
			// apply writes the flag to disk asynchronously, but later reads in this process
			// already see true.
			edit.apply();
			return;
		}
		// This branch clears the data file and the registration file and removes the data key from
		// the prefs file. The next setUpAnalytics call with a non-zero flag then reads false and
		// registers again.
		FileUtil.printDebug("PrivacyManager:WorkerService", "registerStatusEventsPreferences: removing pref keys");
		ApplicationUtil.getAppContext().getSharedPreferences("SamsungAnalyticsPrefData", 0).edit().clear().apply();
		ApplicationUtil.getAppContext().getSharedPreferences("SamsungAnalyticsStatusIDRegistration", 0).edit().clear().apply();
		SharedPreferences.Editor edit2 = ApplicationUtil.getAppContext().getSharedPreferences("SamsungAnalyticsPrefs", 0).edit();
		edit2.remove("SamsungAnalyticsPrefData");
		edit2.apply();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return this.messenger.getBinder();
	}

	/**
	 * This and the callbacks below only call super, so the service keeps no state of its own
	 * beyond the messenger.
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public final boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
