/*
 * Fetches or form-posts raw pages at a URL given per call and returns the whole Response, so
 * callers read the status, the headers and the unparsed body themselves.
 */
package info.privenix.dilidili.mvp.model.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Fetch the page directly
 *
 */

public interface JsoupService {
    @GET
    Observable<Response<ResponseBody>> fetchPage(@Url String url);

    @POST
    @FormUrlEncoded
    Observable<Response<ResponseBody>> postPage(@Url String url, @FieldMap Map<String, Object> map);
}
