/*
 * Declares the login screen's Model and View. The Model logs in or registers and emits the
 * resulting UserInfo, and checks a phone number, answering with a BaseResp. The View only exposes
 * its Activity.
 */
package info.privenix.dilidili.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.UserInfo;

import io.reactivex.Observable;

/**
 * 登录页的契约类
 */
public interface LoginContract {
	interface Model extends IModel {
		Observable<UserInfo> login(String email, String password);

		Observable<UserInfo> register(String nickname, String email, String password);

		Observable<BaseResp> retrievePassword(String email);
	}

	interface View extends IView {
		Activity currentActivity();
	}
}
