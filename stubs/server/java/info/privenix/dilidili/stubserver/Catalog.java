/*
 * Part of the stub server (stubs/server): a local stand-in for the app's backend and the sites it
 * scrapes, for runs and tests on this machine. Not part of the app.
 */
package info.privenix.dilidili.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The stub's data: catalog.json read with Gson, plus the lookups and the link layout shared by
 * the backend API and the site pages.
 */
class Catalog {
    /** Path prefix of the app's own site: its anime, episode, cast and staff links live under it. */
    static final String OWN = "dilidili";

    /** Length of every episode's video, given in the mvhd box of the served MP4 header. */
    int episodeMinutes;
    Config config;
    List<Rule> searchRules;
    List<String> fansubs;
    List<User> users;
    List<SeedComment> comments;
    List<Category> categories;
    List<Year> years;
    List<Anime> anime;
    List<Module> modules;
    List<BannerDef> banners;
    List<BannerDef> contributionBanners;
    List<Plate> recommend;
    List<Integer> editorRecommend;
    Map<String, List<Integer>> rankings;

    static class Config {
        String price, zhikouling, searchCode;
        boolean canPay;
        List<String> searchFilter;
        Update update;
    }

    static class Update {
        int versionCode;
        String versionName, updateDescription, downloadUrl;
        boolean force;
    }

    static class Rule {
        String type, name, host;
        boolean api;
    }

    static class User {
        int uid;
        String nickname, email, password, sign, avatar;
    }

    static class SeedComment {
        int anime, uid;
        String content, createTime;
        Integer replyTo;
    }

    static class Category {
        String name, slug;
    }

    static class Year {
        String name, link;
        boolean hasMonth;
    }

    static class Module {
        String key, name;
    }

    static class BannerDef {
        Integer anime;
        String title, type, link;
    }

    static class Plate {
        String name, desc;
        List<Integer> anime;
    }

    static class Anime {
        int id, year, month, episodes, weekday;
        String title, area, type, updated, series, season, uploader, module, intro;
        List<String> tags, cast, staff;
        long views, collects;
        boolean finished;

        boolean isMovie() {
            return "剧场版".equals(type);
        }

        boolean isContribution() {
            return uploader != null;
        }

        /** The label shown on cards: latest episode while airing, episode count once finished. */
        String updateText() {
            if (isContribution()) return "UP主：" + uploader;
            if (isMovie()) return "剧场版";
            return finished ? "全" + episodes + "集" : "更新至第" + episodes + "集";
        }

        String episodeName(int ep) {
            if (isMovie()) return "正片";
            if (isContribution()) return episodes == 1 ? "完整版" : (ep == 1 ? "上集" : "下集");
            return String.format("第%02d集", ep);
        }

        String tagText() {
            return String.join(" ", tags);
        }

        String yearText() {
            return year + "年" + month + "月";
        }

        /** Air date of an episode: the last one on `updated`, one week between episodes. */
        LocalDate episodeDate(int ep) {
            return LocalDate.parse(updated).minusWeeks(episodes - ep);
        }
    }

