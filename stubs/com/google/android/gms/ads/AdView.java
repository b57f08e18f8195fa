// A plain stand-in for the ad service's banner view; no ads are shown or fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty banner area. */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: the ad service is not rebuilt here. */
    public void loadAd(AdRequest request) {
    }
}
