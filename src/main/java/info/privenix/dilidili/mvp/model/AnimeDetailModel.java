/*
 * Builds an AnimeDetail for a detail page address, as an RxJava Observable carrying the cover,
 * title, area, years, tags, intro and episode list. loadAnime chooses a source from the address.
 * For each known site prefix it fetches the page through JsoupUtils.getDocument and hands it to a
 * parse method that reads fixed CSS selectors and fixed list positions. Any other address goes to
 * the AnimeService Retrofit call. Every path adds a timeout and a MyRetryWithDelay retry.
 * loadComments is independent and fetches comments through UserService. The methods share no state
 * beyond the repository manager held by the base class.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.AnimeDetailContract;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.api.service.AnimeService;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.AnimeDetail;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.Episode;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.JsoupUtils;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 动画详情页面model
 */
public class AnimeDetailModel extends BaseModel implements AnimeDetailContract.Model {

    /**
     * Passes the repository manager to BaseModel, which exposes it as mRepositoryManager for the
     * Retrofit services obtained below.
     */
    public AnimeDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 加载动画详情
     * @param url 动画详情地址
     */
    @Override
    public Observable<AnimeDetail> loadAnime(String url) {
        // An address that EmptyUtil.isEmpty treats as empty is replaced with a fixed literal
        // before the prefix checks below are run on it.
        if (EmptyUtil.isEmpty(url))
            url = "http://???";
        // Branch order matters and only the first match runs. The substring test comes first, so
        // an address containing that text goes to parseAmPage even if it also starts with one of
        // the prefixes checked after it.
        if (url.contains("imomoe")){
            return parseAmPage(url);
        }
        else if (url.startsWith(Api.fcdmUrl)){
            return parseShowPage(url);
        }
        else if (url.startsWith(Api.x4jdmUrl)){
            return parseVodPage(url);
        }
        else if (url.startsWith(Api.bimibimiUrl)){
            return parseDetailPage(url);
        }
        else {
            // Addresses that match no known site are passed unchanged to
            // AnimeService.getAnimeDetail. This call gets a 7-second timeout instead of the 5
            // seconds used for the scraped pages.
            return mRepositoryManager.obtainRetrofitService(AnimeService.class).getAnimeDetail(url)
                    .timeout(7, TimeUnit.SECONDS) // 设置超时
                    .retryWhen(new MyRetryWithDelay(1, 1));// 重试一次
        }
    }

