// Stand-in for the Google Mobile Ads SDK's listener of a finished web view load (nothing in the
// app reaches it).
package support;

import com.google.android.gms.internal.ads.o1_2;

/**
 * Stand-in for the Google Mobile Ads SDK's listener of a finished web view load (nothing in the
 * app reaches it).
 */
public interface LoadListener {
    void onLoadComplete(o1_2 ad);
}
