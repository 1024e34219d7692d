/*
 * Each operation first obtains the current user from UserCache.fetchUser and then, inside flatMap,
 * calls a UserService endpoint with that user's uid. Nothing is requested until a user has been
 * emitted, and an error in the user lookup ends the chain before any request is made. The list
 * methods pass the last row's time as a string cursor, the other two pass a link and return a BaseResp, and none
 * adds a timeout or retry.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.CollectionContract;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.Collection;
import info.privenix.dilidili.util.cache.UserCache;

import io.reactivex.Observable;

/**
 * 用户的收藏列表和观看历史记录相关操作
 */
public class CollectionModel extends BaseModel implements CollectionContract.Model {

    public CollectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BasePagingResult<Collection>> loadCollections(String lastUpdateTime) {
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).getCollections(user.getUid(), lastUpdateTime));
    }

    @Override
    public Observable<BasePagingResult<Collection>> loadHistory(String lastCreateTime) {
        // This method reads getHistory rather than getCollections, although both return the same
        // BasePagingResult<Collection> type.
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).getHistory(user.getUid(), lastCreateTime));
    }

    @Override
    public Observable<BaseResp> deleteCollection(String url) {
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).deleteCollection(user.getUid(), url));
    }

    @Override
    public Observable<BaseResp> deleteHistory(String playUrl) {
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).deleteHistory(user.getUid(), playUrl));
    }

}
