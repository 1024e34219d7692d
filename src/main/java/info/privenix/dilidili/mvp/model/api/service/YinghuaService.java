/*
 * Declares a Retrofit endpoint that fetches one page of Anime items as an RxJava Observable of a
 * paging result.
 */
package info.privenix.dilidili.mvp.model.api.service;

import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.BasePagingResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YinghuaService {

    /**
     * Both link and page are sent as query parameters on the GET request.
     */
    @GET("yinghua/animeMore")
    Observable<BasePagingResult<Anime>> getAnimeMore(@Query("link") String link,@Query("page") int page);
}
