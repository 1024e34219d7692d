/*
 * Supplies a LoginActivity with its LoadingDialog by assigning the dialog straight into the
 * activity's field.
 */
package info.privenix.dilidili.mvp.ui.activity;

import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

public final class LoginActivity_MembersInjector {

    public static void injectLoadingDialog(LoginActivity instance, LoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }
}
