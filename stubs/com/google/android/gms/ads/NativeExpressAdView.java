/*
 * Stand-in for the ads SDK's native express ad view, a service that is not rebuilt: an empty view
 * that never loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad: none is ever served. */
    public void loadAd(AdRequest request) {
    }
}
