/*
 * Declares the "more contributions" screen's Model, which loads the Anime list for a given
 * module link, and a View that only exposes its Activity.
 */
package info.privenix.dilidili.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.Anime;

import io.reactivex.Observable;

import java.util.List;

/**
 * 更多投稿页的契约类
 */
public interface ContributionMoreContract {
	interface Model extends IModel {
		Observable<List<Anime>> loadContributions(String link);
	}

	interface View extends IView {
		Activity currentActivity();
	}
}
