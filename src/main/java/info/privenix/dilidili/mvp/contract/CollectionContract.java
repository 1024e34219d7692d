/*
 * Declares the collection screen's Model, which loads a page of a user's collections or history
 * and deletes one of either by its link.
 */
package info.privenix.dilidili.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.Collection;

import io.reactivex.Observable;

/**
 * 收藏页的契约类
 */
public interface CollectionContract {
	interface Model extends IModel {
		Observable<BasePagingResult<Collection>> loadCollections(String lastUpdateTime);

		Observable<BasePagingResult<Collection>> loadHistory(String lastCreateTime);

		Observable<BaseResp> deleteHistory(String playUrl);

		Observable<BaseResp> deleteCollection(String url);
	}

	interface View extends IView {
		/**
		 * The View receives no list through this contract; it is only told to show or hide its
		 * loading dialog.
		 */
		void hideLoadingDialog();

		void showLoadingDialog();

		Activity currentActivity();
	}
}
