/*
 * Starts an ad request on the given AdView unless the user is VIP, and attaches a listener that
 * does nothing except make the view visible from onAdLoaded().
 */
package info.privenix.dilidili.util;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.privenix.dilidili.util.cache.UserCache;

public class AdLoadUtils {

    public static void loadAd(AdView adView) {
        // VIP is checked before the null check, so for VIP users nothing happens even when the
        // view is null.
        if (UserCache.isVip()) {
            return;
        }

        if (adView == null) return;
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9333647B35A77CC03FDD8C2826D22F43")
                .build();
        // Only onAdLoaded() has a body: it sets the view VISIBLE, so a view hidden in the layout stays
        // hidden until that callback runs.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLoaded() {
                if (adView != null) adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        adView.loadAd(adRequest);

    }
}
