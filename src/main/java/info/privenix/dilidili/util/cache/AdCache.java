/*
 * Saves the ad-intercept flag through the SPUtils singleton under key AD_INTERCEPT.
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.SPUtils;

public class AdCache {

    public static void setAdIntercept(boolean isAdIntercept) {
        SPUtils.getInstance().put("AD_INTERCEPT", isAdIntercept);
    }
}
