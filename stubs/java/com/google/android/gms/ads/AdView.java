/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): written from this app's callers.
 * No ad engine: loadAd loads nothing and reports onAdFailedToLoad(ERROR_CODE_NO_FILL) to the
 * listener on the main thread; the view itself stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
