// Stand-in for Google Mobile Ads, written for this project: no ad ever fills; not the real library.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty banner view; it never shows an ad. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: no ad ever fills. */
    public void loadAd(AdRequest request) {
    }
}
