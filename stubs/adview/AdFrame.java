// Stand-in for a Google Mobile Ads SDK ad view frame and the session it shows (nothing in the app
// reaches it).
package adview;

import app.ads.AdSession;

/**
 * Stand-in for a Google Mobile Ads SDK ad view frame and the session it shows (nothing in the
 * app reaches it).
 */
public class AdFrame {
    public AdSession host;
}
