package com.samsung.discover.data.service;

import disposable.DisposableGroup;

import container.Connection;

import app.discover.ipc.RecommendServiceStub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DataService extends Service {

    public final RecommendServiceStub binder;

    public DisposableGroup connectionHolder;

    public DataService() {

        this.connectionHolder = new DisposableGroup(0);

        RecommendServiceStub recommendServiceStub = new RecommendServiceStub();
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
        DisposableGroup holder = this.connectionHolder;
        if (!holder.disposed) {
            Connection resources = null;
            boolean detached = false;
            synchronized (holder) {
                if (!holder.disposed) {
                    resources = (Connection) holder.resources;
                    holder.resources = null;
                    detached = true;
                }
            }
            if (detached) {
                DisposableGroup.disposeAll(resources);
            }
        }
        this.connectionHolder = new DisposableGroup(0);
    }

}
