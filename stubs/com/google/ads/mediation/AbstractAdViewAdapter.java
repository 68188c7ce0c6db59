package com.google.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation adapter base (nothing in the app reaches it).
 */
public class AbstractAdViewAdapter {
}
