/*
 * The app's observer. onError(Throwable) turns the error into a code and passes it to
 * onError(Throwable, int), which hands it on to onFailure(Throwable, int). Code 0 is a plain
 * failure: the caller shows its own message. Any other code is reported here in onFailure (the
 * login prompt for LoginException, a network hint for connection errors), so callers that
 * override a coded hook and call super only add their own message for code 0.
 */
package info.privenix.dilidili.app;

import android.app.Activity;
import android.content.Intent;

import info.privenix.dilidili.mvp.ui.activity.LoginActivity;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.excep.LoginException;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import io.reactivex.observers.DisposableObserver;
import timber.log.Timber;

public abstract class BaseObserve<T> extends DisposableObserver<T> {
    /**
     * 普通失败，调用者自行提示
     */
    public static final int CODE_FAILURE = 0;
    /**
     * 未登录
     */
    public static final int CODE_LOGIN = 1;
    /**
     * 网络异常
     */
    public static final int CODE_NETWORK = 2;

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
        int code = CODE_FAILURE;
        if (e instanceof LoginException) {
            code = CODE_LOGIN;
        } else if (e instanceof IOException || e instanceof TimeoutException) {
            code = CODE_NETWORK;
        }
        onError(e, code);
    }

    public void onError(Throwable e, int code) {
        onFailure(e, code);
    }

    public void onFailure(Throwable e, int code) {
        if (code == CODE_LOGIN) {
            SnackbarUtils.getInstance().setMessage(e.getMessage()).setAction("登录", v -> {
                Activity activity = DiApplication.getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }).show();
        } else if (code == CODE_NETWORK) {
            SnackbarUtils.getInstance().setMessage("网络连接失败，请检查网络后重试!").showError();
        }
    }

    @Override
    public void onComplete() {
    }
}
