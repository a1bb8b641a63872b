package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request, which is not served here: the app only declares
 * fields of this type.
 */
public class AdRequest {
}
