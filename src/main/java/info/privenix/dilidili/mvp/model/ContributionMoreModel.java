/*
 * Fetches a list of Anime for an id through a single Retrofit call,
 * UserContributionService.getUserContributionMore. The service's Observable is returned unchanged,
 * with no timeout, retry or parsing added in between.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.ContributionMoreContract;
import info.privenix.dilidili.mvp.model.api.service.UserContributionService;
import info.privenix.dilidili.mvp.model.entity.Anime;

import io.reactivex.Observable;

import java.util.List;

public class ContributionMoreModel extends BaseModel implements ContributionMoreContract.Model {

    public ContributionMoreModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<Anime>> loadContributions(String link) {
        return mRepositoryManager.obtainRetrofitService(UserContributionService.class).getUserContributionMore(link);
    }
}
