/*
 * Declares the "more anime" screen's Model, which fetches one page of Anime of a given type as a
 * BasePagingResult, and a View that only exposes its current Activity.
 */
package info.privenix.dilidili.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.BasePagingResult;

import io.reactivex.Observable;

/**
 * 番剧更多页的契约类
 */
public interface AnimeMoreContract {
	interface Model extends IModel {
		Observable<BasePagingResult<Anime>> loadAnimes(String link, int page);
	}

	interface View extends IView {
		Activity getActivity();
	}
}
