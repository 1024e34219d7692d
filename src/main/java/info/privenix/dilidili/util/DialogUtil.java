/*
 * Dismisses dialogs and skips null ones; a null array passed to dismissAll itself throws.
 */
package info.privenix.dilidili.util;

import android.app.Dialog;

public class DialogUtil {

    public static void dismissQuietly(Dialog dialog) {
        if (dialog != null) dialog.dismiss();
    }

    public static void dismissAll(Dialog... dialogs) {
        for (Dialog dialog : dialogs) dismissQuietly(dialog);
    }
}
