/*
 * Declares the anime-detail screen's Model and View. The Model loads an AnimeDetail by url, and
 * its comments by url and code, as RxJava Observables. The View shows the detail, its collect
 * state and whether the collect action is enabled.
 */
package info.privenix.dilidili.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.AnimeDetail;
import info.privenix.dilidili.mvp.model.entity.Comment;

import io.reactivex.Observable;

import java.util.List;

/**
 * 番剧详情页的契约类
 */
public interface AnimeDetailContract {
	interface Model extends IModel {
		Observable<AnimeDetail> loadAnime(String url);

		Observable<List<Comment>> loadComments(String link, String bbsId);

	}

	interface View extends IView {
		void showAnime(AnimeDetail animeDetail);

		void showCollectState(boolean collected);

		Activity currentActivity();

		void setCollectEnabled(boolean enabled);
	}
}
