/*
 * One screen handles both login and registration; the current mode comes only from whether the
 * nickname layout is hidden. setupActivityComponent injects the presenter through Dagger before
 * the click handlers can use it. login() validates the fields in order and passes them to the
 * presenter's login or register; switchMode flips the mode and its labels; and retrievePassword
 * offers a reset dialog only in login mode. The presenter drives the loading dialog through
 * showLoading and hideLoading.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerLoginComponent;
import info.privenix.dilidili.di.module.LoginModule;
import info.privenix.dilidili.mvp.contract.LoginContract;
import info.privenix.dilidili.mvp.presenter.LoginPresenter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.EmptyUtil;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.tl_nickname)
    TextInputLayout tl_nickname;
    @BindView(R.id.tl_email)
    TextInputLayout tl_email;
    @BindView(R.id.tl_password)
    TextInputLayout tl_password;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    @BindView(R.id.et_nickname)
    TextInputEditText et_nickname;
    @BindView(R.id.et_email)
    TextInputEditText et_email;
    @BindView(R.id.et_password)
    TextInputEditText et_password;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_login)
    TextView tv_login;

    LoadingDialog loadingDialog;
    MaterialDialog retrievePasswordDialog;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this view in LoginModule, which fills mPresenter for
        // login, register and retrievePassword.
        DaggerLoginComponent
                .builder()
                .loginModule(new LoginModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener((View view) -> finish());
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public Activity currentActivity() {
        return this;
    }


    @OnClick(R.id.tv_login)
    void login() {
        // Checks stop at the first failure: nickname (register mode only), then email, then
        // password, then length. Each later branch clears the errors of the fields before it; for
        // example, the password "12345" has 5 characters, below 6, and gets the length error.
        if (EmptyUtil.isEmpty(et_nickname.getText().toString()) && !isLoginMode()) {
            tl_nickname.setError("请输入昵称");
        } else if (EmptyUtil.isEmpty(et_email.getText().toString())) {
            tl_nickname.setErrorEnabled(false);
            tl_email.setError("请输入邮箱");
        } else if (EmptyUtil.isEmpty(et_password.getText().toString())) {
            tl_nickname.setErrorEnabled(false);
            tl_email.setErrorEnabled(false);
            tl_password.setError("请输入密码");
        } else if (et_password.getText().toString().length() < 6) {
            tl_nickname.setErrorEnabled(false);
            tl_email.setErrorEnabled(false);
            tl_password.setError("密码不能少于6个字符");
        } else {
            tl_nickname.setErrorEnabled(false);
            tl_email.setErrorEnabled(false);
            tl_password.setErrorEnabled(false);

            // The mode is read again after validation, so the same button sends either login or
            // register.
            if (isLoginMode()) {
                mPresenter.login(et_email.getText().toString(), et_password.getText().toString());
            } else {
                mPresenter.register(et_nickname.getText().toString(), et_email.getText().toString(), et_password.getText().toString());
            }

        }
    }


    @OnClick(R.id.tv_switch)
    void switchMode() {
        // Showing the nickname layout is what switches to register mode, because isLoginMode reads
        // only its visibility.
        if (isLoginMode()) {
            tl_nickname.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("注册");
            et_nickname.setFocusable(true);
            et_nickname.requestFocus();

            tv_switch.setText("切换登录");
            tv_login.setText("注册");
            // In register mode tv_hint shows an informational line, and retrievePassword ignores
            // taps on it there.
            tv_hint.setText("邮箱将用于找回密码");
        } else {
            tl_nickname.setVisibility(View.GONE);
            tv_hint.setText("找回密码");

            getSupportActionBar().setTitle("登录");
            tv_switch.setText("切换注册");
            tv_login.setText("登录");
        }
    }

    @OnClick(R.id.tv_hint)
    void retrievePassword() {
        if (isLoginMode()) {
            if (retrievePasswordDialog == null) {
                // Built on first use and reused; input is required and limited to 50 characters.
                retrievePasswordDialog = new MaterialDialog.Builder(this)
                        .title("找回密码")
                        .input("请输入邮箱", "", false, (dialog, input) -> {
                        })
                        .inputRange(0, 50)
                        .positiveText("确认")
                        .onPositive((dialog, which) -> {
                            // The dialog is cancelled before the presenter gets the email, but the
                            // input text is still read from it afterwards.
                            dialog.cancel();
                            mPresenter.retrievePassword(dialog.getInputEditText().getText().toString());
                        })
                        .build();
            }
            retrievePasswordDialog.show();
        }
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy.
        DialogUtil.dismissAll(loadingDialog, retrievePasswordDialog);
        super.onDestroy();
    }


    // The nickname field is hidden while in login mode
    private boolean isLoginMode() {
        // Only GONE counts as login mode; a nickname layout that is INVISIBLE would be treated as
        // register mode.
        return tl_nickname.getVisibility() == View.GONE;
    }

}
