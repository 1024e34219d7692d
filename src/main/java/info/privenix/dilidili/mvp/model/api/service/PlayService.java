/*
 * Declares the play-detail endpoint, which takes an anime link as a query parameter, and a form
 * POST that sends url, name and playLink fields and is answered by a BaseResp.
 */
package info.privenix.dilidili.mvp.model.api.service;

import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Play Service
 *
 */

public interface PlayService {
    @GET("mobile/animePlay")
    Observable<PlayDetail> getAnimePlay(@Query("link") String link);

    @POST("play")
    @FormUrlEncoded
    Observable<BaseResp> postPlay(@Field("url") String url,
                                        @Field("name") String name,
                                        @Field("playLink") String playLink);
}
