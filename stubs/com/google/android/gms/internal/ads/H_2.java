// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the connection callbacks of an HTTP assets cache request.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import app.download.RemoteAssetLoader;
import client.ConnectionHandler;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the connection callbacks of an HTTP assets cache request.
 */
public class H_2 implements ConnectionHandler {
    public final RemoteAssetLoader loader;
    public final D2_2 future;
    public final Hb request;

    public H_2(RemoteAssetLoader loader, D2_2 future, Hb request) {
        this.loader = loader;
        this.future = future;
        this.request = request;
    }

    /**
     * No HTTP assets cache service answers here, so the request fails once connected.
     */
    @Override
    public void onConnected(Bundle hint) {
        future.c(new RuntimeException("Http assets cache service is not available."));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        future.c(new RuntimeException("Connection suspended."));
    }
}
