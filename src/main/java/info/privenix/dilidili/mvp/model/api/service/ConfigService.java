/*
 * Declares one GET endpoint whose Observable emits the app configuration as a single AppConfig.
 */
package info.privenix.dilidili.mvp.model.api.service;

import info.privenix.dilidili.mvp.model.entity.AppConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * App Config Service
 *
 */

public interface ConfigService {
    @GET("mobile/config")
    Observable<AppConfig> getConfig();
}
