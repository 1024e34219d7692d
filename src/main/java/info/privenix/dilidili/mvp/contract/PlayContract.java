/*
 * Declares the play screen's Model, which loads a PlayDetail from a url, and a View that shows
 * that detail and hides its top bar.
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
		void showPlayDetail(PlayDetail data);

		void hideTopBar();
	}
}
