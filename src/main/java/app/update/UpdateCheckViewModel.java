/*
 * Checks whether this app's own package has an update and reports each stage as an UpdateStatus on
 * resultLiveData. context, packageNames and resultLiveData start null and must be set before
 * checkUpdate runs. checkUpdate runs on the calling thread: it tests the network, then either
 * answers from the stored result or hands UpdateTaskRunner type 0 to the AsyncTask executor. That
 * runner calls writeUpdateResult, which sends one stub request per package, stores a result code
 * and the check time, and posts completion. linkToGalaxyAppStore then opens the store page for
 * whatever refreshUpdatablePkgList left in updatablePkgs.
 */
package app.update;

import discover.stub.StubInfo;
import discover.stub.StubRequestTask;
import discover.stub.StubUrls;

import app.alive.util.TaggedDelegate;
import app.util.ApplicationUtil;
import app.util.AppUtils;

import model.UpdateStatus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.UserHandle;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.util.SemLog;

import java.util.ArrayList;
import java.util.HashMap;

public final class UpdateCheckViewModel extends ViewModel {
    private static final String TAG = "DiscoverAboutPageViewModel";
    /**
     * Static, so every instance shares it; checkUpdate clears it before a new check, and
     * linkToGalaxyAppStore looks up store details here by package name.
     */
    public static final HashMap<String, StubInfo> stubDatas = new HashMap<>();
    public String[] packageNames;
    public MutableLiveData resultLiveData = null;
    public final ArrayList<String> updatablePkgs = new ArrayList<>();
    /**
     * Bit field read by writeUpdateResult to pick the result code.
     */
    public int resultFlags = 0;
    public Context context = null;
    /**
     * Handed to every StubRequestTask as its callback.
     */
    public final TaggedDelegate callback = new TaggedDelegate(8, this);

    public UpdateCheckViewModel() {
    }

    /**
     * Runs on the AsyncTask worker, which is why it uses postValue rather than setValue.
     */
    public static void writeUpdateResult(UpdateCheckViewModel updateCheckViewModel) {
        for (int i = 0; i < updateCheckViewModel.packageNames.length; i++) {
            String packageName = updateCheckViewModel.packageNames[i];
            // The loop index goes with each request, so a reply can be matched to its entry in
            // packageNames.
            new StubRequestTask(1001, packageName,  StubUrls.buildStubUrl(1001,
                    updateCheckViewModel.context, packageName), updateCheckViewModel.callback, i).execute();
        }
        updateCheckViewModel.refreshUpdatablePkgList();
        String resultCode = "-1";
        AppUtils.putPrefLong("last_update_check_time", System.currentTimeMillis());
        // Higher bits win: with resultFlags = 6, bit 8 is clear and bit 4 is set, so the code is
        // "1"; with no bit 8, 4 or 2 set it stays "-1".
        if ((updateCheckViewModel.resultFlags & 8) != 0) {
            resultCode = "2";
        } else if ((updateCheckViewModel.resultFlags & 4) != 0) {
            resultCode = "1";
        } else if ((updateCheckViewModel.resultFlags & 2) != 0) {
            resultCode = "0";
        }
        SemLog.d(TAG, "writeToPreference, result : ".concat(resultCode));
        // checkUpdate reads this code back, together with last_update_check_time, to decide
        // whether the next check can be skipped.
        AppUtils.putPrefString("app_Update_Check_Result_Code", resultCode);
        updateCheckViewModel.resultLiveData.postValue(new UpdateStatus("update_check_completed", resultCode));
    }

    /**
     * Calls the non-public Context method by reflection, so any failure is logged here and not
     * thrown, including a missing target activity.
     */
    public static void startActivityAsUser(Context context,Intent intent, UserHandle user) {
        Log.d(TAG, "startActivityAsUser in SDK start ");
        if (context != null) {
            // Hidden API, called reflectively.
            try {
                Class[] parameterTypes = {Intent.class, UserHandle.class};
                Context.class.getDeclaredMethod("startActivityAsUser", parameterTypes).invoke(context, new Object[]{intent, user});
            } catch (Exception e) {
                Log.e(TAG, "Fail to startActivityAsUser in SDK " + e);
            }
        } else {
            Log.d(TAG, "context is null ");
        }
    }

    public final void refreshUpdatablePkgList() {
        this.updatablePkgs.clear();
        // Only the app's own package is tested, so this leaves the list with zero or one entry.
        if (!StubUrls.isUpToDate(this.context, this.context.getPackageName())) {
            this.updatablePkgs.add(this.context.getPackageName());
        }
        SemLog.i(TAG, "refreshUpdatablePkgList, mUpdatablePkg list size : " + this.updatablePkgs.size());
    }

