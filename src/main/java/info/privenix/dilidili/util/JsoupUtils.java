/*
 * Fetches pages through the repository's JsoupService and emits each response body as a jsoup
 * Document: GET through getDocument, and POST with parameters through getDocumentWithParams.
 */
package info.privenix.dilidili.util;

import info.privenix.dilidili.mvp.model.api.service.JsoupService;

import io.reactivex.Observable;

import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class JsoupUtils {


    public static Observable<Document> getDocument(String url) {
        // The URL checked is the final request's, after any redirect. When it contains "imomoe"
        // the raw bytes are decoded as GB18030; otherwise OkHttp picks the charset from the
        // response headers. An IOException here becomes onError.
        return Utils.getRepositoryManager().obtainRetrofitService(JsoupService.class).fetchPage(url)
                .flatMap(response ->
                        Observable.just(Jsoup.parse(response.raw().request()
                                        .url()
                                        .toString()
                                        .contains("imomoe")? new String(response.body().bytes(), "gb18030"): response.body().string()))
                );
    }

    public static Observable<Document> getDocumentWithParams(String url, Map<String, Object> params) {
        // Always decodes with body().string(), with no GB18030 case.
        return Utils.getRepositoryManager().obtainRetrofitService(JsoupService.class).postPage(url, params)
                .flatMap(response ->
                        Observable.just(Jsoup.parse(response.body().string()))
                );
    }
}
