package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads AdMob adapter (nothing in the app reaches it).
 */
public class AdMobAdapter {
}