    public final void linkToGalaxyAppStore() {
        String enableMultiProdInstall;
        try {
            PackageManager pm = this.context.getPackageManager();
            // The meta-data value is only logged; any exception, such as a missing store package
            // or a missing key, gives "false" instead.
            ApplicationInfo info = pm.getApplicationInfo("com.sec.android.app.samsungapps", PackageManager.GET_META_DATA);
            enableMultiProdInstall = info.metaData.get("com.sec.android.app.samsungapps.detail.MPI").toString();
        } catch (Exception e) {
            SemLog.w(TAG, e);
            enableMultiProdInstall = "false";
        }
        SemLog.d(TAG, "enableMultiProdInstall : " + enableMultiProdInstall + ", mUpdatablePkgs.size : " + this.updatablePkgs.size());
        SemLog.d(TAG, "linkToGalaxyAppStore");
        Intent intent = new Intent();
        // Several packages go to the multi-product page as a list of semicolon-joined fields:
        // name, app id, product id, version code, version name and size. A package with no
        // StubInfo adds a null entry.
        if (this.updatablePkgs.size() > 1) {
            SemLog.d(TAG, "multi Apk, sStubDatas.size : " + stubDatas.size());
            intent.setData(Uri.parse("samsungapps://MultiProductDetail/com.samsung.android.aliveprivacy"));
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < this.updatablePkgs.size(); i++) {
                StubInfo stubInfo = stubDatas.get(this.updatablePkgs.get(i));
                String returnName = null;
                if (stubInfo != null) {
                    returnName = stubInfo.getProductName() + ";" + stubInfo.getAppId() + ";" + stubInfo.getProductId() + ";" + stubInfo.getVersionCode() + ";" + stubInfo.getVersionName() + ";" + stubInfo.getContentSize();
                }
                SemLog.i(TAG, "returnName : " + returnName);
                arrayList.add(returnName);
            }
            intent.putStringArrayListExtra("appList", arrayList);
        } else {
            // One package opens its single product page in stub mode.
            String pkg = this.updatablePkgs.get(0);
            SemLog.d(TAG, "oneApk : " + pkg);
            intent.setData(Uri.parse("samsungapps://ProductDetail/" + pkg + "/?STUB=true"));
            intent.putExtra("type", "cover");
        }
        // NEW_TASK | CLEAR_TOP | INCLUDE_STOPPED_PACKAGES
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            startActivityAsUser(context, intent, UserHandle.OWNER);
        } catch (ActivityNotFoundException e2) {
            SemLog.e(TAG, "linkToGalaxyAppStore : " + e2);
        }
    }

    public final boolean checkUpdate() {
        // A system property of "1" stops the check before the network is looked at; this path and
        // the no-connection path both return false.
        String isDisabledNetwork = System.getProperty("is.disabled.network", "0");
        if ("1".equals(isDisabledNetwork)) {
            // setValue needs the main thread, so checkUpdate must be called from it.
            this.resultLiveData.setValue(new UpdateStatus("network_disabled", null));
        } else {
            ConnectivityManager connectivityMgr = (ConnectivityManager) this.context.getSystemService("connectivity");
            NetworkInfo info = null;
            if (connectivityMgr != null) {
                info = connectivityMgr.getActiveNetworkInfo();
            }
            if (info == null || !info.isConnected()) {
                this.resultLiveData.setValue(new UpdateStatus("network_unconnected", null));
            } else {
                boolean isNeedCheck = false;
                if (StubUrls.isUpToDate(this.context, this.context.getPackageName())) {
                    SharedPreferences sharedPreferences = ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0);
                    long savedTime = sharedPreferences.getLong("last_update_check_time", 0);
                    long currentTime = System.currentTimeMillis();
                    String persistedResultCode = AppUtils.getPrefString("app_Update_Check_Result_Code", "-1");
                    // Skip when a valid result was stored less than a day ago.
                    if (currentTime - savedTime < 86400000 && !persistedResultCode.equals("-1")) {
                        Log.i("DiscoverStubUpdateUtils", "don't check update");
                        isNeedCheck = false;
                    } else {
                        Log.i("DiscoverStubUpdateUtils", "need checkUpdate");
                        isNeedCheck = true;
                    }
                } else {
                    isNeedCheck = true;
                }
                Log.e(TAG, "isNeedCheckUpdate: " + isNeedCheck);
                if (isNeedCheck) {
                    stubDatas.clear();
                    this.resultLiveData.setValue(new UpdateStatus("update_check_started", null));
                    Log.i(TAG, "updateCheck started: " + this.packageNames[0]);
                    // The runner's type 0 calls writeUpdateResult off the main thread.
                    AsyncTask.execute(new UpdateTaskRunner(0, this));
                } else {
                    refreshUpdatablePkgList();
                    String resultFlag = AppUtils.getPrefString("app_Update_Check_Result_Code", "1");
                    // With no updatable package the result is forced to "1"; otherwise the stored
                    // code is reused, defaulting to "1".
                    this.resultLiveData.setValue(new UpdateStatus("update_check_completed", this.updatablePkgs.size() == 0 ? "1" : resultFlag));
                }
                return true;
            }
        }
        return false;
    }
}
