// Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
// app reaches it): the ad web view.
package com.google.android.gms.internal.ads;

import android.view.View;

import org.json.JSONObject;

import handler.EventHandler;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): the ad web view.
 */
public interface k3_2 extends ic {
    View getView();

    void stopLoading();

    void onPause();

    void n3();

    Client a0();

    void m0(String html, String mimeType);

    void b(String event, JSONObject params);

    void G(String event, EventHandler handler);

    void x(String event, EventHandler handler);

    /**
     * The web view's client, told which render task waits for the page.
     */
    class Client {
        public O1_2 task;

        public void s(O1_2 task) {
            this.task = task;
        }
    }
}
