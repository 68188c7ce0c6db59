package com.samsung.android.aliveprivacy;

import app.logging.EventLogger;
import app.logging.EventLoggerHolder;
import app.logging.EventLoggerInit;
import app.permission.DataServiceConnection;
import app.util.ApplicationUtil;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlivePrivacyApplication extends Application {
    public static final int DEFAULT_FLAG = 0;
    private static final  String TAG1 = "AlivePrivacyApplication";

    public final DataServiceConnection serviceConnection = new DataServiceConnection(this);

    @Override
        public final void onCreate() {
            super.onCreate();
            // The static context field is filled before the bind and logger init below, so code
            // those steps reach already has a context.
            ApplicationUtil.appContext = this;
            Log.d(TAG1, "onCreate()");
            Intent intent = new Intent();
            intent.setAction("com.remote.service.RECOMMENDATION_SDK");
            // bindService rejects implicit service intents, so the action is limited to this app's
            // own package.
            intent.setPackage("com.samsung.android.aliveprivacy");
            // Bind and start the data service
            boolean result = bindService(intent,serviceConnection,DEFAULT_FLAG | Context.BIND_AUTO_CREATE);
            // A false result means the bind failed; it is only logged and startup continues.
            Log.e(TAG1,"boolean result bindDataService: "+result+" "+getPackageName());
        EventLogger instance = EventLoggerHolder.instance;
        instance.context = getApplicationContext();
        instance.init(new EventLoggerInit(instance));
    }

}
