/*
 * Builds the home screen's HomeData from one of three sources, chosen on each call by
 * SourceCache.getDataSource: a HomeService request, a Jsoup scrape of the Api.imomoeUrl page, or a
 * Jsoup scrape of the Api.x4jdmUrl page. Both scrapers fetch a Document through
 * JsoupUtils.getDocument. Inside flatMap they then walk fixed CSS selectors to fill the banner and
 * category lists, and emit one HomeData. If the page lacks an element, selectFirst returns null or
 * Elements.get throws; inside flatMap, RxJava turns that into onError. loadHome wraps whichever
 * stream it chose in one timeout and retry policy, so all three sources share it.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.HomeContract;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.api.service.HomeService;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.Banner;
import info.privenix.dilidili.mvp.model.entity.HomeData;
import info.privenix.dilidili.util.JsoupUtils;
import info.privenix.dilidili.util.cache.SourceCache;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds no state of its own. Every loadHome reads the source setting again and builds a new
 * stream, so a change in SourceCache takes effect on the next call.
 */
public class HomeModel extends BaseModel implements HomeContract.Model {

    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HomeData> loadHome() {
        Observable<HomeData> observable;
        // Source 0 uses the remote service and 1 the mobile page. Source 2, and any other value
        // including negative ones, uses the desktop page, so an unrecognised setting falls back to
        // desktop scraping instead of failing.
        switch (SourceCache.getDataSource()){
            case 0:
                observable = mRepositoryManager.obtainRetrofitService(HomeService.class).getHome();
                break;
            case 1:
                observable = fetchMobileHome();
                break;
            case 2:
                observable = fetchDesktopHome();
                break;
            default:
                observable = fetchDesktopHome();
        }
        // The 8-second timeout covers the whole chosen stream, fetch and parsing together. If no
        // item arrives in time, RxJava signals a TimeoutException. Like a parse error, it is
        // passed to MyRetryWithDelay(1, 1), which decides whether to resubscribe.
        return observable.timeout(8, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1, 1));
    }

    private Observable<HomeData> fetchMobileHome() {
        return JsoupUtils.getDocument(Api.imomoeUrl)
                .flatMap(doc -> {
                    // Every lookup below is scoped to div#mobile-index. If that container is
                    // absent, mobileIndex is null and the next dereference throws, so the whole
                    // load fails and no partial HomeData is produced.
                    Element mobileIndex = doc.selectFirst("div#mobile-index");
                    HomeData homeData = new HomeData();
                        // 轮播图解析
                    Elements bannerElements = mobileIndex.selectFirst("ul.am-slides").select("li");
                    // The banner image is read from src. The link is stored exactly as the page
                    // gives it, without the Api.imomoeUrl prefix that the anime links below get.
                    // The title is the text of the anchor's first div.
                    List<Banner> banners = new ArrayList<>();
                    for (Element bannerElement : bannerElements) {
                        Element a = bannerElement.selectFirst("a");
                        Banner banner = new Banner();
                        banner.setImg(a.selectFirst("img").attr("src"));
                        banner.setLink(a.attr("href"));
                        banner.setTitle(a.selectFirst("div").text());
                        banners.add(banner);
                    }
                    homeData.setBanners(banners);
                    // 新番连载、日本、国产、欧美、剧场动画
                    Elements gallery = mobileIndex.select("ul.am-gallery");
                    // The ul.am-gallery lists and the nav.am-titlebar-nav bars are paired by
                    // position only: index 0 is recentlyUpdate, then jp, cn, usa and movie. Fewer
                    // than five of either makes get throw IndexOutOfBoundsException.
                    Elements moreLink = mobileIndex.select("nav.am-titlebar-nav");
                    // 新番连载
                    List<Anime> recentlyUpdate = new ArrayList<>();
                    Elements recentlyUpdateElements = gallery.get(0).select("li");
                    for (Element element : recentlyUpdateElements) {
                        Anime anime = new Anime();
                        // Each card is li, then its first div, then that div's first a. The image
                        // comes from data-original, not src. The link is made absolute by
                        // prefixing Api.imomoeUrl to href. The anchor's first nested div gives the
                        // update label.
                        Element anchor = element.selectFirst("div").selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.imomoeUrl + anchor.attr("href"));
                        anime.setTitle(anchor.selectFirst("h3").text());
                        anime.setUpdate(anchor.selectFirst("div").text());
                        recentlyUpdate.add(anime);
                    }
                    homeData.setRecentlyUpdate(recentlyUpdate);
                    // Takes the first anchor in the nav bar at the same index as the gallery and
                    // prefixes the base URL, so the list and its more-link at one index describe
                    // the same category.
                    homeData.setRecentlyUpdateMoreLink(Api.imomoeUrl + moreLink.get(0).selectFirst("a").attr("href"));
                        // 日本
                    List<Anime> jpAnimes = new ArrayList<>();
                    // Same card layout as the loop above; only the gallery and nav index change (1
                    // here, then 2, 3, 4). A change to the card selectors must be made in all five
                    // loops.
                    Elements jpAnimesElements = gallery.get(1).select("li");
                    for (Element element : jpAnimesElements) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("div").selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.imomoeUrl + anchor.attr("href"));
                        anime.setTitle(anchor.selectFirst("h3").text());
                        anime.setUpdate(anchor.selectFirst("div").text());
                        jpAnimes.add(anime);
                    }
                    homeData.setJpAnimes(jpAnimes);
                    homeData.setJpAnimesMoreLink(Api.imomoeUrl + moreLink.get(1).selectFirst("a").attr("href"));
                        //国产
                    List<Anime> cnAnimes = new ArrayList<>();
                    Elements cnAnimesElements = gallery.get(2).select("li");
                    for (Element element : cnAnimesElements) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("div").selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.imomoeUrl + anchor.attr("href"));
                        anime.setTitle(anchor.selectFirst("h3").text());
                        anime.setUpdate(anchor.selectFirst("div").text());
                        cnAnimes.add(anime);
                    }
                    homeData.setCnAnimes(cnAnimes);
                    homeData.setCnAnimesMoreLink(Api.imomoeUrl + moreLink.get(2).selectFirst("a").attr("href"));
                        // 欧美
                    List<Anime> usaAnimes = new ArrayList<>();
                    Elements usaAnimesElements = gallery.get(3).select("li");
                    for (Element element : usaAnimesElements) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("div").selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.imomoeUrl + anchor.attr("href"));
                        anime.setTitle(anchor.selectFirst("h3").text());
                        anime.setUpdate(anchor.selectFirst("div").text());
                        usaAnimes.add(anime);
                    }
                    homeData.setUsaAnimes(usaAnimes);
                    homeData.setUsaAnimesMoreLink(Api.imomoeUrl + moreLink.get(3).selectFirst("a").attr("href"));
                        // 剧场动画
                    List<Anime> movieAnimes = new ArrayList<>();
                    Elements movieAnimesElements = gallery.get(4).select("li");
                    for (Element element : movieAnimesElements) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("div").selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.imomoeUrl + anchor.attr("href"));
                        anime.setTitle(anchor.selectFirst("h3").text());
                        anime.setUpdate(anchor.selectFirst("div").text());
                        movieAnimes.add(anime);
                    }
                    homeData.setMovieAnimes(movieAnimes);
                    homeData.setMovieAnimesMoreLink(Api.imomoeUrl + moreLink.get(4).selectFirst("a").attr("href"));

                    // Observable.just emits the finished HomeData once and completes, so each
                    // fetched document yields exactly one item.
                    return Observable.just(homeData);
                });
    }

    private Observable<HomeData> fetchDesktopHome() {
        return JsoupUtils.getDocument(Api.x4jdmUrl)
                .flatMap(doc -> {
                    // All desktop sections are looked up under section.focusBanner. If it is
                    // missing, home is null and the load fails.
                    Element home = doc.selectFirst("section.focusBanner");
                    HomeData homeData = new HomeData();
                    // 轮播图解析
                    Elements bannerElements = home.selectFirst("ul.focusList").select("li");
                    // The banner image comes from data-src and the link is made absolute with
                    // Api.x4jdmUrl. Every square bracket is stripped from the em text, not only
                    // the outer ones; for example "[A[B]]" becomes "AB".
                    List<Banner> banners = new ArrayList<>();
                    for (Element bannerElement : bannerElements) {
                        Element a = bannerElement.selectFirst("a");
                        Banner banner = new Banner();
                        banner.setImg(a.selectFirst("img").attr("data-src"));
                        banner.setLink(Api.x4jdmUrl + a.attr("href"));
                        banner.setTitle(a.selectFirst("em").text().replace("[", "").replace("]", ""));
                        banners.add(banner);
                    }
                    homeData.setBanners(banners);
                    // 日本、国产、欧美、剧场动画
                    Elements galleryElements = home.select("div.main");
                    // div.main and div.modo_title are paired with an offset of one.
                    // galleryElements index 0 is never read, and gallery i takes its more-link
                    // from moreLinkElements i - 1: jp uses gallery 1 with title 0, and movie uses
                    // gallery 4 with title 3. At least five div.main and four div.modo_title are
                    // needed. This path leaves recentlyUpdate and its more-link unset.
                    Elements moreLinkElements = home.select("div.modo_title");
                        // 日本
                    List<Anime> jpAnimes = new ArrayList<>();
                    // Cards sit under each section's first div.all_tab. The title is the anchor's
                    // title attribute and the update label is the text of label.title inside the
                    // anchor. A null from either selectFirst fails the load.
                    Elements jpAnimesElements = galleryElements.get(1).selectFirst("div.all_tab").select("li");
                    for (Element element : jpAnimesElements) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.x4jdmUrl + anchor.attr("href"));
                        anime.setTitle(anchor.attr("title"));
                        anime.setUpdate(anchor.selectFirst("label.title").text());
                        jpAnimes.add(anime);
                    }
                    homeData.setJpAnimes(jpAnimes);
                    homeData.setJpAnimesMoreLink(Api.x4jdmUrl + moreLinkElements.get(0).selectFirst("a").attr("href"));
                        //国产
                    List<Anime> cnAnimes = new ArrayList<>();
                    Elements cnAnimesElements = galleryElements.get(2).selectFirst("div.all_tab").select("li");
                    for (Element element : cnAnimesElements) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.x4jdmUrl + anchor.attr("href"));
                        anime.setTitle(anchor.attr("title"));
                        anime.setUpdate(anchor.selectFirst("label.title").text());
                        cnAnimes.add(anime);
                    }
                    homeData.setCnAnimes(cnAnimes);
                    homeData.setCnAnimesMoreLink(Api.x4jdmUrl + moreLinkElements.get(1).selectFirst("a").attr("href"));
                        // 欧美
                    List<Anime> usaAnimes = new ArrayList<>();
                    Elements usaAnimesElements = galleryElements.get(3).selectFirst("div.all_tab").select("li");
                    for (Element element : usaAnimesElements) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.x4jdmUrl + anchor.attr("href"));
                        anime.setTitle(anchor.attr("title"));
                        anime.setUpdate(anchor.selectFirst("label.title").text());
                        usaAnimes.add(anime);
                    }
                    homeData.setUsaAnimes(usaAnimes);
                    homeData.setUsaAnimesMoreLink(Api.x4jdmUrl + moreLinkElements.get(2).selectFirst("a").attr("href"));
                        // 剧场动画
                    List<Anime> movieAnimes = new ArrayList<>();
                    Elements movieAnimesElements = galleryElements.get(4).selectFirst("div.all_tab").select("li");
                    for (Element element : movieAnimesElements) {
                        Anime anime = new Anime();
                        Element anchor = element.selectFirst("a");
                        anime.setImg(anchor.selectFirst("img").attr("data-original"));
                        anime.setLink(Api.x4jdmUrl + anchor.attr("href"));
                        anime.setTitle(anchor.attr("title"));
                        anime.setUpdate(anchor.selectFirst("label.title").text());
                        movieAnimes.add(anime);
                    }
                    homeData.setMovieAnimes(movieAnimes);
                    homeData.setMovieAnimesMoreLink(Api.x4jdmUrl + moreLinkElements.get(3).selectFirst("a").attr("href"));

                    // As on the mobile path, one HomeData is emitted per document.
                    return Observable.just(homeData);
                });
    }
}
