/*
 * Declares the play-detail screen's Model, which loads a PlayDetail by id, loads comments and
 * adds a watch-history record. The View shows the detail and the collect state, enables the
 * collect toggle, and hears when parsing times out.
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

		Observable<List<Comment>> loadComments(String link, String bbsId);

		/**
		 * A record carries the anime's title, cover and link and the episode's title and link, and
		 * answers with a BaseResp.
		 */
		Observable<BaseResp> addHistory(String title, String cover, String animeLink, String episodeTitle, String episodeLink);

	}

	interface View extends IView {
		void showPlayDetail(PlayDetail playDetail);

		void showCollectState(boolean collected);

		Activity currentActivity();

		void setCollectEnabled(boolean enabled);

		void onParseTimeout();

	}
}
