/*
 * Drives the login, registration and password-retrieval screen. Each public method shows the
 * loading indicator, runs a model Observable on the io scheduler, binds it to the activity's
 * DESTROY event and delivers the result on the main thread through a BaseObserve. A successful
 * login or registration writes the user to UserCache, posts the UserInfo on EventBus under the tag
 * "LOGIN" and finishes the activity. Password retrieval only reports the outcome in a snackbar. On
 * every path, success or error, the loading indicator is hidden again.
 */
package info.privenix.dilidili.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.contract.LoginContract;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.cache.UserCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {

    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The presenter does not check email or password itself; they go to the model as they are, and
     * any rejection comes back through onError.
     */
    public void login(String email, String password) {
        mRootView.showLoading();
        // saveUser sits in doOnNext, upstream of observeOn, so the user is cached on the io thread
        // before onNext runs on the main thread. The cache is therefore already written when the
        // LOGIN event is posted. bindUntilEvent disposes the stream when the activity is
        // destroyed, so no callback touches a dead view.
        mModel.login(email, password)
                .doOnNext(info -> UserCache.saveUser(info))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<UserInfo>() {

                    @Override
                    public void onNext(UserInfo info) {
                        handleLogin(info);
                    }

                    private void handleLogin(UserInfo info) {
                        mRootView.hideLoading();
                        // The order matters: the event is posted before finish(), so listeners
                        // hear about the new user while the login screen is still being torn down.
                        EventBus.getDefault().post(info, "LOGIN");
                        mRootView.currentActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        mRootView.hideLoading();
                        // A snackbar appears only when code is 0. For any other code, this method
                        // does nothing beyond super.onError and hiding the loading indicator.
                        if (code == BaseObserve.CODE_FAILURE) {
                            SnackbarUtils.getInstance().setMessage("登录失败，请稍后重试！").show();
                        }
                    }

                });
    }

    /**
     * Takes the same path as login. A successful registration therefore also caches the returned
     * user, posts "LOGIN" and closes the screen, so the user is signed in right away.
     */
    public void register(String nickname, String email, String password) {
        mRootView.showLoading();
        mModel.register(nickname, email, password)
                .doOnNext(info -> UserCache.saveUser(info))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<UserInfo>() {

                    @Override
                    public void onNext(UserInfo info) {
                        handleLogin(info);
                    }

                    private void handleLogin(UserInfo info) {
                        mRootView.hideLoading();
                        EventBus.getDefault().post(info, "LOGIN");
                        mRootView.currentActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        mRootView.hideLoading();
                        if (code == BaseObserve.CODE_FAILURE) {
                            SnackbarUtils.getInstance().setMessage("注册失败，请稍后重试！").show();
                        }
                    }

                });
    }

    /**
     * Only the email is sent, through retrievePassword. The BaseResp body is never read: any onNext
     * counts as success. Nothing is cached and the screen stays open, so the user can log in
     * afterwards.
     */
    public void retrievePassword(String email) {
        mRootView.showLoading();
        mModel.retrievePassword(email).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BaseResp>() {

                    @Override
                    public void onNext(BaseResp resp) {
                        handlePasswordSent(resp);
                    }

                    private void handlePasswordSent(BaseResp resp) {
                        mRootView.hideLoading();
                        SnackbarUtils.getInstance().setMessage("密码已发到你邮箱, 请前往查看!").show();
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        super.onError(e, code);
                        mRootView.hideLoading();
                        // As in login, the failure snackbar appears only for code 0.
                        if (code == BaseObserve.CODE_FAILURE) {
                            SnackbarUtils.getInstance().setMessage("邮箱发送失败，请稍后重试！").show();
                        }
                    }

                });
    }
}
