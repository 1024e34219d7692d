/*
 * Fetches a PlayDetail for a link through PlayService.getAnimePlay and returns that stream
 * unchanged. It has none of the site parsing, timeout or retry that PlayDetailModel applies.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.PlayContract;
import info.privenix.dilidili.mvp.model.api.service.PlayService;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;

import io.reactivex.Observable;

public class PlayModel extends BaseModel implements PlayContract.Model {

    public PlayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<PlayDetail> loadPlay(String link) {
        return mRepositoryManager.obtainRetrofitService(PlayService.class).getAnimePlay(link);
    }
}
