/*
 * Declares the home screen's Model, which loads a single HomeData as an Observable, and a View
 * that shows a list of Banner.
 */
package info.privenix.dilidili.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.Banner;
import info.privenix.dilidili.mvp.model.entity.HomeData;

import io.reactivex.Observable;

import java.util.List;

/**
 * 首页的契约类,统一规范 Model层 和 View层
 */
public interface HomeContract {
	interface View extends IView {
		void showBanners(List<Banner> banners);
	}

	interface Model extends IModel {
		Observable<HomeData> loadHome();
	}
}
