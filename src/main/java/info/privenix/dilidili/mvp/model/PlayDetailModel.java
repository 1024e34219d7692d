/*
 * Produces a PlayDetail for an episode URL: title, episode list, current play link and alternate
 * line links. It chooses one of four Jsoup page parsers by the URL and falls back to
 * PlayService.getAnimePlay when none matches. Three parsers share one algorithm. They find the
 * episode in the first list whose absolute link equals the requested URL and remember its
 * position. They then take the entry at that same position from every further list as an alternate
 * line. Each parser wraps its work in a 5-second timeout and a MyRetryWithDelay retry, and
 * addHistory waits for UserCache.fetchUser before calling UserService.
 */
package info.privenix.dilidili.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import info.privenix.dilidili.mvp.contract.PlayDetailContract;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.api.service.PlayService;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.Episode;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.JsoupUtils;
import info.privenix.dilidili.util.cache.UserCache;
import info.privenix.dilidili.util.network.MyRetryWithDelay;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PlayDetailModel extends BaseModel implements PlayDetailContract.Model {

    public PlayDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<PlayDetail> loadPlayDetail(String url) {
        // Order matters: the "imomoe" test matches that substring anywhere in the URL, so it wins
        // over the prefix tests below. A null or empty URL, or one that matches no site, goes to
        // the service call.
        if (EmptyUtil.isNotEmpty(url)) {
            if (url.contains("imomoe"))
                return parseMvPage(url);
            else if (url.startsWith(Api.fcdmUrl))
                return parseTxupPage(url);
            else if (url.startsWith(Api.x4jdmUrl))
                return parsePlauPage(url);
            else if (url.startsWith(Api.bimibimiUrl))
                return parseLeoPlayPage(url);
        }

        // The fallback gets a retry but, unlike the parsers, no timeout.
        return mRepositoryManager.obtainRetrofitService(PlayService.class).getAnimePlay(url)
                .retryWhen(new MyRetryWithDelay(1,1));
    }

    private Observable<PlayDetail> parseLeoPlayPage(String url) {
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    PlayDetail playDetail = new PlayDetail();
                    playDetail.setPlayLink(url);
                    playDetail.setTitle(document.selectFirst("h1.leo-fs-l").text());
                    // 获取集数列表元素
                    Elements anthology = document.selectFirst("div#leo-play-mores").select("div.leo-over-hd");
                    // Each div.leo-over-hd holds one line's episode list. The first one is the
                    // primary list and is the only one that fills episodes.
                    List<Episode> episodes = new ArrayList<>();
                    int selectPos = 0;
                    List<String> lines = new ArrayList<>();
                    Elements episodeElements = anthology.get(0).selectFirst("ul").select("li");
                    // i is the raw li index, and "..." placeholders are skipped only after i has
                    // advanced, so selectPos counts them too. The other lists are indexed at that
                    // same raw position.
                    for (int i = 0; i < episodeElements.size(); i++) {
                        Episode episode = new Episode();
                        Element li = episodeElements.get(i);
                        if ("...".equals(li.text())) continue;
                        String episodeLink = Api.bimibimiUrl + li.selectFirst("a").attr("href");
                        // Selection needs exact string equality between the rebuilt absolute link
                        // and url. If nothing matches, selectPos stays 0 and url is not added to
                        // lines, but the loop below still adds every other list's first entry.
                        boolean isSelected = episodeLink.equals(url);
                        if (isSelected) {
                            selectPos = i;
                            // The requested url goes first, so lines.get(0) is the line being
                            // played whenever a match exists.
                            lines.add(url);
                        }
                        episode.setName(li.selectFirst("a").text());
                        episode.setLink(episodeLink);
                        episode.setSelect(isSelected);
                        episodes.add(episode);
                    }
                    // Example: url matches the third li, so selectPos is 2. A second list with 4
                    // items adds its third link. A third list with only 2 items is skipped,
                    // because 2 is not greater than 2.
                    if (anthology.size() > 1) {
                        // Removes the primary list from the collection so the loop visits only the
                        // alternate lists.
                        anthology.remove(0);
                        for (Element div : anthology) {
                            Elements items = div.selectFirst("ul").select("li");
                            if (items.size() > selectPos) {
                                lines.add(Api.bimibimiUrl + items.get(selectPos).selectFirst("a").attr("href"));
                            }
                        }
                    }

                    // The description is a copy of the title; this parser reads no separate
                    // description.
                    playDetail.setDesc(playDetail.getTitle());
                    playDetail.setLines(lines);
                    playDetail.setEpisode(episodes);
                    return Observable.just(playDetail);
                }).timeout(5, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(1,1));
    }

    /**
     * Same algorithm as parseLeoPlayPage. The title comes from id header2, the lists from
     * div.play-box and their ul.plau-ul-list, and links get the Api.x4jdmUrl prefix.
     */
    private Observable<PlayDetail> parsePlauPage(String url) {
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    PlayDetail playDetail = new PlayDetail();
                    playDetail.setPlayLink(url);
                    // getElementById returns null when the id is absent; text() then throws and
                    // the stream fails.
                    playDetail.setTitle(document.getElementById("header2").text());
                    // 获取集数列表元素
                    Elements anthology = document.select("div.play-box");
                    List<Episode> episodes = new ArrayList<>();
                    int selectPos = 0;
                    List<String> lines = new ArrayList<>();
                    Elements episodeElements = anthology.get(0).selectFirst("ul.plau-ul-list").select("li");
                    for (int i = 0; i < episodeElements.size(); i++) {
                        Episode episode = new Episode();
                        Element li = episodeElements.get(i);
                        if ("...".equals(li.text())) continue;
                        String episodeLink = Api.x4jdmUrl + li.selectFirst("a").attr("href");
                        boolean isSelected = episodeLink.equals(url);
                        if (isSelected) {
                            selectPos = i;
                            lines.add(url);
                        }
                        episode.setName(li.selectFirst("a").text());
                        episode.setLink(episodeLink);
                        episode.setSelect(isSelected);
                        episodes.add(episode);
                    }
                    if (anthology.size() > 1) {
                        anthology.remove(0);
                        for (Element div : anthology) {
                            Elements items = div.selectFirst("ul.plau-ul-list").select("li");
                            if (items.size() > selectPos) {
                                lines.add(Api.x4jdmUrl + items.get(selectPos).selectFirst("a").attr("href"));
                            }
                        }
                    }

                    playDetail.setDesc(playDetail.getTitle());
                    playDetail.setLines(lines);
                    playDetail.setEpisode(episodes);
                    return Observable.just(playDetail);
                }).timeout(5, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(2,1));
    }

    /**
     * Same algorithm for URLs containing "imomoe". The lists come from div.am-tab-panel and their
     * ul.mvlist, the title from the h1 in div.title, and links get the Api.imomoeUrl prefix.
     */
    private Observable<PlayDetail> parseMvPage(String url) {
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    PlayDetail playDetail = new PlayDetail();
                    playDetail.setPlayLink(url);
                    playDetail.setTitle(document.selectFirst("div.title").selectFirst("h1").text());
                    // 获取集数列表元素
                    Elements anthology = document.select("div.am-tab-panel");
                    List<Episode> episodes = new ArrayList<>();
                    int selectPos = 0;
                    List<String> lines = new ArrayList<>();
                    Elements episodeElements = anthology.get(0).selectFirst("ul.mvlist").select("li");
                    for (int i = 0; i < episodeElements.size(); i++) {
                        Episode episode = new Episode();
                        Element li = episodeElements.get(i);
                        if ("...".equals(li.text())) continue;
                        String episodeLink = Api.imomoeUrl + li.selectFirst("a").attr("href");
                        boolean isSelected = episodeLink.equals(url);
                        if (isSelected) {
                            selectPos = i;
                            lines.add(url);
                        }
                        episode.setName(li.selectFirst("a").text());
                        episode.setLink(episodeLink);
                        episode.setSelect(isSelected);
                        episodes.add(episode);
                    }
                    if (anthology.size() > 1) {
                        anthology.remove(0);
                        for (Element div : anthology) {
                            Elements items = div.selectFirst("ul.mvlist").select("li");
                            if (items.size() > selectPos) {
                                lines.add(Api.imomoeUrl + items.get(selectPos).selectFirst("a").attr("href"));
                            }
                        }
                    }

                    playDetail.setDesc(playDetail.getTitle());
                    playDetail.setLines(lines);
                    playDetail.setEpisode(episodes);
                    return Observable.just(playDetail);
                }).timeout(5, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(2,1));
    }

    /**
     * Here lines come from the play buttons in div.playbo, not from parallel episode lists. The
     * play link becomes the first line instead of the requested url.
     */
    private Observable<PlayDetail> parseTxupPage(String url) {
        return JsoupUtils.getDocument(url)
                .flatMap(document -> {
                    PlayDetail playDetail = new PlayDetail();
                    List<String> lines = new ArrayList<>();
                    Elements linesElements = document.selectFirst("div.playbo").select("a");
                    for (Element line : linesElements) {
                        // Each anchor's onclick value has its call wrapper removed, so
                        // changeplay('abc'); becomes abc. The result is appended as the vid
                        // parameter of a fixed player address.
                        lines.add("http://txup.075869.com/?vid=" + line.attr("onclick").replace("changeplay('", "").replace("');",""));
                    }
                    playDetail.setLines(lines);
                    // With no buttons, playLink falls back to the page url, so every successful
                    // parse sets it.
                    if (EmptyUtil.isNotEmpty(lines))
                      playDetail.setPlayLink(lines.get(0));
                    else
                      playDetail.setPlayLink(url);

                    playDetail.setTitle(document.selectFirst("div.tit").text());
                    Element listEpisode = document.selectFirst("div.plist").selectFirst("div#playlists");
                    List<Episode> episodes = new ArrayList<>();
                    // Every li under div#playlists becomes an episode, with no "..." skipping. The
                    // selected flag is exact equality between url and the href with the
                    // Api.fcdmUrl prefix.
                    Elements episodeElements = listEpisode.select("li");
                    Episode episode;
                    for (Element episodeElement : episodeElements) {
                        episode = new Episode();
                        episode.setLink(Api.fcdmUrl + episodeElement.selectFirst("a").attr("href"));
                        episode.setName(episodeElement.selectFirst("a").text());
                        episode.setSelect(episode.getLink().equals(url));
                        episodes.add(episode);
                    }
                    playDetail.setEpisode(episodes);
                    playDetail.setDesc(playDetail.getTitle());
                    // Only this parser sets link, and it sets it to the requested page url.
                    playDetail.setLink(url);
                    return Observable.just(playDetail);
                }).timeout(5, TimeUnit.SECONDS)
                .retryWhen(new MyRetryWithDelay(2,1));
    }

    @Override
    public Observable<List<Comment>> loadComments(String link, String bbsId) {
        // Passes link and bbsId straight through, with no timeout or retry.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getComments(link, bbsId);
    }

    @Override
    public Observable<BaseResp> addHistory(String title, String cover, String animeLink, String episodeTitle, String episodeLink) {
        // Nothing is sent until UserCache.fetchUser emits. Its uid is then combined with the five
        // arguments in a UserService.addHistory call. If fetchUser fails, the stream ends without
        // any request.
        return UserCache.fetchUser()
                .flatMap(user -> mRepositoryManager.obtainRetrofitService(UserService.class).addHistory(user.getUid(), title, cover, animeLink, episodeTitle, episodeLink));
    }
}
