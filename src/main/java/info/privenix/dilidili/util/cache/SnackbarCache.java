/*
 * Stores a snackbar fix flag under "SNACKBAR_FIX" in the default preferences; it reads as false
 * until set.
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.SPUtils;

/**
 * Snackbar管理
 */
public class SnackbarCache {

    /**
     * SnackBar是否修复
     */
    public static void setSnackbarFix(boolean snackbarFix) {
        SPUtils.getInstance().put("SNACKBAR_FIX", snackbarFix);
    }

    public static boolean isSnackbarFix() {
        return SPUtils.getInstance().getBoolean("SNACKBAR_FIX", false);
    }

}
