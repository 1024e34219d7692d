/*
 * Declares the search screen's Model, which returns one BasePagingResult of SearchItem for a
 * SearchRule, a keyword and a page number, and an empty View that adds nothing to IView.
 */
package info.privenix.dilidili.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.model.entity.SearchRule;

import io.reactivex.Observable;

/**
 * 搜索页的契约类
 */
public interface SearchContract {
	interface Model extends IModel {
		Observable<BasePagingResult<SearchItem>> loadSearchResults(SearchRule rule, String keyword, int page);

	}

	interface View extends IView {
	}
}
