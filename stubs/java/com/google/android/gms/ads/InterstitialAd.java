package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads interstitial, which is not served here: the app only declares
 * a field of this type.
 */
public class InterstitialAd {
}
