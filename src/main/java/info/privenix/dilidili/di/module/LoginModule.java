/*
 * Declares the LoginContract bindings: the constructor's view, the injected LoginModel as the
 * contract model, and a LoadingDialog built on the view's current activity.
 */
package info.privenix.dilidili.di.module;

import dagger.Module;
import dagger.Provides;

import info.privenix.dilidili.mvp.contract.LoginContract;
import info.privenix.dilidili.mvp.model.LoginModel;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;

@Module
public class LoginModule {
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @Provides
    LoginContract.View getView() {
        return view;
    }

    @Provides
    LoginContract.Model provideModel(LoginModel model) {
        return model;
    }

    @Provides
    LoadingDialog provideLoadingDialog() {
        // Needs a non-null view. Each call creates a new dialog tied to whatever currentActivity()
        // returns at that moment.
        return new LoadingDialog(view.currentActivity());
    }
}
