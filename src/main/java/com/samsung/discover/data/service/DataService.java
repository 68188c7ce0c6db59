/*
 * Bound service that hands every client the same RecommendServiceStub binder, registered under the
 * IRecommendSDKService descriptor, and keeps a CompositeDisposable for subscriptions.
 */
package com.samsung.discover.data.service;

import io.reactivex.disposables.CompositeDisposable;


import app.discover.ipc.RecommendServiceStub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DataService extends Service {

    public final RecommendServiceStub binder;

    public CompositeDisposable connectionHolder;

    public DataService() {

        // Created in the constructor so the field is never null when onDestroy runs.
        this.connectionHolder = new CompositeDisposable();

        RecommendServiceStub recommendServiceStub = new RecommendServiceStub();
        // Attaching the descriptor lets a caller in the same process get the stub itself back from
        // queryLocalInterface.
        recommendServiceStub.attachInterface(recommendServiceStub, "com.samsung.discover.IRecommendSDKService");
        this.binder = recommendServiceStub;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Release everything held so far without marking the group as disposed
        CompositeDisposable holder = this.connectionHolder;
        holder.clear();
        this.connectionHolder = new CompositeDisposable();
    }

}
