// Stand-in for a Google Mobile Ads SDK listener of ad responses (nothing in the app reaches it).
package app.ads;

import com.google.android.gms.internal.ads.o1_2;
import com.google.android.gms.internal.ads.p1_2;

/**
 * Stand-in for a Google Mobile Ads SDK listener of ad responses (nothing in the app reaches
 * it).
 */
public interface AdResponseListener {
    void onResponse(p1_2 response);

    void onWrappedResponse(o1_2 ad);
}
