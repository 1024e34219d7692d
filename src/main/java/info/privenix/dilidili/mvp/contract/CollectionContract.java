/*
 * Declares the collection screen's Model, which loads a user's collections or more of them and
 * adds or removes one by media id.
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
		Observable<BasePagingResult<Collection>> loadCollections(String userId);

		Observable<BasePagingResult<Collection>> loadCollectionsMore(String userId);

		Observable<BaseResp> removeCollection(String mediaId);

		Observable<BaseResp> addCollection(String mediaId);
	}

	interface View extends IView {
		/**
		 * The View receives no list through this contract; it is only told to reload or to show an
		 * empty state.
		 */
		void refreshCollections();

		void showEmpty();

		Activity currentActivity();
	}
}
