// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the main-thread handler and URL pinger.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the main-thread handler and URL pinger.
 */
public final class G1_2 {
    public static final Handler h = new Handler(Looper.getMainLooper());

    private G1_2() {
    }

    /**
     * Pings a tracking URL on a background thread.
     */
    public static void v(Context context, String userAgent, String url) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (!userAgent.isEmpty()) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                K3_2.x("Error while pinging URL: " + url, e);
            }
        }).start();
    }
}
