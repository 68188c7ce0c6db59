package app.network;

import agreement.AgreementProvider;

import analytics.AnalyticsTracker;
import analytics.internal.ConfigLoader;
import analytics.internal.FlagValueSource;
import analytics.internal.PhenotypeFlag;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.airbnb.lottie.value.LottieFrameInfo;

import com.google.android.gms.internal.ads.A3;
import com.google.android.gms.internal.ads.G2_2;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.W;
import com.google.android.gms.internal.ads.a0_2;
import com.google.android.gms.internal.ads.d0_2;
import com.google.android.gms.internal.ads.e0_2;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.j8;
import com.google.android.gms.internal.ads.k3_2;
import com.google.android.gms.internal.ads.o0_2;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.qb;
import com.google.android.gms.internal.ads.r2;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.x9;

import androidx.room.RoomDatabase;
import core.LogDispatcher;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import diagnostics.DebugLog;

import app.analytics.AnalyticsUtils;

import app.json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import app.ads.AdServices;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao_Impl;

import app.util.AppUtils;

import model.CallbackValue;

import queue.LinkedNode;

import analytics.AnalyticsConfiguration;

import tasks.BackgroundTask;

import transport.Transports;

public class RequestTask implements FlagValueSource, A3, G2_2, BackgroundTask {
    public final Object holder;
    public Object value;
    // Set on the no-argument form, the ads JavaScript engine task: the data source that made it,
    // its task queue, the request and the pending result.
    public Object owner;
    public Object queue;
    public Object request;
    public Object result;

    public RequestTask() {
        holder = null;
    }

    public RequestTask(CallbackValue callbackValue) {
        holder = new LottieFrameInfo();
        value = callbackValue;
    }

    public RequestTask(j8 dispatcher) {
        holder = new HashMap();
        value = dispatcher;
    }

    public RequestTask(Object first, Object second) {
        holder = first;
        value = second;
    }

    public RequestTask(Object first, Object second, boolean swapped) {
        value = first;
        holder = second;
    }

