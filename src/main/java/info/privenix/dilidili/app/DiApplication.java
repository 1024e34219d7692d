/*
 * The Application: builds the app-wide component (Retrofit at Api.apiUrl with Gson and RxJava2,
 * the repository manager, the Glide image loader and Gson), hands itself to Utils, plants the
 * Timber debug tree, puts the cached config's hosts and the cached user in force (the web players'
 * process starts here too, without MainActivity), gives every screen the saved theme before its
 * layout and keeps track of the activity in front for the snackbars and dialogs.
 */
package info.privenix.dilidili.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.util.GlideImageLoaderStrategy;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.AppConfigCache;
import info.privenix.dilidili.util.cache.ThemeCache;
import info.privenix.dilidili.util.cache.UserCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * Application
 */
public class DiApplication extends Application implements App {

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AppComponent appComponent;
    private Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());

        final Gson gson = new Gson();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Api.apiUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        final IRepositoryManager repositoryManager = new RepositoryManager(retrofit, this);
        final ImageLoader imageLoader = new ImageLoader(new GlideImageLoaderStrategy());
        appComponent = new AppComponent() {
            @Override
            public Application application() {
                return DiApplication.this;
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public ImageLoader imageLoader() {
                return imageLoader;
            }

            @Override
            public Gson gson() {
                return gson;
            }
        };

        Utils.init(this);
        AppConfigCache.applyHosts(AppConfigCache.getConfig());
        UserCache.getUser();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The activity most recently created, started or resumed that is not destroyed yet, or null.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Runs inside the screen's super.onCreate, before its layout is set.
            activity.setTheme(ThemeCache.getThemeStyle());
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
