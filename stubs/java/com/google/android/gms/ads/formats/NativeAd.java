/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats): written from this app's
 * callers. Holds the Image type of native ad assets.
 */
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
