/*
 * Declares the account endpoints: login and registration, VIP info, watch history and collections,
 * comments, image upload, sign-in and profile edits. Most calls carry a numeric uid and return
 * either a BaseResp or an entity. History and collections page by a time string instead of a page
 * number. Form POSTs send each @Field as a URL-encoded pair, and DELETE calls put their arguments
 * in the query string because they have no body.
 */
package info.privenix.dilidili.mvp.model.api.service;

import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.CollectResult;
import info.privenix.dilidili.mvp.model.entity.Collection;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.UploadImageResp;
import info.privenix.dilidili.mvp.model.entity.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * User service
 *
 */

public interface UserService {
    @GET("activatingMember")
    Observable<BaseResp> activateMember();

    @GET("account/vip")
    Observable<UserInfo> getVipInfo(@Query("uid") int uid);

    /**
     * When lastCreateTime is null, Retrofit omits it from the query.
     */
    @GET("account/history")
    Observable<BasePagingResult<Collection>> getHistory(@Query("uid") int uid,
                                                        @Query("lastCreateTime") String lastCreateTime);

    /**
     * The history entry to remove is named by uid and playUrl in the query string, since this
     * DELETE has no form body.
     */
    @DELETE("account/history")
    Observable<BaseResp> deleteHistory(@Query("uid") int uid, @Query("playUrl") String url);

    @GET("comment")
    Observable<List<Comment>> getComments(@Query("link") String link,
                                          @Query("bbsId") String bbsId);

    @POST("comment")
    @FormUrlEncoded
    Observable<BaseResp> postComment(@Field("uid") int uid,
                                     @Field("link") String link,
                                     @Field("content") String content,
                                     @Field("replyId") Long replyId,
                                     @Field("replyUid") Integer replyUid,
                                     @Field("isDetail") boolean isDetail,
                                     @Field("title") String title);

    @POST("comment/delete")
    @FormUrlEncoded
    Observable<BaseResp> deleteComment(@Field("id") Long id);

    @GET("comment/manage")
    Observable<List<Comment>> getManagedComments(@Query("type") String type);

    /**
     * Email and password go as form fields in the request body, and the reply is parsed straight
     * into UserInfo.
     */
    @POST("account/login")
    @FormUrlEncoded
    Observable<UserInfo> login(@Field("email") String email, @Field("password") String password);

    @POST("account/register")
    @FormUrlEncoded
    Observable<UserInfo> register(@Field("nickname") String nickname,
                                  @Field("email") String email,
                                  @Field("password") String password);

    /**
     * Posts to a URL given per call instead of a path under the base URL. The single Part must
     * carry its own name and headers, because the annotation supplies none.
     */
    @POST
    @Multipart
    Observable<UploadImageResp> uploadImage(@Url String url, @Part MultipartBody.Part file);

    @POST("account/retrievePassword")
    @FormUrlEncoded
    Observable<BaseResp> retrievePassword(@Field("email") String email);

    /**
     * When lastUpdateTime is null, Retrofit omits it, as getHistory does with its time string.
     */
    @GET("account/collect")
    Observable<BasePagingResult<Collection>> getCollections(@Query("uid") int uid,
                                                            @Query("lastUpdateTime") String lastUpdateTime);

    @GET("account/isCollect")
    Observable<CollectResult> isCollected(@Query("uid") int uid,
                                         @Query("url") String url);

    @POST("account/collect")
    @FormUrlEncoded
    Observable<BaseResp> addCollection(@Field("uid") int uid,
                                         @Field("title") String title,
                                         @Field("cover") String cover,
                                         @Field("url") String url);

    @DELETE("account/collect")
    Observable<BaseResp> deleteCollection(@Query("uid") int uid, @Query("url") String url);

    @POST("account/history")
    @FormUrlEncoded
    Observable<BaseResp> addHistory(@Field("uid") int uid,
                                       @Field("title") String title,
                                       @Field("cover") String cover,
                                       @Field("url") String url,
                                       @Field("playTitle") String playTitle,
                                       @Field("playUrl") String playUrl);

    /**
     * Returning Response<Void> means the body is ignored and only the status and headers reach the
     * caller. Unlike the BaseResp calls, a non-2xx status arrives as an emission, not as an error.
     */
    @POST("account/sign")
    @FormUrlEncoded
    Observable<Response<Void>> updateSign(@Field("uid") int uid, @Field("sign") String sign);

    @POST("account/nickname")
    @FormUrlEncoded
    Observable<BaseResp> updateNickname(@Field("uid") int uid, @Field("nickname") String nickname);

    @POST("account/avatar")
    @FormUrlEncoded
    Observable<BaseResp> updateAvatar(@Field("uid") int uid, @Field("url") String url);
}
