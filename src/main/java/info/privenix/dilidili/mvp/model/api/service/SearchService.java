/*
 * Declares the search endpoints: listing the search rules, running a paged search against a chosen
 * origin, reading hot keywords and logging a keyword by form POST.
 */
package info.privenix.dilidili.mvp.model.api.service;

import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.model.entity.SearchRule;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Search service
 *
 */

public interface SearchService {
    @GET("search/rule")
    Observable<List<SearchRule>> getSearchRules();

    /**
     * Because page is a primitive int it is always sent, while origin or key is left out of the
     * query when null.
     */
    @GET("search")
    Observable<BasePagingResult<SearchItem>> search(@Query("origin") String origin,
                                                    @Query("key") String key,
                                                    @Query("page") int page);

    @GET("search/hot")
    Observable<List<String>> getHotSearch();

    @POST("search/log")
    @FormUrlEncoded
    Observable<BaseResp> postSearchLog(@Field("keyword") String keyword);
}
