/*
 * Fetches categories, the anime list for a link, and the years through AnimeService, making one
 * Retrofit call per method. Each call's Observable is returned as is, with no timeout or retry
 * added, unlike the scraping models.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.CategoryContract;
import info.privenix.dilidili.mvp.model.api.service.AnimeService;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.AnimeCategory;
import info.privenix.dilidili.mvp.model.entity.Years;

import io.reactivex.Observable;

import java.util.List;

public class CategoryModel extends BaseModel implements CategoryContract.Model {

    public CategoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<AnimeCategory>> loadCategories() {
        return mRepositoryManager.obtainRetrofitService(AnimeService.class).getAnimeCategory();
    }

    @Override
    public Observable<List<Anime>> loadAnimes(String link) {
        // The link is passed unchanged, so its form must match what AnimeService.getAnimeList
        // expects.
        return mRepositoryManager.obtainRetrofitService(AnimeService.class).getAnimeList(link);
    }

    @Override
    public Observable<List<Years>> loadYears() {
        return mRepositoryManager.obtainRetrofitService(AnimeService.class).getYears();
    }
}
