// Stand-in for MVPArms (com.jess.arms): written from this app's callers; creates each Retrofit
// service once and keeps it for later requests.
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Application mApplication;
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    public RepositoryManager(Retrofit retrofit, Application application) {
        this.mRetrofit = retrofit;
        this.mApplication = application;
    }

    @NonNull
    @Override
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        Object cached = mServices.get(service);
        if (cached == null) {
            cached = mRetrofit.create(service);
            mServices.put(service, cached);
        }
        return service.cast(cached);
    }

    @NonNull
    @Override
    public Context getContext() {
        return mApplication;
    }
}