    @Override
    public Object getFlagValue() {
        PhenotypeFlag flag = (PhenotypeFlag) holder;
        ConfigLoader configLoader = (ConfigLoader) value;

        Map hashMap = PhenotypeFlag.isEnabled("gms:phenotype:phenotype_flag:debug_disable_caching") ?
                configLoader.loadValues() : configLoader.values;
        if (hashMap == null) {
            synchronized (configLoader.valuesLock) {
                hashMap = configLoader.values;
                if (hashMap == null) {
                    hashMap = configLoader.loadValues();
                    configLoader.values = hashMap;
                }
            }
        }
        if (hashMap == null) {
            hashMap = Collections.emptyMap();
        }

        return (String) hashMap.get(flag.key);
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public void run() {
        LogDispatcher dispatcher = (LogDispatcher) value;
        if (!LogDispatcher.isReady(dispatcher)) {
            return;
        }
        Context context = (Context) dispatcher.context;
        boolean hasDiagmon = 710000000 <= AppUtils.getDiagmonVersionCode(context);
        AnalyticsConfiguration configuration = (AnalyticsConfiguration) dispatcher.configuration;
        Map map = (Map) holder;
        // without a recent diagmon, logs need the user's consent and must not carry pd/ps
        if (!hasDiagmon) {
            if (!((AgreementProvider) configuration.agreementProvider).isErrorLogAgreed()) {
                DebugLog.log("user do not agree");
                return;
            } else {
                map.remove("pd");
                map.remove("ps");
            }
        }
        if (map != null && !map.isEmpty()) {
            if (AnalyticsTracker.mode < 2 && TextUtils.isEmpty(null)) {
                DebugLog.log("did is empty");
            } else if ("pp".equals(map.get("t"))) {
                map.remove("t");
                SharedPreferences sharedPreferences = context.getSharedPreferences("SAProperties", 0);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        sharedPreferences.edit().remove((String) entry.getKey()).apply();
                    } else {
                        sharedPreferences.edit().putString((String) entry.getKey(), (String) entry.getValue()).apply();
                    }
                }
                AnalyticsUtils.sendProperties(context, configuration);
            } else {
                String eventType;
                if (!"ev".equals(map.get("t"))) {
                    eventType = null;
                } else {
                    eventType = (String) map.get("et");
                    if (eventType != null && (eventType.equals(String.valueOf(10)) || eventType.equals(String.valueOf(11)))) {
                        String guid = context.getSharedPreferences("SAProperties", 0).getString("guid", "");
                        if (!TextUtils.isEmpty(guid)) {
                            String customData = (String) map.get("cd");
                            Map customMap;
                            if (TextUtils.isEmpty(customData)) {
                                customMap = new HashMap();
                            } else {
                                customMap = new HashMap();
                                // entries are separated by \u0004, key and value by \u0005
                                for (String entryText : customData.split("\u0004")) {
                                    String[] parts = entryText.split("\u0005");
                                    if (parts.length > 1) {
                                        customMap.put(parts[0], parts[1]);
                                    }
                                }
                            }
                            customMap.put("guid", guid);
                            map.put("cd", AnalyticsUtils.encode(JsonUtils.toJson(customMap), 2));
                        }
                    }
                }
                Transports.create((Application) dispatcher.application, AnalyticsTracker.mode, configuration).send(map);
            }
        } else {
            DebugLog.log("Failure to send Logs : No data");
        }
    }

    public void drainPending() {
        while (pollValue() != null) {
            AtomicReference<Object> consumer = (AtomicReference) value;
            Object node = consumer.get();
            AtomicReference producer = (AtomicReference) holder;
            if (node == producer.get()) {
                return;
            }
        }
    }

    public Long getLongPreference(String key) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        statement.bindString(1, key);
        RoomDatabase appDatabase = (RoomDatabase) this.holder;
        appDatabase.assertNotMainThread();
        Cursor query = DBUtil.query(appDatabase, statement, false);
        try {
            Long valueOf = query.moveToFirst() && !query.isNull(0) ? Long.valueOf(query.getLong(0)) : null;
            return valueOf;
        } finally {
            query.close();
            statement.release();
        }

    }

    public Object getResult(LottieFrameInfo frameInfo) {
        return value;
    }

    public Object obtainResult(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
        LottieFrameInfo frameInfo = (LottieFrameInfo) this.holder;
        frameInfo.set(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress);
        return getResult(frameInfo);
    }

    public void insertRecord(Preference preference) {
        RoomDatabase appDatabase = (RoomDatabase) this.holder;
        appDatabase.assertNotMainThread();
        appDatabase.beginTransaction();
        try {
            ((PreferenceDao_Impl) value).insertPreference(preference);
            appDatabase.setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }

    }

    public Object pollValue() {
        AtomicReference consumer = (AtomicReference) value;
        AtomicReference current = (LinkedNode) consumer.get();
        LinkedNode next = (LinkedNode) current.get();
        if (next != null) {
            Object nextValue = next.value;
            next.value = null;
            consumer.lazySet(next);
            return nextValue;
        } else if (current == (LinkedNode) ((AtomicReference) holder).get()) {
            return null;
        } else {
            LinkedNode linked;
            do {
                linked = (LinkedNode) current.get();
            } while (linked == null);
            Object linkedValue = linked.value;
            linked.value = null;
            consumer.lazySet(linked);
            return linkedValue;
        }

    }

    @Override
    public void i(Object request) {

        a0_2 adRequest = (a0_2) request;
        g0_2 service = (g0_2) holder;
        W task = (W) value;


        try {
            service.z3(adRequest, new d0_2(task));
        } catch (Throwable th) {
            K3_2.x("Could not fetch ad response from ad request service due to an Exception.", th);
            AdServices.getInstance().exceptionReporter.report("AdRequestClientTask.getAdResponseFromService", th);
            e0_2 error = new e0_2(0);
            task.d.W(error);
            task.e();
        }
    }

    @Override
    public void m() {
        ((k3_2) holder).g("google.afma.nativeAds.renderVideo", (JSONObject) value);
    }

    public synchronized void resendWaiting(qb request) {
        String cacheKey = request.e;
        List list = (List) ((HashMap) holder).remove(cacheKey);
        if (list != null && !list.isEmpty()) {
            if (o0_2.a) {
                o0_2.b("%d waiting requests for cacheKey=%s; resend to network", list.size(), cacheKey);
            }
            qb waitingRequest = (qb) list.remove(0);
            ((HashMap) holder).put(cacheKey, list);

            synchronized (waitingRequest.g) {
                waitingRequest.o = this;
            }

            try {
                ((j8) value).d.put(waitingRequest);
            } catch (InterruptedException e) {
                Log.e("Volley", o0_2.c("Couldn't add request to queue. %s", e.toString()));
                Thread.currentThread().interrupt();
                j8 queue = ((j8) value);
                queue.g = true;
                queue.interrupt();
            }
        }
    }

    public static boolean holdIfInFlight(RequestTask requestTask, qb request) {
        synchronized (requestTask) {
            String cacheKey = request.e;
            if (((HashMap) requestTask.holder).containsKey(cacheKey)) {
                List list = (List) ((HashMap) requestTask.holder).get(cacheKey);
                if (list == null) {
                    list = new ArrayList();
                }
                request.e("waiting-for-response");
                list.add(request);
                ((HashMap) requestTask.holder).put(cacheKey, list);
                if (o0_2.a) {
                    o0_2.a("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
                }
                return true;
            } else {
                ((HashMap) requestTask.holder).put(cacheKey, null);
                synchronized (request.g) {
                    request.o = requestTask;
                }
                if (o0_2.a) {
                    o0_2.a("new request, sending to network %s", cacheKey);
                }
                return false;
            }
        }
    }

    public RequestTask(WorkDatabase workDatabase) {
        holder = workDatabase;
        value = new PreferenceDao_Impl(workDatabase);
    }


    public RequestTask(int variant) {
        switch(variant) {
            case 2:
                AtomicReference atomicReference = new AtomicReference();
                this.holder = atomicReference;
                AtomicReference atomicReference2 = new AtomicReference();
                this.value = atomicReference2;
                LinkedNode stub = new LinkedNode();
                atomicReference2.lazySet(stub);
                atomicReference.getAndSet(stub);
                break;
            case 7:
                this.holder = new Object();
                break;
            default:
                this.holder = new LottieFrameInfo();
                this.value = null;
        }
    }

    public com.google.android.gms.internal.ads.j_2 getOrCreateInstance(Context context, r2 adConfig) {
        com.google.android.gms.internal.ads.j_2 instance;
        synchronized (holder) {
            if (((com.google.android.gms.internal.ads.j_2)this.value) == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null)
                    applicationContext = context;

                qa flag = sa.a;
                String str = (String) x9.a().f.a(flag);
                this.value = new com.google.android.gms.internal.ads.j_2(applicationContext, adConfig, str);
            }
            instance = (com.google.android.gms.internal.ads.j_2) value;
        }
        return instance;
    }
}
