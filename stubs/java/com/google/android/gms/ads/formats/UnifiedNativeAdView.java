/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats): written from this app's
 * callers. A container for a native ad's views; without an ad engine there is no ad to track, so
 * the setters keep nothing.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
