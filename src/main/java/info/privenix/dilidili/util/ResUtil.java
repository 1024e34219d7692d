/*
 * Resource lookups through the Application context.
 */
package info.privenix.dilidili.util;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class ResUtil {

    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        // Uses the Application context that Utils holds, which DiApplication.onCreate supplies
        // through Utils.init before any screen opens.
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }
}
