/*
 * Loads one page of an anime listing as a BasePagingResult<Anime> and reports whether a further
 * page exists. loadAnimes chooses a parser from the address prefix. Each parser turns the page
 * number into a page address, scrapes the list items with JsoupUtils, and sets hasMore from the
 * page's pagination links. The 5-second timeout is added once, in loadAnimes, over whichever
 * parser runs, and no retry is added.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.AnimeMoreContract;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.util.JsoupUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 加载和解析更多动画model
 */
public class AnimeMoreModel extends BaseModel implements AnimeMoreContract.Model {

    public AnimeMoreModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BasePagingResult<Anime>> loadAnimes(String url, int page) {
        Observable<BasePagingResult<Anime>> result = null;
        if (url.startsWith(Api.imomoeUrl))
            result = parseGalleryPage(url, page);
        else if (url.startsWith(Api.x4jdmUrl))
            result = parseListPage(url, page);
        // The timeout covers both the document fetch and the parse inside flatMap.
        return result.timeout(5, TimeUnit.SECONDS);// 设置超时
    }

    private Observable<BasePagingResult<Anime>> parseListPage(String url, int page) {
        // Page 1 uses the address as given, and later pages append "index-N.html". For example,
        // page 3 of "…/list/" becomes "…/list/index-3.html", so the address needs a trailing slash
        // for the two parts to form one path.
        if (page > 1)
            url = url + "index-" + page + ".html";
        return  JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    BasePagingResult<Anime> basePagingResult = new BasePagingResult<>();

                    List<Anime> list = new ArrayList<>();
                    Element ul = document.selectFirst("ul.list_tab_img");
                    Elements items = ul.select("li");
                    for (Element element : items) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("a");
                        // The link and any relative image get Api.x4jdmUrl in front. The title
                        // comes from the a's title attribute and the update text from its
                        // label.title.
                        anime.setLink(Api.x4jdmUrl + anchor.attr("href"));
                        anime.setTitle(anchor.attr("title"));
                        anime.setUpdate(anchor.selectFirst("label.title").text());   // label.title
                        String img = anchor.selectFirst("img").attr("data-original");
                        if (! img.startsWith("http"))
                            img = Api.x4jdmUrl  + img;
                        anime.setImg(img);
                        list.add(anime);
                    }

                    basePagingResult.setResults(list);
                    // hasMore is true exactly when the div.ui-pages pager holds an a.next link. A
                    // page without div.ui-pages makes selectFirst return null, and the stream
                    // errors.
                    basePagingResult.setHasMore(document.selectFirst("div.ui-pages").selectFirst("a.next") != null);
                    return Observable.just(basePagingResult);
                });
    }

    /**
     * 解析更多 动画列表
     */
    private Observable<BasePagingResult<Anime>> parseGalleryPage(String url, int page) {
        // Page 2 of "…/list.html" becomes "…/list_2.html". replace rewrites every ".html" in the
        // address, not only the last one.
        if (page > 1)
            url = url.replace(".html", "_" + page + ".html");
        // Effectively final copy of the rewritten address, so the lambda below can compare the
        // last-page link against it.
        String finalUrl = url;
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    BasePagingResult<Anime> basePagingResult = new BasePagingResult<>();
                    List<Anime> list = new ArrayList<>();

                    Element ul = document.selectFirst("ul.am-gallery");
                    Elements items = ul.select("li");
                    for (Element element : items) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("div").selectFirst("a");
                        anime.setLink(Api.imomoeUrl + anchor.attr("href"));
                        anime.setTitle(anchor.selectFirst("h3").text());
                        anime.setUpdate(anchor.selectFirst("div").text());
                        String img = anchor.selectFirst("img").attr("data-original");
                        if (! img.startsWith("http"))
                            img = Api.imomoeUrl  + img;
                        anime.setImg(img);
                        list.add(anime);
                    }

                    basePagingResult.setResults(list);
                    // 是否有下一页 ：比较末页的地址和当前的url (the link is site-relative, like the items')
                    basePagingResult.setHasMore(! (Api.imomoeUrl + document.selectFirst("li.am-pagination-last").selectFirst("a").attr("href")).equals(finalUrl));
                    return Observable.just(basePagingResult);
                });
    }

}