    /**
     * Scrapes a page under Api.bimibimiUrl by position: in ul.txt_list, items 2, 5 and 6 are the
     * tags, years and area, and the second p of li.li_intro is the intro. If an element is
     * missing, selectFirst returns null or get throws. Because that happens inside flatMap, it
     * becomes an error on the stream, which the retry then sees.
     */
    private Observable<AnimeDetail> parseDetailPage(String url) {
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    AnimeDetail animeDetail = new AnimeDetail();
                    Element topCon = document.selectFirst("div.detail_top_con");
                    Element rowCon = topCon.selectFirst("div.row");
                    // Lazy-loaded covers keep their address in data-original. A relative value
                    // such as "/a.jpg" becomes Api.bimibimiUrl + "/a.jpg", while a value starting
                    // with "http" is kept as is.
                    String img = rowCon.selectFirst("img").attr("data-original");
                    if (! img.startsWith("http"))
                        img = Api.bimibimiUrl  + img;
                    animeDetail.setCover(img);
                    animeDetail.setTitle(rowCon.selectFirst("h1").text());  // 标题
                    Elements tmps = rowCon.selectFirst("ul.txt_list").select("li");
                    animeDetail.setArea(tmps.get(6).text());    // 地区
                    animeDetail.setYears(tmps.get(5).text());   // 年代
                    animeDetail.setTags(tmps.get(2).text());    // 标签

                    tmps = rowCon.selectFirst("li.li_intro").select("p");
                    animeDetail.setIntro(tmps.get(1).text()); // 简介

                    Element listCon = document.selectFirst("div.play_box");
                    Element listElement = listCon.selectFirst("ul");

                    List<Episode> episodeList = new ArrayList<>();
                    // Every anchor in the first ul of div.play_box becomes an Episode, with the
                    // site base added in front of its href. Nothing is filtered, and a ul without
                    // anchors gives an empty episode list rather than an error.
                    tmps = listElement.select("a");
                    for (Element element : tmps) {
                        Episode episode = new Episode();
                        episode.setLink(Api.bimibimiUrl + element.attr("href"));
                        episode.setName(element.text());
                        episodeList.add(episode);
                    }

                    animeDetail.setEpisode(episodeList);    // 番剧列表
                    return Observable.just(animeDetail);
                })
                .timeout(5, TimeUnit.SECONDS)// 设置超时
                .retryWhen(new MyRetryWithDelay(1, 1));// 重试一次
    }

    /**
     * Treats the second div.main (index 1) as the top block, so a page with fewer than two of them
     * errors the stream. Inside div.vod-n-l, paragraphs 1, 3 and 4 give the tags, area and years,
     * and the area has its spaces and newlines removed.
     */
    private Observable<AnimeDetail> parseVodPage(String url) {
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    AnimeDetail animeDetail = new AnimeDetail();
                    Element top = document.select("div.main").get(1);
                    String img = top.selectFirst("img").attr("data-original");
                    if (! img.startsWith("http"))
                        img = Api.x4jdmUrl  + img;
                    animeDetail.setCover(img);
                    Element right = top.selectFirst("div.vod-n-l");
                    Elements rightParagraphs = right.getElementsByTag("p");
                    animeDetail.setTitle(right.getElementsByTag("h1").text());  // 标题
                    animeDetail.setArea(rightParagraphs.get(3).text().replace(" ", "").replace("\n", ""));    // 地区
                    animeDetail.setYears(rightParagraphs.get(4).text());   // 年代
                    animeDetail.setTags(rightParagraphs.get(1).text());    // 标签

                    // When div.tbmov-notice exists, its text goes in front of the vod_content
                    // text, joined by ". ". Otherwise the intro is the vod_content text alone.
                    Element notice = document.selectFirst("div.tbmov-notice");
                    if (notice == null)
                        animeDetail.setIntro(document.selectFirst("div.vod_content").text()); // 简介
                    else
                        animeDetail.setIntro(notice.text() + ". " + document.selectFirst("div.vod_content").text()); // 简介

                    Elements listCon = document.select("div.play-box");

                    List<Episode> episodeList = new ArrayList<>();
                    // Only the first div.play-box is read, so episode lists in any later play-box
                    // are left out.
                    Elements episodeItems = listCon.get(0).selectFirst("ul.plau-ul-list").getElementsByTag("li");
                    for (Element element : episodeItems) {
                        Episode episode = new Episode();
                        // Items whose whole text is "..." add nothing to the list. Every other li
                        // must contain an a element, or selectFirst returns null and the stream
                        // errors.
                        if (! "...".equals(element.text())){
                            episode.setLink(Api.x4jdmUrl + element.selectFirst("a").attr("href"));
                            episode.setName(element.selectFirst("a").text());
                            episodeList.add(episode);
                        }

                    }

                    animeDetail.setEpisode(episodeList);    // 番剧列表
                    return Observable.just(animeDetail);
                })
                .timeout(5, TimeUnit.SECONDS)// 设置超时
                .retryWhen(new MyRetryWithDelay(2, 1));
    }

    /**
     * Passes link and bbsId straight to UserService.getComments with a 3-second timeout, the
     * shortest in this class, and a retry.
     */
    @Override
    public Observable<List<Comment>> loadComments(String link, String bbsId){
        return mRepositoryManager.obtainRetrofitService(UserService.class).getComments(link, bbsId)
                .timeout(3, TimeUnit.SECONDS)// 设置超时
                .retryWhen(new MyRetryWithDelay(2, 1));
    }

    /**
     * Reads div.am-intro. The cover is the src of the first img in the left column. The
     * right-column paragraphs are used by position: 0 is the title, 1 and 2 are joined as the
     * tags, 3 is the years and 4 is the area, with spaces and newlines removed. Paragraph 5 is
     * wrapped in brackets and placed before the first p of the article to form the intro, so "x"
     * and "y" become "【x】y".
     */
    private Observable<AnimeDetail> parseAmPage(String url){
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    AnimeDetail animeDetail = new AnimeDetail();
                    Element intro = document.selectFirst("div.am-intro");
                    Elements images = intro.selectFirst("div.am-intro-left").getElementsByTag("img");
                    String img = images.first().attr("src");
                    if (! img.startsWith("http"))
                        img = Api.imomoeUrl  + img;
                    animeDetail.setCover(img);
                    Element right = intro.selectFirst("div.am-intro-right");
                    Elements rightParagraphs = right.getElementsByTag("p");
                    animeDetail.setTitle(rightParagraphs.get(0).text());  // 标题
                    animeDetail.setArea(rightParagraphs.get(4).text().replace(" ", "").replace("\n", ""));    // 地区
                    animeDetail.setYears(rightParagraphs.get(3).text());   // 年代
                    animeDetail.setTags(rightParagraphs.get(1).text() + rightParagraphs.get(2).text());    // 标签

                    animeDetail.setIntro("【" + rightParagraphs.get(5).text() + "】" + document.selectFirst("article").selectFirst("p").text()); // 简介

                    Elements listCon = document.select("div.am-tab-panel");

                    List<Episode> episodeList = new ArrayList<>();
                    // Episodes come only from the ul.mvlist in the first div.am-tab-panel, and
                    // each href is prefixed with Api.imomoeUrl.
                    Elements episodeItems = listCon.get(0).selectFirst("ul.mvlist").getElementsByTag("li");
                    for (Element element : episodeItems) {
                        Episode episode = new Episode();
                        if (! "...".equals(element.text())){
                            episode.setLink(Api.imomoeUrl + element.selectFirst("a").attr("href"));
                            episode.setName(element.selectFirst("a").text());
                            episodeList.add(episode);
                        }
                    }

                    animeDetail.setEpisode(episodeList);    // 番剧列表
                    return Observable.just(animeDetail);
                })
                .timeout(5, TimeUnit.SECONDS)// 设置超时
                .retryWhen(new MyRetryWithDelay(2, 1));
    }

    /**
     * Unlike the other parsers, this one stores the cover src unchanged, with no site base added.
     * Paragraphs 1, 2 and 3 of div.show give the area, years and tags, and div.info gives the
     * intro.
     */
    private Observable<AnimeDetail> parseShowPage(String url) {
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    AnimeDetail animeDetail = new AnimeDetail();
                    Element top = document.selectFirst("div.show");
                    animeDetail.setCover(top.selectFirst("img").attr("src"));
                    animeDetail.setTitle(top.selectFirst("h1").text());  // 标题
                    Elements tmps = top.select("p");
                    animeDetail.setArea(tmps.get(1).text());    // 地区
                    animeDetail.setYears(tmps.get(2).text());   // 年代
                    animeDetail.setTags(tmps.get(3).text());    // 标签

                    animeDetail.setIntro(document.selectFirst("div.info").text()); // 简介

                    Element listCon = document.selectFirst("div.plist").selectFirst("div#playlists");

                    List<Episode> episodeList = new ArrayList<>();
                    // Each li under div#playlists inside div.plist becomes an Episode, and each li
                    // must contain an a element.
                    tmps = listCon.select("li");
                    for (Element element : tmps) {
                        Episode episode = new Episode();
                        episode.setLink(Api.fcdmUrl + element.selectFirst("a").attr("href"));
                        episode.setName(element.selectFirst("a").text());
                        episodeList.add(episode);
                    }

                    animeDetail.setEpisode(episodeList);    // 番剧列表
                    return Observable.just(animeDetail);
                })
                .timeout(5, TimeUnit.SECONDS)// 设置超时
                .retryWhen(new MyRetryWithDelay(2, 1));
    }

}
