/*
 * Acts as both a LiveData observer and an RxJava Single source, and the path it takes depends on
 * mode and on what target holds. In mode 1, onChanged gets the WorkInfo list for the unique
 * "auto_update" work. When nothing is registered, it builds and enqueues a 96-hour periodic
 * AutoUpdateWorker request that needs a connected network and backs off exponentially; otherwise
 * it only logs. In every other mode, onChanged hands an UpdateStatus to AboutMeActivity. subscribe
 * reads the stored auto-update preference and then either ends the Single at once or passes the
 * emitter to the worker's checkForUpdates.
 */
package app.autoupdate;

import model.UpdateStatus;
import app.installer.CommonUtility;
import settings.SecureSettings;

import kotlin.collections.EmptySet;

import kotlin.collections.MapsKt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.samsung.android.aliveprivacy.ui.aboutme.AboutMeActivity;
import com.samsung.discover.data.workManager.AutoUpdateWorker;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker.Result;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.WorkManager;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class AutoUpdateScheduler implements Observer, SingleOnSubscribe {
    // 1: registers the periodic auto-update work; otherwise forwards the value to AboutMeActivity
    public final int mode;
    /**
     * Its type changes with the call: a WorkManager for mode 1 in onChanged, an AboutMeActivity
     * for other modes, and an AutoUpdateWorker in subscribe.
     */
    public final Object target;

    public AutoUpdateScheduler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.mode) {
            case 1:
                List list = (List) value;
                // A null or empty list means no work is registered under the name yet. A non-empty
                // list skips enqueueing and only logs the state of its first element.
                if (list == null || list.size() <= 0) {
                    Log.e("WorkManagerHelper", "Periodic Auto Update Call not registered registering new call");
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    Set set = EmptySet.INSTANCE;
                    // linkedHashSet is still empty here, so this switch leaves set empty.
                    switch (linkedHashSet.size()) {
                        case 0:
                            break;
                        case 1:
                            if (linkedHashSet instanceof List) {
                                Object obj = ((List) linkedHashSet).get(0);
                                set = Collections.singleton(obj);
                            } else {
                                Object next = linkedHashSet.iterator().next();
                                set = Collections.singleton(next);
                            }
                            Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
                            break;
                        default:
                            int size = linkedHashSet.size();
                            set = new LinkedHashSet(MapsKt.mapCapacity(size));
                            Iterator it2 = linkedHashSet.iterator();
                            while (it2.hasNext()) {
                                Object next2 = it2.next();
                                set.add(next2);
                            }
                            break;
                    }
                    // NetworkType.CONNECTED is the only real requirement here, and the empty set
                    // from above fills the last argument.
                    Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, set);
                    TimeUnit timeUnit = TimeUnit.HOURS;
                    TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
                    PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(AutoUpdateWorker.class, 96, timeUnit, 300000, timeUnit2);
                    // 96 hours is 345,600,000 ms; the flex of 300000 ms is 5 minutes.
                    // An interval below 900000 ms (15 minutes) is raised to it; 96 hours passes
                    // unchanged.
                    // Flex is clamped into [300000, interval], so 300000 ms stays as given.
                    // The tag and the unique name below are both "auto_update".
                    builder.addTag("auto_update");
                    builder.setConstraints(constraints);
                    // Retries start at 10000 ms and double on each attempt, for example 10 s, 20
                    // s, then 40 s.
                    builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, timeUnit2);
                    PeriodicWorkRequest request = builder.build();
                    Log.e("WorkManagerHelper", "Auto Update Call built and enqueued");
                    WorkManager workManager = (WorkManager) this.target;
                    // Dereferences target, so a null WorkManager throws NullPointerException here
                    // before anything is enqueued.
                    workManager.getClass();
                    // KEEP leaves an existing "auto_update" schedule in place and drops this new
                    // request. Repeated empty-list callbacks therefore cannot reset the 96-hour
                    // period.
                    workManager.enqueueUniquePeriodicWork("auto_update", ExistingPeriodicWorkPolicy.KEEP, request);
                    return;
                }
                Log.e("WorkManagerHelper", "Periodic Auto Update Call already registered ".concat(((WorkInfo) list.get(0)).getState().toString()));
                return;
            default:
                // Any mode other than 1 expects target to be an AboutMeActivity and value a
                // UpdateStatus; any other pairing throws ClassCastException.
                AboutMeActivity aboutMeActivity = (AboutMeActivity) this.target;
                UpdateStatus buttonStatus = (UpdateStatus) value;
                // Static call that takes the activity as its first argument and applies the
                // emitted status.
                AboutMeActivity.applyButtonStatus(aboutMeActivity, buttonStatus);
                return;
        }
    }

    /**
     * The Single ends only through emitter. For "0", for unknown values and for "1" without Wi-Fi,
     * it ends here. For "2" and for "1" with Wi-Fi, checkForUpdates receives the emitter and must
     * signal it.
     */
    public void subscribe(SingleEmitter emitter) {
        // Only valid when target is an AutoUpdateWorker, whatever mode was given.
        AutoUpdateWorker autoUpdateWorker = (AutoUpdateWorker) this.target;
        Context context = autoUpdateWorker.getApplicationContext();
        // The preference is read for the id returned by getSecureFolderId, so each profile can
        // hold its own value.
        String preference = SecureSettings.readAutoUpdatePreference(context.getContentResolver(), CommonUtility.getSecureFolderId(context));
        if (preference == null) {
            Log.e("AutoUpdateWorker", "createWork AutoUpdateWorker called autoUpdatePreference is null");
            // With no stored preference it falls back to "2", so a missing setting still runs the
            // update check on any network.
            preference = "2";
        } else {
            Log.e("AutoUpdateWorker", "createWork AutoUpdateWorker called autoUpdatePreference = ".concat(preference));
        }
        switch (preference) {
            case "0":
                Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU Turned OFF");
                // Turned off still reports success, so the run counts as done without a check.
                emitter.onSuccess(Result.success());
                return;
            case "1":
                Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU WIFI Only");
                // getNetworkInfo can return null when there is no Wi-Fi network info, and the null
                // check treats that as not connected.
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnected()) {
                    Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU WIFI Available");
                    autoUpdateWorker.checkForUpdates(emitter);
                    return;
                } else {
                    Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU WIFI Not Available");
                    emitter.onSuccess(new Result.Failure());
                    return;
                }
            case "2":
                Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU ANY");
                autoUpdateWorker.checkForUpdates(emitter);
                return;
            // Unknown values finish with Failure, the same way as the case with no Wi-Fi, and run no
            // check.
            default:
                emitter.onSuccess(new Result.Failure());
                return;
        }
    }
}
