/*
 * Forwards login, registration and the login check to UserService unchanged, adding no timeout,
 * retry or mapping. retrievePassword calls retrievePassword with the account, so its BaseResp is
 * whatever that endpoint returns.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.LoginContract;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.UserInfo;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract.Model {

    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<UserInfo> login(String email, String password) {
        // Each method asks mRepositoryManager.obtainRetrofitService for UserService anew; no service reference is kept
        // in a field.
        return mRepositoryManager.obtainRetrofitService(UserService.class).login(email, password);
    }

    @Override
    public Observable<UserInfo> register(String nickname, String email, String password) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).register(nickname, email, password);
    }

    @Override
    public Observable<BaseResp> retrievePassword(String email) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).retrievePassword(email);
    }
}
