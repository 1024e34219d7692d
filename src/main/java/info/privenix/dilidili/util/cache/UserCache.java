/*
 * Keeps the logged-in user as JSON under "DIDI_USER" in the default preferences, with a static
 * in-memory copy. saveUser, fetchUser and getUser each refresh that copy, and clearUser resets it.
 * isVip reads only the copy, so it reports false until one of those methods has loaded a user in
 * this process. A background string is also stored under "BG".
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SPUtils;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.excep.LoginException;

import io.reactivex.Observable;

/**
 * 用户信息缓存
 */
public class UserCache {
    /**
     * Null means no user has been loaded yet, or the user was cleared.
     */
    private static UserInfo currentUser = null;

    /**
     * 存储背景
     */
    public static void setBg(String background) {
        SPUtils.getInstance().put("BG", background);
    }

    public static String getBg() {
        return SPUtils.getInstance().getString("BG", null);
    }
    /**
     * 更新本地用户信息
     *
     * @param user 用户
     */
    public static void saveUser(final UserInfo user) {
        currentUser = user;
        SPUtils.getInstance().put("DIDI_USER", Utils.getGson().toJson(currentUser));
    }


    /**
     * 读取本地用户信息，未登录时抛出 LoginException
     */
    public static Observable<UserInfo> fetchUser() {
        // The read happens inside flatMap, so it runs when the Observable is subscribed, not when
        // this method is called. An empty stored value reaches the subscriber as an onError
        // carrying LoginException.
        return Observable.just("DIDI_USER")
                .flatMap(key -> {
                    final String userJson = SPUtils.getInstance().getString(key);
                    if (EmptyUtil.isEmpty(userJson)) {
                        throw new LoginException();
                    }
                    currentUser = Utils.getGson().fromJson(userJson, UserInfo
                            .class);
                    return Observable.just(currentUser);
                });
    }
    /**
     * 获取本地用户信息
     *
     */
    public static UserInfo getUser() {
        String userJson = SPUtils.getInstance().getString("DIDI_USER");
        if (EmptyUtil.isEmpty(userJson)) {
            return null;
        }
        // Unlike fetchUser, an empty value here returns null instead of an error.
        currentUser = Utils.getGson().fromJson(userJson, UserInfo.class);
        return currentUser;
    }
    /**
     * 清除本地用户
     *
     */
    public static Observable<String> clearUser() {
        // Nothing is cleared until the returned Observable is subscribed; the key is then passed
        // on downstream.
        return Observable.just("DIDI_USER")
                .doOnNext(key -> {
                    currentUser = null;
                    SPUtils.getInstance().remove(key);
                });
    }
    /**
     * 判断用户是否为VIP
     *
     */
    public static boolean isVip() {
        return currentUser != null && currentUser.getVip();
    }

}
