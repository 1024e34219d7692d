/*
 * Static access to the Application and the app-wide objects its component holds: Gson, the image
 * loader, the repository manager (Retrofit services), Retrofit itself, Glide's disk cache folder
 * and the greenDAO session of the local play history. DiApplication calls init first.
 */
package info.privenix.dilidili.util;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;

import info.privenix.dilidili.app.DiApplication;
import info.privenix.dilidili.mvp.model.entity.DaoMaster;
import info.privenix.dilidili.mvp.model.entity.DaoSession;

import java.io.File;

import retrofit2.Retrofit;

public class Utils {

    private static Application sApp;
    private static DaoSession daoSession;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static Gson getGson() {
        return ((App) sApp).getAppComponent().gson();
    }

    public static ImageLoader getImageLoader() {
        return ((App) sApp).getAppComponent().imageLoader();
    }

    public static IRepositoryManager getRepositoryManager() {
        return ((App) sApp).getAppComponent().repositoryManager();
    }

    public static Retrofit getRetrofit() {
        return ((DiApplication) sApp).getRetrofit();
    }

    /**
     * Glide 磁盘缓存目录
     */
    public static File getGlideCacheDir() {
        return Glide.getPhotoCacheDir(sApp);
    }

    /**
     * 播放记录数据库，首次使用时打开
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(sApp, "play_history.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
