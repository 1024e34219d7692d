/*
 * Turns a search keyword and a zero-based page number into an Observable holding one page of
 * SearchItem results, choosing the source from the SearchRule type. Five types are scraped from
 * HTML through JsoupUtils. Each has its own private method that builds a site URL, parses the
 * returned Document into items and sets hasMore. Any other type goes to the SearchService Retrofit
 * API. Several scrapers drop titles through isBlocked, which reads the filter list loaded in the
 * constructor. Every scraper that takes a page adds one to it before building the site's page
 * number.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.SearchContract;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.api.service.SearchService;
import info.privenix.dilidili.mvp.model.entity.BasePagingResult;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.model.entity.SearchRule;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.JsoupUtils;
import info.privenix.dilidili.util.cache.SearchRuleCache;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchModel extends BaseModel implements SearchContract.Model {

    /**
     * Loaded once from SearchRuleCache when the model is built. After that, only isBlocked reads
     * it; nothing else in this class changes it.
     */
    List<String> filterKeywords;

    public SearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
        filterKeywords = SearchRuleCache.getFilters();
    }

    /**
     * Dispatches on the exact, case-sensitive type string. getType must not return null, or equals
     * throws before any request is made. HUAYUAN also reads the static Api.useDmhyMirror flag at
     * call time to pick the mirror or the direct site. FENGCHE ignores page, so every call for
     * that type fetches the same single result page.
     */
    @Override
    public Observable<BasePagingResult<SearchItem>> loadSearchResults(SearchRule currentSearchRule, String keyword, int page) {
        Observable<BasePagingResult<SearchItem>> searchItems;
        //加入普通爬虫
        if(currentSearchRule.getType().equals("YINGHUA")){
            searchItems = searchYinghua(keyword,page);
        }else if(currentSearchRule.getType().equals("FENGCHE")){
            searchItems = searchFengche(keyword);
        }else if(currentSearchRule.getType().equals("HUAYUAN")){
            if (Api.useDmhyMirror) {
                searchItems = searchDmhyMirror(keyword, page);
            } else {
                searchItems = searchDmhy(keyword,page);
            }
        }else if(currentSearchRule.getType().equals("XINSHIJIE")){
            searchItems = searchXinshijie(keyword,page);
        }else if(currentSearchRule.getType().equals("BIMIBIMI")){
            searchItems = searchBimibimi(keyword,page);
        }else{//这里是api爬虫
            // Any type not matched above is passed unchanged to the search API. The call has a
            // 6-second timeout, and its errors go through retryWhen to MyRetryWithDelay(1, 1).
            searchItems =  mRepositoryManager.obtainRetrofitService(SearchService.class)
                    .search(currentSearchRule.getType(),keyword,page)
                    .timeout(6, TimeUnit.SECONDS)
                    .retryWhen(new MyRetryWithDelay(1, 1));
        }
        return searchItems;
    }

    /**
     * Scrapes the BIMIBIMI search page. The keyword is always sent as the wd parameter through
     * getDocumentWithParams, and for later pages it is also put in the path. For example, page 0
     * requests /vod/search and page 2 requests /vod/search/wd/<keyword>/page/3/. Unlike the other
     * list scrapers, this one does not pass titles through isBlocked.
     */
    private Observable<BasePagingResult<SearchItem>> searchBimibimi(String keyword, int page) {
        String url;
        // page+1 <= 1 holds for page 0 and for any negative page, so all of them get the
        // first-page URL.
        if(page+1 <= 1) {
            url = Api.bimibimiUrl+"/vod/search";
        }else {
            int sitePage = page + 1;
            url = Api.bimibimiUrl + "/vod/search/wd/" + keyword + "/page/" + sitePage + "/";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("wd",keyword);
        // The 5-second timeout and retryWhen are placed after flatMap, so an exception thrown
        // while parsing reaches MyRetryWithDelay the same way a network error does.
        return JsoupUtils.getDocumentWithParams(url,map)
                .flatMap(document -> {
                    Elements contents = document.selectFirst("ul.drama-module").select("li");
                    BasePagingResult<SearchItem> result = new BasePagingResult<>();
                    List<SearchItem> items = new ArrayList<>();
                    for (Element content : contents) {
                        Element a = content.getElementsByTag("a").first();
                        String title = a.attr("title");
                        SearchItem item = new SearchItem();
                        item.setLink(Api.bimibimiUrl+a.attr("href"));
                        String cover = a.getElementsByTag("img").first().attr("data-original");
                        // A cover path that does not start with http is treated as relative and
                        // gets the site base prepended. Absolute URLs are kept as they are.
                        if(!cover.startsWith("http")){
                            cover = Api.bimibimiUrl+cover;
                        }
                        item.setCover(cover);
                        item.setTitle(title);
                        Element div = content.selectFirst("div.info");
                        Element ep = div.selectFirst("p");
                        item.setStatus(ep.selectFirst("span").text());
                        item.setTags(ep.selectFirst("em").text());
                        item.setDescription("");
                        items.add(item);
                    }
                    result.setResults(items);
                    // hasMore is read from the second ul.pagination. If the class taken from the
                    // element reached from its active li contains disabled, this is the last page.
                    // Any exception here, such as an IndexOutOfBoundsException from fewer than two
                    // pagination lists, falls back to hasMore true.
                    try{
                        Element pagination = document.select("ul.pagination").get(1);
                        Element li = pagination.selectFirst("li.active");
                        String liStyle = li.nextElementSibling().attr("class");
                        if(liStyle.contains("disabled")){
                            result.setHasMore(false);
                        }else{
                            result.setHasMore(true);
                        }
                    }catch (Exception e){
                        result.setHasMore(true);
                    }
                    return Observable.just(result);
                }).timeout(5, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1, 1));
    }

    /**
     * Scrapes the XINSHIJIE search page with the keyword in the path. Page 0 requests
     * /vod-search-wd-<keyword>-p.html and page 1 requests /vod-search-wd-<keyword>-p-2.html.
     */
    private Observable<BasePagingResult<SearchItem>> searchXinshijie(String keyword, int page) {
        String url;
        if(page+1 <= 1) {
            url = Api.x4jdmUrl+"/vod-search-wd-"+keyword+"-p.html";
        }else {
            int sitePage = page + 1;
            url = Api.x4jdmUrl + "/vod-search-wd-" + keyword + "-p-"+sitePage+".html";
        }

        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    Elements contents = document.selectFirst("ul.new_tab_img").select("li");
                    BasePagingResult<SearchItem> result = new BasePagingResult<>();
                    List<SearchItem> items = new ArrayList<>();
                    for (Element content : contents) {
                        Element a = content.getElementsByTag("a").first();
                        String title = a.attr("title");
                        // Blocked titles are skipped before any item is built. The returned page
                        // can therefore hold fewer items than the site listed, while hasMore still
                        // follows the site's pager.
                        if(isBlocked(title)){
                            continue;
                        }
                        SearchItem item = new SearchItem();
                        item.setLink(Api.x4jdmUrl+a.attr("href"));
                        item.setCover(a.getElementsByTag("img").first().attr("data-original"));
                        item.setTitle(title);
                        item.setDescription(content.selectFirst("div.list_info").text());
                        items.add(item);
                    }
                    result.setResults(items);
                    Element div = document.selectFirst("div.ui-vpages");
                    Element a = div.selectFirst("a.next");

                    // A pager with no a.next link marks the last page.
                    if (a == null) {
                        result.setHasMore(false);
                    } else {
                        result.setHasMore(true);
                    }
                    return Observable.just(result);
                }).timeout(5, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1, 1));
    }


    //常规爬虫做樱花
    private Observable<BasePagingResult<SearchItem>> searchYinghua(String keyword, int page) {
        // Scrapes the YINGHUA search page. The keyword is percent-encoded as GB18030 for the query
        // string, and if that charset is unsupported the raw keyword is sent instead. For example,
        // page 0 sends page=1.
        int sitePage = page + 1;
        String encodedKeyword = encodeKeyword(keyword, "gb18030");
        return JsoupUtils.getDocument(Api.imomoeUrl+"/search.asp?searchtype=-1&page="+sitePage+"&searchword="+encodedKeyword)
                .flatMap(document -> {
                    Elements contents = document.select("div.am-gallery-item");
                    BasePagingResult<SearchItem> result = new BasePagingResult<>();
                    List<SearchItem> items = new ArrayList<>();
                    for (Element content : contents) {
                        Element a = content.getElementsByTag("a").first();
                        String title = a.getElementsByTag("h3").first().text();

                        if(isBlocked(title)){
                            continue;
                        }
                        SearchItem item = new SearchItem();
                        item.setLink(Api.imomoeUrl+a.attr("href"));
                        item.setCover(a.getElementsByTag("img").first().attr("data-original"));
                        item.setTitle(title);
                        item.setDescription(a.getElementsByTag("div").first().text());
                        items.add(item);
                    }
                    result.setResults(items);
                    // hasMore needs both an li.am-pagination-next and an a[href] inside it. A next
                    // item that has no link gives false.
                    Element li = document.selectFirst("li.am-pagination-next");
                    if (li == null) {
                        result.setHasMore(false);
                    } else {
                        result.setHasMore(li.selectFirst("a[href]")!=null);
                    }
                    return Observable.just(result);
                }).timeout(5, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1, 1));
    }

    //常规爬虫做风车
    private Observable<BasePagingResult<SearchItem>> searchFengche(String keyword) {
        // Scrapes the FENGCHE search page with the keyword in the path. The site is not paged
        // here, so hasMore is always false and only this one page is ever returned.
        return JsoupUtils.getDocument(Api.fcdmUrl+"/search/"+keyword)
                .flatMap(document -> {
                    Element articleList = document.selectFirst("div.lpic");
                    Elements lists = articleList.select("li");
                    BasePagingResult<SearchItem> result = new BasePagingResult<>();
                    List<SearchItem> items = new ArrayList<>();
                    SearchItem item;
                    for (Element element : lists) {
                        // The title comes from the image alt attribute and is checked against the
                        // filters before an item is created.
                        String title = element.selectFirst("img").attr("alt");

                        if(isBlocked(title)){
                            continue;
                        }
                        item = new SearchItem();
                        item.setTitle(title);
                        item.setLink(Api.fcdmUrl+element.selectFirst("a").attr("href"));
                        item.setCover(element.selectFirst("img").attr("src"));
                        item.setDescription(element.select("p").text());
                        items.add(item);
                    }
                    result.setHasMore(false);
                    result.setResults(items);
                    return Observable.just(result);
                }).timeout(5, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1, 1));
    }

    //常规爬虫做花园
    private Observable<BasePagingResult<SearchItem>> searchDmhy(String keyword, int page) {
        // Scrapes the HUAYUAN topic list from the direct site. Page 1 uses
        // /topics/list?keyword=..., and later pages use /topics/list/page/N?keyword=... , with
        // the keyword percent-encoded as UTF-8. This
        // chain has no timeout or retry of its own. Each table row becomes an item carrying
        // MagneticInfo instead of a cover or description.
        keyword = encodeKeyword(keyword, "UTF-8");
        int sitePage = page + 1;
        String url;
        if (sitePage <= 1) {
            url = Api.dmhyUrl + "/topics/list" + "?keyword=" + keyword;
        } else {
            url = Api.dmhyUrl + "/topics/list/page/" + sitePage + "?keyword=" + keyword;
        }
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    BasePagingResult<SearchItem> result = new BasePagingResult<>();
                    List<SearchItem> items = new ArrayList<>();
                    SearchItem item;
                    Element elementRoot = document.selectFirst("tbody");
                    // With no table body, an empty page with hasMore false is returned instead of
                    // an error.
                    if (elementRoot == null) {
                        result.setHasMore(false);
                        result.setResults(items);
                        return Observable.just(result);
                    } else {
                        Elements lists = elementRoot.select("tr");
                        // Cells are read by fixed position: 0 time, 2 title links, 3 link, 4 size,
                        // 5 seeds, 6 downloads, 7 completions, 8 publisher. A row with fewer than
                        // nine cells throws IndexOutOfBoundsException, and the whole page then
                        // fails.
                        for (Element element : lists) {
                            item = new SearchItem();
                            SearchItem.MagneticInfo magneticInfo = new SearchItem.MagneticInfo();
                            Elements tds = element.select("td");
                            Element titleLink;
                            Element itemLink;
                            magneticInfo.setTime(tds.get(0).ownText());
                            Elements links = tds.get(2).select("a");
                            // Only the last link in the title cell supplies the title. An empty
                            // cell makes links.size() - 1 equal -1, and get throws.
                            titleLink = links.get(links.size() - 1);
                            item.setTitle(titleLink.text());
                            itemLink = tds.get(3).selectFirst("a");
                            item.setLink(itemLink.attr("href"));
                            magneticInfo.setSize(tds.get(4).text());
                            magneticInfo.setSeedCount(tds.get(5).text());
                            magneticInfo.setDownloadCount(tds.get(6).text());
                            magneticInfo.setCompleteCount(tds.get(7).text());
                            magneticInfo.setPublisher(tds.get(8).text());
                            item.setMagneticInfo(magneticInfo);
                            items.add(item);
                        }
                        Elements navs = document.select("div.nav_title");
                        // The pager is taken as the third-from-last div.nav_title. For example,
                        // with five matches index 2 is used. Fewer than three matches throws.
                        Element pageDiv = navs.get(navs.size() - 3);
                        String nextText = "";
                        Elements elements = pageDiv.select("a");
                        boolean haveNext = false;
                        // Every pager link is checked, and haveNext stays true once any link text
                        // contains the next-page label. nextText only holds the text of the
                        // current link.
                        for (Element e : elements) {
                            nextText = e.ownText();
                            if (nextText.contains("下一頁")) {
                                haveNext = true;
                            }
                        }
                        result.setHasMore(haveNext);
                        result.setResults(items);
                        return Observable.just(result);
                    }
                });
    }


    //常规爬虫做花园镜像
    private Observable<BasePagingResult<SearchItem>> searchDmhyMirror(String keyword, int page) {
        // Mirror source for HUAYUAN. The keyword always goes percent-encoded in the query string,
        // and from the second site page on &page=N is appended. For example, page 0 sends no page
        // parameter and page 1 adds &page=2.
        keyword = encodeKeyword(keyword, "UTF-8");
        int sitePage = page + 1;
        String url = Api.dmhyMirrorUrl + "/search.php?keyword=" + keyword;
        if (sitePage > 1) {
            url += "&page=" + sitePage;
        }
        //先查询看一看有没有关键字资源
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    BasePagingResult<SearchItem> result = new BasePagingResult<>();
                    List<SearchItem> items = new ArrayList<>();
                    SearchItem item;
                    Element div = document.selectFirst("div.main");
                    Element table = div.selectFirst("tbody");
                    if (table == null) {
                        result.setHasMore(false);
                        result.setResults(items);
                        return Observable.just(result);
                    } else {
                        Elements lists = table.select("tr");
                        //只有一行一列时表示没有结果
                        if (lists == null || (lists.size() == 1 && lists.get(0).select("td").size() == 1)) {
                            result.setHasMore(false);
                            result.setResults(items);
                            return Observable.just(result);
                        } else {
                            for (Element element : lists) {
                                item = new SearchItem();
                                SearchItem.MagneticInfo magneticInfo = new SearchItem.MagneticInfo();
                                // The column order differs from the direct site: 1 links, 2 size,
                                // 3 seeds, 4 downloads, 5 completions, 6 publisher, 7 time. Each
                                // row therefore needs at least eight cells.
                                Elements tds = element.select("td");
                                Element titleLink;
                                Element itemLink;
                                magneticInfo.setTime(tds.get(7).ownText());
                                Elements links = tds.get(1).select("a");
                                // In the link cell, the second link gives the title and the first
                                // gives the item link. A row with fewer than two links throws.
                                titleLink = links.get(1);
                                item.setTitle(titleLink.text());
                                itemLink = links.get(0);
                                item.setLink(itemLink.attr("href"));
                                magneticInfo.setSize(tds.get(2).text());
                                magneticInfo.setSeedCount(tds.get(3).text());
                                magneticInfo.setDownloadCount(tds.get(4).text());
                                magneticInfo.setCompleteCount(tds.get(5).text());
                                magneticInfo.setPublisher(tds.get(6).text());
                                item.setMagneticInfo(magneticInfo);
                                items.add(item);
                            }
                            Element pageDiv = div.selectFirst("div.pages");
                            String nextText = "";
                            boolean haveNext = false;
                            // A page without div.pages is treated as the last page rather than as
                            // an error.
                            if (pageDiv != null) {
                                Elements elements = pageDiv.select("a");
                                for (Element e : elements) {
                                    nextText = e.ownText();
                                    if (nextText.contains("下一页")) {
                                        haveNext = true;
                                    }
                                }
                            }
                            result.setHasMore(haveNext);
                            result.setResults(items);
                            return Observable.just(result);
                        }
                    }

                });
    }


    /**
     * Percent-encodes the keyword in the given charset for a query string; if the charset is
     * unsupported the raw keyword is returned.
     */
    private static String encodeKeyword(String keyword, String charset) {
        try {
            return URLEncoder.encode(keyword, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return keyword;
        }
    }

    //标题包含屏蔽关键字时返回true
    private boolean isBlocked(String title) {

        // Returns true at the first filter string found anywhere in the title, using a
        // case-sensitive substring match. For example, the filter abc blocks the title xabcx. When
        // EmptyUtil.isEmpty reports the filter list empty, nothing is blocked.
        if (EmptyUtil.isNotEmpty(filterKeywords)) {
            for (String filter : filterKeywords) {
                if (title.contains(filter)) {
                    return true;
                }
            }
        }
        return false;
    }

}
