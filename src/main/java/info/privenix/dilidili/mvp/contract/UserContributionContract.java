/*
 * Declares the user-contribution screen's Model, which loads one UserContributionResult, and a
 * View that shows a Banner list and exposes its Activity. UserContributionModule supplies both for
 * injection.
 */
package info.privenix.dilidili.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.Banner;
import info.privenix.dilidili.mvp.model.entity.UserContributionResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 用户投稿页的契约类
 */
public interface UserContributionContract {
	interface Model extends IModel {
		Observable<UserContributionResult> loadUserContributions();
	}

	interface View extends IView {
		Activity currentActivity();
		void showBanners(List<Banner> bannerList);
	}
}
