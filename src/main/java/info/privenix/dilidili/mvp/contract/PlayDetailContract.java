/*
 * Declares the play-detail screen's Model, which loads a PlayDetail by id and loads or posts
 * comments. The View shows the detail, its loading and favorite state, and refreshes comments.
 */
package info.privenix.dilidili.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;

import io.reactivex.Observable;

import java.util.List;

/**
 * 播放详情页的契约类
 */
public interface PlayDetailContract {
	interface Model extends IModel {
		Observable<PlayDetail> loadPlayDetail(String id);

		Observable<List<Comment>> loadComments(String url, String code);

		/**
		 * A post carries the video id, the text, and the poster's user id, name and phone, and
		 * answers with a BaseResp.
		 */
		Observable<BaseResp> postComment(String videoId, String text, String userId, String name, String phone);

	}

	interface View extends IView {
		void showPlayDetail(PlayDetail playDetail);

		void setLoading(boolean loading);

		Activity currentActivity();

		void setFavorite(boolean isFavorite);

		void refreshComments();

	}
}
