/*
 * Declares the play screen's Model, which loads a PlayDetail from a url, and a View that shows
 * either that detail or an error.
 */
package info.privenix.dilidili.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.PlayDetail;

import io.reactivex.Observable;

/**
 * 播放页的契约类
 */
public interface PlayContract {
	interface Model extends IModel {
		Observable<PlayDetail> loadPlay(String url);
	}

	interface View extends IView {
		void showPlay(PlayDetail data);

		void showError();
	}
}