    static Catalog load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Catalog.class);
        }
    }

    // ---- lookups -------------------------------------------------------------------------------

    Anime find(int id) {
        for (Anime a : anime) if (a.id == id) return a;
        return null;
    }

    /** The regular anime (no user contributions), newest update first. */
    List<Anime> shows() {
        return anime.stream().filter(a -> !a.isContribution())
                .sorted(Comparator.comparing((Anime a) -> a.updated).reversed())
                .collect(Collectors.toList());
    }

    List<Anime> contributions(String module) {
        return anime.stream().filter(a -> a.isContribution() && (module == null || module.equals(a.module)))
                .sorted(Comparator.comparing((Anime a) -> a.updated).reversed())
                .collect(Collectors.toList());
    }

    List<Anime> ids(List<Integer> ids) {
        List<Anime> list = new ArrayList<>();
        for (Integer id : ids) {
            Anime a = find(id);
            if (a != null) list.add(a);
        }
        return list;
    }

    /** The named lists the sites page through: new, jp, cn, us, movie. */
    static final Map<String, String> LISTS = new LinkedHashMap<>();

    static {
        LISTS.put("new", "最近更新");
        LISTS.put("jp", "日本动漫");
        LISTS.put("cn", "国产动漫");
        LISTS.put("us", "欧美动漫");
        LISTS.put("movie", "剧场动画");
    }

    List<Anime> list(String key) {
        List<Anime> shows = shows();
        switch (key) {
            case "new":
                return shows.stream().filter(a -> !a.finished).collect(Collectors.toList());
            case "jp":
                return shows.stream().filter(a -> !a.isMovie() && "日本".equals(a.area)).collect(Collectors.toList());
            case "cn":
                return shows.stream().filter(a -> !a.isMovie() && "中国".equals(a.area)).collect(Collectors.toList());
            case "us":
                return shows.stream().filter(a -> !a.isMovie() && "美国".equals(a.area)).collect(Collectors.toList());
            case "movie":
                return shows.stream().filter(Anime::isMovie).collect(Collectors.toList());
            default:
                return null;
        }
    }

    /** Regular anime whose title, tags or people contain the keyword (case-insensitive). */
    List<Anime> search(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (k.isEmpty()) return new ArrayList<>();
        return shows().stream().filter(a -> a.title.toLowerCase().contains(k)
                || a.tags.stream().anyMatch(t -> t.toLowerCase().contains(k))
                || a.cast.stream().anyMatch(t -> t.toLowerCase().contains(k))
                || a.staff.stream().anyMatch(t -> t.toLowerCase().contains(k)))
                .collect(Collectors.toList());
    }

    /** Regular anime whose title contains the keyword, for the torrent tables. */
    List<Anime> searchTitles(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (k.isEmpty()) return new ArrayList<>();
        return shows().stream().filter(a -> a.title.toLowerCase().contains(k)).collect(Collectors.toList());
    }

    // ---- links ---------------------------------------------------------------------------------

    static String cover(String base, Anime a) {
        return base + "img/cover/" + a.id + ".png";
    }

    static String ownDetail(String base, int id) {
        return base + OWN + "/anime/" + id + "/";
    }

    static String ownEpisode(String base, int id, int ep) {
        return base + OWN + "/anime/" + id + "/" + ep + "/";
    }

    static String person(String base, String role, String name) {
        return base + OWN + "/" + role + "/" + enc(name) + "/";
    }

    /** The page that holds the video element; line 2 plays the same file under another address. */
    static String embed(String base, int id, int ep, int line) {
        return base + "embed/" + id + "-" + ep + ".html" + (line > 1 ? "?line=" + line : "");
    }

    static String video(String base, int id, int ep, int line) {
        return base + "video/" + id + "-" + ep + ".mp4" + (line > 1 ? "?line=" + line : "");
    }

    private static final Pattern[] DETAIL = {
            Pattern.compile("^/" + OWN + "/anime/(\\d+)(?:/(\\d+))?/?$"),
            Pattern.compile("^/imomoe/view/(\\d+)\\.html$"),
            Pattern.compile("^/imomoe/player/(\\d+)-\\d+-(\\d+)\\.html$"),
            Pattern.compile("^/fcdm/show/(\\d+)\\.html$"),
            Pattern.compile("^/fcdm/play/(\\d+)-(\\d+)\\.html$"),
            Pattern.compile("^/x4jdm/vod/(\\d+)\\.html$"),
            Pattern.compile("^/x4jdm/play/(\\d+)-\\d+-(\\d+)\\.html$"),
            Pattern.compile("^/bimibimi/bangumi/bi/(\\d+)/?$"),
            Pattern.compile("^/bimibimi/bangumi/(\\d+)/play/\\d+/(\\d+)/?$"),
    };

    /** The anime a detail or episode link of any of this server's sites points at, or null. */
    Anime animeOf(String link) {
        int[] ref = ref(link);
        return ref == null ? null : find(ref[0]);
    }

    /** {anime id, episode (0 for a detail link)} of a link, or null. */
    static int[] ref(String link) {
        if (link == null) return null;
        String path = key(link);
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        for (Pattern p : DETAIL) {
            Matcher m = p.matcher(path);
            if (m.matches()) {
                int ep = m.groupCount() > 1 && m.group(2) != null ? Integer.parseInt(m.group(2)) : 0;
                return new int[]{Integer.parseInt(m.group(1)), ep};
            }
        }
        return null;
    }

    /** A link without scheme and host, so the same page matches whatever address reached it. */
    static String key(String link) {
        if (link == null) return "";
        Matcher m = Pattern.compile("^https?://[^/]*").matcher(link);
        String path = m.find() ? link.substring(m.end()) : link;
        return path.isEmpty() ? "/" : path;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String dec(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
