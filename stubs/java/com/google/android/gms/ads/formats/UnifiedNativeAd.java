/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats): written from this app's
 * callers. A loaded native ad's assets; without an ad engine none is ever loaded.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract NativeAd.Image getIcon();
}
