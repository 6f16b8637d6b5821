// Stand-in for Google Mobile Ads, written for this project: no ad ever fills; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** Does nothing: there is no ad SDK to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    /** Does nothing: no ad is ever requested. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
