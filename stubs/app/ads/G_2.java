// Stand-in for a Google Mobile Ads SDK task that hands over its loaded ad (obfuscated name kept;
// nothing in the app reaches it).
package app.ads;

import com.google.android.gms.internal.ads.o1_2;

/**
 * Stand-in for a Google Mobile Ads SDK task that hands over its loaded ad (obfuscated name
 * kept; nothing in the app reaches it).
 */
public class G_2 {
    public o1_2 r;
    public o1_2 delivered;

    public void W3(o1_2 ad) {
        delivered = ad;
    }
}
