package app.autoupdate;

import app.aboutme.ButtonStatus;
import app.installer.CommonUtility;

import F0.g_2;

import X3.n_2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.lifecycle.y_2;

import com.samsung.android.aliveprivacy.ui.aboutme.AboutMeActivity;
import com.samsung.discover.data.workManager.AutoUpdateWorker;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import k0.d_2;
import k0.j_2;
import k0.l_2;
import k0.o_2;
import k0.u_2;
import k0.v_2;

import l0.k_2;
import l0.p_2;

import app.network.e_2;

public final class AutoUpdateScheduler implements y_2 {
    // 1: registers the periodic auto-update work; otherwise forwards the value to AboutMeActivity
    public final int mode;
    public final Object worker;

    public AutoUpdateScheduler(int i, Object worker) {
        this.mode = i;
        this.worker = worker;
    }

    @Override
    public void v(Object value) {
        switch (this.mode) {
            case 1:
                List list = (List) value;
                // A null or empty list means no work is registered yet, so a new periodic request
                // is built; otherwise only the first entry is logged.
                if (list == null || list.size() <= 0) {
                    Log.e("WorkManagerHelper", "Periodic Auto Update Call not registered registering new call");
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    Set set = n_2.c;
                    // linkedHashSet is still empty here, so this switch leaves set as n_2.c.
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
                            e4.a_2.d(set, "singleton(element)");
                            break;
                        default:
                            int size = linkedHashSet.size();
                            set = new LinkedHashSet(L1.a_2.l(size));
                            Iterator it2 = linkedHashSet.iterator();
                            while (it2.hasNext()) {
                                Object next2 = it2.next();
                                Set set2 = set;
                                set2.add(next2);
                                set = set2;
                            }
                            break;
                    }
                    d_2 constraints = new d_2(2, false, false, false, false, -1L, -1L, set);
                    TimeUnit timeUnit = TimeUnit.HOURS;
                    TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
                    e4.a_2.e(timeUnit, "repeatIntervalTimeUnit");
                    e4.a_2.e(timeUnit2, "flexIntervalTimeUnit");
                    o_2 ExistingPeriodicWorkPolicy = new o_2(1, AutoUpdateWorker.class);
                    t0.o_2 androidx_work_impl_model_WorkSpec = ExistingPeriodicWorkPolicy.c;
                    // 96 hours is 345,600,000 ms; the flex of 300000 ms is 5 minutes.
                    long j = 96;
                    long millis = timeUnit.toMillis(j);
                    long millis2 = timeUnit2.toMillis(300000);
                    androidx_work_impl_model_WorkSpec.getClass();
                    // An interval below 900000 ms (15 minutes) is raised to it; 96 hours passes
                    // unchanged.
                    if (millis < 900000) {
                        String str = t0.o_2.u;
                        k0.n_2.d().g(str, "Interval duration lesser than minimum allowed value; Changed to 900000");
                    }
                    androidx_work_impl_model_WorkSpec.h = millis < 900000 ? 900000 : millis;
                    if (millis2 < 300000) {
                        String str2 = t0.o_2.u;
                        k0.n_2.d().g(str2, "Flex duration lesser than minimum allowed value; Changed to 300000");
                    }
                    if (millis2 > androidx_work_impl_model_WorkSpec.h) {
                        String str3 = t0.o_2.u;
                        k0.n_2.d().g(str3, "Flex duration greater than interval duration; Changed to " + millis);
                    }
                    // Flex is clamped into [300000, interval], so 300000 ms stays as given.
                    androidx_work_impl_model_WorkSpec.i = N3.a_2.c(millis2, 300000, androidx_work_impl_model_WorkSpec.h);
                    // The tag and the unique name below are both "auto_update".
                    ExistingPeriodicWorkPolicy.d.add("auto_update");
                    ExistingPeriodicWorkPolicy.c.j = constraints;
                    ExistingPeriodicWorkPolicy.a = true;
                    t0.o_2 androidx_work_impl_model_WorkSpec2 = ExistingPeriodicWorkPolicy.c;
                    androidx_work_impl_model_WorkSpec2.l = 1;
                    // Backoff is clamped into [10000, 18000000] ms, from 10 seconds to 5 hours;
                    // 10000 ms stays as given.
                    long millis3 = timeUnit2.toMillis(10000);
                    long millis4 = 18000000;
                    if (millis3 > millis4) {
                        String str4 = t0.o_2.u;
                        k0.n_2.d().g(str4, "Backoff delay duration exceeds maximum value");
                    }
                    if (millis3 < 10000) {
                        String str5 = t0.o_2.u;
                        k0.n_2.d().g(str5, "Backoff delay duration less than minimum value");
                    }
                    androidx_work_impl_model_WorkSpec2.m = N3.a_2.c(millis3, 10000, millis4);
                    u_2 WorkRequest$Builder = (u_2) ExistingPeriodicWorkPolicy.a();
                    Log.e("WorkManagerHelper", "Auto Update Call built and enqueued");
                    p_2 WorkContinuationImpl = (p_2) (e_2) this.worker;
                    WorkContinuationImpl.getClass();
                    // The built request is enqueued as the only item of unique work named
                    // "auto_update".
                    new k_2(WorkContinuationImpl, "auto_update", 2, Collections.singletonList(WorkRequest$Builder)).J();
                    return;
                }
                Log.e("WorkManagerHelper", "Periodic Auto Update Call already registered ".concat(g_2.x(((v_2) list.get(0)).b)));
                return;
            default:
                // Any mode other than 1 expects worker to be an AboutMeActivity and value a
                // ButtonStatus; any other pairing throws ClassCastException.
                AboutMeActivity aboutMeActivity = (AboutMeActivity) this.worker;
                ButtonStatus buttonStatus = (ButtonStatus) value;
                AboutMeActivity.applyButtonStatus(aboutMeActivity, buttonStatus);
                return;
        }
    }

    public void scheduleByPreference(Q3.a_2 completer) {
        // Only valid when worker is an AutoUpdateWorker, whatever mode was given.
        AutoUpdateWorker autoUpdateWorker = (AutoUpdateWorker) this.worker;
        Context context = autoUpdateWorker.c;
        // The preference is read per secure folder id, so each folder keeps its own setting.
        String m = N3.a_2.q(context.getContentResolver(), CommonUtility.getSecureFolderId(context));
        if (m == null) {
            Log.e("AutoUpdateWorker", "createWork AutoUpdateWorker called autoUpdatePreference is null");
            // A missing preference falls back to "2", which checks on any network.
            m = "2";
        } else {
            Log.e("AutoUpdateWorker", "createWork AutoUpdateWorker called autoUpdatePreference = ".concat(m));
        }
        switch (m) {
            case "0":
                Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU Turned OFF");
                completer.b(l_2.b());
                return;
            case "1":
                Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU WIFI Only");
                // Network type 1 is Wi-Fi; a null result counts as not connected.
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1);
                if (networkInfo != null && networkInfo.isConnected()) {
                    Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU WIFI Available");
                    autoUpdateWorker.checkForUpdates(completer);
                    return;
                } else {
                    Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU WIFI Not Available");
                    completer.b(new j_2());
                    return;
                }
            case "2":
                Log.e("AutoUpdateWorker", "AutoUpdateWorker -> AU ANY");
                autoUpdateWorker.checkForUpdates(completer);
                return;
            // Unknown values finish with j_2, the same way as the case with no Wi-Fi, and run no
            // check.
            default:
                completer.b(new j_2());
                return;
        }
    }
}
