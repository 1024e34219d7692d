/*
 * Model for user contributions that returns the UserContributionService Retrofit call unchanged.
 * The service is obtained from the repository manager on each call, and no parsing, timeout or
 * retry is added here.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.UserContributionContract;
import info.privenix.dilidili.mvp.model.api.service.UserContributionService;
import info.privenix.dilidili.mvp.model.entity.UserContributionResult;

import io.reactivex.Observable;

public class UserContributionModel extends BaseModel implements UserContributionContract.Model {

    public UserContributionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<UserContributionResult> loadUserContributions() {
        return mRepositoryManager.obtainRetrofitService(UserContributionService.class).getUserContribution();
    }
}
