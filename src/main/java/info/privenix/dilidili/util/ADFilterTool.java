/*
 * Reports whether a URL contains any entry of the adBlockUrl string-array resource as a substring;
 * the first matching entry ends the scan.
 */
package info.privenix.dilidili.util;

import info.privenix.dilidili.R;

public class ADFilterTool {

    public static boolean isAd(String url) {
        boolean result = false;
        for (String adUrl: Utils.getApp()
                .getResources()
                .getStringArray(R.array.adBlockUrl)
             ) {
            if (url.contains(adUrl)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
