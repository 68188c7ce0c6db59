// Stand-in for the Google Mobile Ads AdMob adapter (nothing in the app reaches it).
package com.google.ads.mediation.admob;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Stand-in for the Google Mobile Ads AdMob adapter (nothing in the app reaches it).
 */
public class AdMobAdapter extends AbstractAdViewAdapter {
}
