/*
 * Loads user contributions: a first request returns a UserContributionResult, and follow-up
 * requests fetch more Anime for a link passed as a query parameter.
 */
package info.privenix.dilidili.mvp.model.api.service;

import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.UserContributionResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * User contribution Service
 *
 */

public interface UserContributionService {

    @GET("mobile/userContribution")
    Observable<UserContributionResult> getUserContribution();

    @GET("mobile/userContributionMore")
    Observable<List<Anime>> getUserContributionMore(@Query("link") String link);
}
