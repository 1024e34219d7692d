/*
 * Declares GET endpoints for the home bundle and the schedule, which arrives as a list of lists,
 * the same shape HomeData keeps in weekUpdate.
 */
package info.privenix.dilidili.mvp.model.api.service;

import info.privenix.dilidili.mvp.model.entity.HomeData;
import info.privenix.dilidili.mvp.model.entity.WeekUpdate;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * Home service
 *
 */

public interface HomeService {
    @GET("mobile/home")
    Observable<HomeData> getHome();

    @GET("mobile/schedule")
    Observable<List<List<WeekUpdate>>> getSchedule();
}
