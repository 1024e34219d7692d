/*
 * Declares the category screen's Model and View. The Model loads the category list, the year list
 * and the anime matching a category string, each as an Observable. The View shows the categories
 * and years.
 */
package info.privenix.dilidili.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.AnimeCategory;
import info.privenix.dilidili.mvp.model.entity.Years;

import io.reactivex.Observable;

import java.util.List;

/**
 * 番剧分类页的契约类
 */
public interface CategoryContract {
	interface Model extends IModel {
		Observable<List<AnimeCategory>> loadCategories();
		Observable<List<Years>> loadYears();
		Observable<List<Anime>> loadAnimes(String link);
	}

	interface View extends IView {
		void showCategories(List<AnimeCategory> categories);

		void showYears(List<Years> result);
	}
}
