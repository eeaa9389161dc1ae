package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's MobileAds, which this build does not have: the editor calls it at
 * start, and it does nothing. No ads are shown.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {}
}
