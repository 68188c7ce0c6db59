/*
 * Bound service that lets clients install a package through an install agent and learn the
 * outcome. installPackage reads the target package and APK URI saved in preferences and calls the
 * agent's install with a fresh result-callback stub. broadcastInstallStatus sends a status JSON to
 * every callback registered for a package, while backupInstall re-sends the last saved result to
 * the single installCallback and schedules a delayed message on the main-looper handler. The
 * static fields are shared by every instance and these static methods, and retryCount links them:
 * installPackage resets it to 0 and each backupInstall with a run left raises it.
 */
package com.samsung.discover.data.service;

import app.discover.ipc.InstallRetryHandler;
import app.discover.ipc.InstallServiceStub;
import app.discover.ipc.ServiceConnectionHandler;
import app.discover.ipc.InstallResultCallbackStub;

import app.util.AppUtils;

import installagent.InstallAgent;
import installagent.InstallAgentProxy;

import aidl.InstallCallback;

import app.installer.GsonSerializer;

import app.util.ApplicationUtil;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class InstallService extends Service {

    /**
     * Caps backupInstall at five runs per installPackage call.
     */
    public static int retryCount;
    /**
     * Keyed by package name; an entry is dropped whole once one of its callbacks throws
     * RemoteException.
     */
    public static HashMap<String, RemoteCallbackList<InstallCallback>> callbackMap = new HashMap<>();
    public static HashMap trackingInfoMap = new HashMap();
    public static InstallCallback installCallback = null;
    public static final InstallRetryHandler mainHandler = new InstallRetryHandler(Looper.getMainLooper(), 0);
    /**
     * onDestroy unbinds only when this is true, then resets it.
     */
    public boolean isBound = false;
    public InstallAgent installAgent = null;
    public final InstallServiceStub binderStub = new InstallServiceStub(this);
    public final ServiceConnectionHandler serviceConnection = new ServiceConnectionHandler(0, this);

    public static void backupInstall() {
        Handler handler = mainHandler;
        if (retryCount < 5) {
            Log.e("DiscoverInstallService", "Backup Install currentRetryCount: " + retryCount);
            String targetPackage = AppUtils.getPrefString("key_last_target_package", null);
            String status = AppUtils.getPrefString("key_last_status", null);
            String errorCode = AppUtils.getPrefString("key_last_error_code", null);
            HashMap trackingMap = trackingInfoMap;
            // A package with no tracking entry gets an empty string.
            String trackingJson = trackingMap != null ? (String) trackingMap.getOrDefault(targetPackage, "") : "";
            if (errorCode == null) {
                errorCode = "";
            }

            // Message id: 2 = completed, 3 = failed, 1 = anything else
            int messageId = 3;
            // Without a saved target package no result is sent, but a pending message for the
            // chosen id is still removed.
            if (targetPackage != null && !targetPackage.isEmpty()) {
                HashMap hashMap = new HashMap();
                hashMap.put("packageName", targetPackage);
                hashMap.put("status", status);
                hashMap.put("extraInfo", errorCode);
                hashMap.put("trackingJson", trackingJson);
                InstallCallback callback = installCallback;
                if (callback != null) {
                    try {
                        callback.onInstallResult(GsonSerializer.toJson(hashMap));
                    } catch (Exception e) {
                        Log.e("DiscoverInstallService", "handleInstallCallback failed!");
                        if (e instanceof RemoteException) {
                            // A RemoteException ends the whole process; any other exception is
                            // only logged.
                            System.exit(-1);
                        }
                    }
                } else {
                    Log.e("DiscoverInstallService", "handleInstallCallback is null");
                }
                if (TextUtils.equals(status, "install_completed")) {
                    messageId = 2;
                } else if (!TextUtils.equals(status, "install_failed")) {
                    messageId = 1;
                }
                // Removing before sending keeps at most one pending message per id, e.g. two calls
                // with install_completed within 5000 ms leave a single message 2.
                handler.removeMessages(messageId);
                handler.sendMessageDelayed(handler.obtainMessage(messageId), 5000L);
            } else {
                Log.e("DiscoverInstallService", "handleInstallCallback iPackageName is Null or Empty");
                if (TextUtils.equals(status, "install_completed")) {
                    messageId = 2;
                } else if (!TextUtils.equals(status, "install_failed")) {
                    messageId = 1;
                }
                handler.removeMessages(messageId);
            }
            // Counted whether or not a result was sent; after five runs further calls do nothing
            // until installPackage resets the count.
            retryCount++;
        }
    }

    /**
     * Sends only status and extraInfo, without the package name, to the callbacks registered under
     * packageName; with no list it only logs.
     */
    public static void broadcastInstallStatus(String packageName, String status, Object errorCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("extraInfo", errorCode);
        hashMap.put("status", status);
        HashMap callbacks = callbackMap;
        RemoteCallbackList list = null;
        if (callbacks != null) {
            list = (RemoteCallbackList) callbacks.getOrDefault(packageName, null);
        }
        if (list != null) {
            int index = list.beginBroadcast();
            // beginBroadcast returns the callback count, so the loop visits indices from count-1
            // down to 0.
            while (index > 0) {
                index--;
                try {
                    ((InstallCallback) list.getRegisteredCallbackItem(index)).onInstallResult(GsonSerializer.toJson(hashMap));
                } catch (RemoteException e) {
                    Log.e("DiscoverInstallService", "RemoteException occurred for: " + packageName);
                    HashMap currentCallbacks = callbackMap;
                    if (currentCallbacks != null) {
                        // Removing the map entry does not stop this loop; the remaining callbacks
                        // of the open broadcast are still called.
                        currentCallbacks.remove(packageName);
                    }
                }
            }
            // Each beginBroadcast must be paired with finishBroadcast before another broadcast can
            // begin on this list.
            list.finishBroadcast();
            return;
        }
        Log.e("DiscoverInstallService", "Callback list Empty for: " + packageName);
    }

    public final void installPackage() {
        try {
            String targetPackage = AppUtils.getPrefString("key_last_target_package", null);
            String apkUriString = AppUtils.getPrefString("key_last_apk_uri", null);
            // Each new install attempt restores the five backupInstall runs.
            retryCount = 0;
            Log.e("DiscoverInstallService", "trying to install targetPackageName =" + targetPackage + " URI: " + apkUriString);
            if (apkUriString == null || targetPackage == null || apkUriString.isEmpty() || targetPackage.isEmpty()) {
                Log.e("DiscoverInstallService", "targetPackageName or apkUri is null");
                return;
            }
            Uri apkUri = Uri.parse(apkUriString);
            // Note the negation: without the lite feature the caller is com.samsung.discover.sep,
            // with it com.samsung.discover.
            String callerPackage = !ApplicationUtil.appContext.getPackageManager()
                    .hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite")
                    ? "com.samsung.discover.sep" : "com.samsung.discover";
            InstallResultCallbackStub resultCallback = new InstallResultCallbackStub();
            // Any failure here, including a null installAgent, lands in the catch below and is
            // only logged.
            resultCallback.attachInterface(resultCallback, "com.sec.android.app.samsungapps.api.aidl.IInstallAgentResultCallback");
            ((InstallAgentProxy) this.installAgent).install(callerPackage, targetPackage, apkUri, resultCallback);
        } catch (Exception e) {
            Log.e("DiscoverInstallService", "InstallPackage Exception: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Log.e("DiscoverInstallService", "onBind ");
        return this.binderStub;
    }

    @Override
    public final void onDestroy() {
        Log.e("DiscoverInstallService", "onDestroy");
        if (this.isBound) {
            ApplicationUtil.appContext.unbindService(serviceConnection);
        }
        this.isBound = false;
        // Cleared so nothing reaches the agent after the connection is released.
        this.installAgent = null;
        super.onDestroy();
    }
}
