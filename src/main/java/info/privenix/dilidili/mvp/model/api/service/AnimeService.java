/*
 * Declares Retrofit GET endpoints for anime categories, detail, years, listings, recommendations,
 * rankings and actor searches. Each path is resolved against the base URL of the Retrofit instance
 * that builds the interface. Each method returns an Observable that emits the converted body once,
 * or errors, including on a non-2xx status.
 */
package info.privenix.dilidili.mvp.model.api.service;

import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.AnimeCategory;
import info.privenix.dilidili.mvp.model.entity.AnimeDetail;
import info.privenix.dilidili.mvp.model.entity.Ranking;
import info.privenix.dilidili.mvp.model.entity.RecommendPlate;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.model.entity.Years;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Anime Service
 *
 */

public interface AnimeService {
    @GET("mobile/animeCategory")
    Observable<List<AnimeCategory>> getAnimeCategory();

    /**
     * The link is sent URL-encoded as a query parameter, and Retrofit leaves the parameter out
     * when link is null.
     */
    @GET("mobile/animeDetail")
    Observable<AnimeDetail> getAnimeDetail(@Query("link") String link);

    @GET("mobile/years")
    Observable<List<Years>> getYears();

    @GET("mobile/animeList")
    Observable<List<Anime>> getAnimeList(@Query("link") String link);

    @GET("recommend")
    Observable<List<RecommendPlate>> getRecommend();

    @GET("ranking")
    Observable<List<Ranking>> getRanking(@Query("type") String type);

    @GET("actor")
    Observable<List<SearchItem>> getActor(@Query("link") String link);
}
