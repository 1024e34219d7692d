/*
 * dp to px with the screen density, rounded to the nearest pixel.
 */
package info.privenix.dilidili.util;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
