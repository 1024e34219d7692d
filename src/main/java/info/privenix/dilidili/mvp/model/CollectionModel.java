/*
 * Each operation first obtains the current user from UserCache.fetchUser and then, inside flatMap,
 * calls a UserService endpoint with that user's uid. Nothing is requested until a user has been
 * emitted, and an error in the user lookup ends the chain before any request is made. The list
 * methods pass the page as a string, the other two pass anime_id and return a BaseResp, and none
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
    public Observable<BasePagingResult<Collection>> loadCollections(String page) {
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).getCollections(user.getUid(), page));
    }

    @Override
    public Observable<BasePagingResult<Collection>> loadCollectionsMore(String page) {
        // This method reads getHistory rather than getCollections, although both return the same
        // BasePagingResult<Collection> type.
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).getHistory(user.getUid(), page))
                .map(result -> result);
    }

    @Override
    public Observable<BaseResp> addCollection(String anime_id) {
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).deleteCollection(user.getUid(), anime_id));
    }

    @Override
    public Observable<BaseResp> removeCollection(String anime_id) {
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).deleteHistory(user.getUid(), anime_id));
    }

}
