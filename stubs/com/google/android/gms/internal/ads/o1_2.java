// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a loaded ad with its web view.
package com.google.android.gms.internal.ads;

import java.util.List;

import org.json.JSONObject;

import adstate.StateInfo;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a loaded ad with its web view.
 */
public class o1_2 {
    public final k3_2 b;
    public final p1_2 response;
    public final int errorCode;

    public o1_2(p1_2 response) {
        this.response = response;
        this.b = null;
        this.errorCode = response.b == null ? 0 : response.b.h;
    }

    public o1_2(q9 adSize, k3_2 webView, List impressionUrls, int errorCode, List clickUrls, List trackingUrls, int orientation, long timestamp, String slotId, boolean isMraid, Object a, Object b2, Object c, Object d, Object e, r9 request, long startTime, long refreshInterval, String mediationId, JSONObject json, Object f, e1_2 safeBrowsing, List errorUrls, List loadUrls, boolean interstitial, Object g, List pendingUrls, String contentId, StateInfo state, boolean useLastPageHtml, boolean flag, boolean keepScreenOn, List extras, boolean allowBackground) {
        this.response = null;
        this.b = webView;
        this.errorCode = errorCode;
    }
}
