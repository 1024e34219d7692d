/*
 * Part of the stub server (stubs/server): a local stand-in for the app's backend and the sites it
 * scrapes, for runs and tests on this machine. Not part of the app.
 */
package info.privenix.dilidili.stubserver;

import info.privenix.dilidili.stubserver.Catalog.Anime;
import info.privenix.dilidili.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The app's backend: the JSON endpoints of the Retrofit services, with users, collections,
 * history, comments and uploads kept in memory. JSON keys are the entity field names.
 */
class Backend {
    static final int PAGE_SIZE = 10;

    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static class Upload {
        final String type;
        final byte[] data;

        Upload(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** A collection or history row of one user. */
    static class Row {
        String title, cover, url, playTitle, playUrl, createTime, updateTime;
    }

    static class CommentRec {
        long id;
        int uid;
        Integer replyUid;
        String content, createTime, title, link;
        boolean detail;
    }

    private final Catalog catalog;
    private final Map<Integer, Catalog.User> users = new LinkedHashMap<>();
    private final Map<Integer, List<Row>> collections = new LinkedHashMap<>();
    private final Map<Integer, List<Row>> history = new LinkedHashMap<>();
    private final List<CommentRec> comments = new ArrayList<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private int nextUid = 1;
    private long nextCommentId = 1;
    /** The last user who logged in or sent a uid: comment/manage carries none. */
    private Integer currentUid;
    private long lastStamp;

    Backend(Catalog catalog) {
        this.catalog = catalog;
        for (Catalog.User u : catalog.users) {
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, u.uid + 1);
        }
        List<CommentRec> seeded = new ArrayList<>();
        for (Catalog.SeedComment s : catalog.comments) {
            Anime a = catalog.find(s.anime);
            CommentRec c = new CommentRec();
            c.id = nextCommentId++;
            c.uid = s.uid;
            c.content = s.content;
            c.createTime = s.createTime;
            c.title = a.title;
            c.link = "/" + Catalog.OWN + "/anime/" + a.id + "/";
            c.detail = true;
            if (s.replyTo != null) c.replyUid = seeded.get(s.replyTo).uid;
            seeded.add(c);
        }
        comments.addAll(seeded);
    }

    synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    synchronized Object handle(Req r) {
        String path = r.path.replaceAll("^/+|/+$", "");
        String method = r.method;
        Integer uid = optUid(r);
        if (uid != null && users.containsKey(uid)) currentUid = uid;
        switch (method + " " + path) {
            // ---- home, browsing
            case "GET mobile/home": return home(r.base);
            case "GET mobile/schedule": return schedule(r.base);
            case "GET mobile/animeCategory": return categories(r.base);
            case "GET mobile/years": return catalog.years;
            case "GET mobile/animeList": return animeList(r.base, r.param("link"));
            case "GET mobile/animeDetail": return animeDetail(r.base, r.param("link"));
            case "GET mobile/animePlay": return animePlay(r.base, r.param("link"));
            case "GET recommend": return recommend(r.base);
            case "GET ranking": return ranking(r.base, r.param("type"));
            case "GET actor": return actor(r.base, r.param("link"));
            case "GET mobile/userContribution": return userContribution(r.base);
            case "GET mobile/userContributionMore": return contributionMore(r.base, r.param("link"));
            case "GET mobile/config": return config(r.base);
            case "POST play": return play(r);
            // ---- search
            case "GET search/rule": return rules(r.base);
            case "GET search": return search(r.base, r.param("key"), r.intParam("page", 0));
            // ---- account
            case "POST account/login": return login(r.param("email"), r.param("password"), r.base);
            case "POST account/register": return register(r.param("nickname"), r.param("email"), r.param("password"), r.base);
            case "POST account/retrievePassword": return retrieve(r.param("email"));
            case "GET account/vip": return userJson(user(r), r.base);
            case "POST account/nickname": return nickname(user(r), r.param("nickname"));
            case "POST account/avatar": return avatar(user(r), r.param("url"));
            case "POST account/sign": return sign(user(r), r.param("sign"));
            case "GET activatingMember":
                // The call carries neither a user nor a purchase token: nothing can be verified,
                // so no membership is granted here (account/vip stays as it was); the answer only
                // acknowledges the call the app makes after a paid purchase.
                return ok("ok");
            case "GET account/collect": return page(user(r), collections, r.param("lastUpdateTime"), false, r.base);
            case "POST account/collect": return collect(user(r), r.param("title"), r.param("cover"), r.param("url"));
            case "DELETE account/collect": return remove(user(r), collections, r.param("url"), false);
            case "GET account/isCollect": return isCollect(user(r), r.param("url"));
            case "GET account/history": return page(user(r), history, r.param("lastCreateTime"), true, r.base);
            case "POST account/history": return addHistory(user(r), r);
            case "DELETE account/history": return remove(user(r), history, r.param("playUrl"), true);
            // ---- comments
            case "GET comment": return comments(r.base, r.param("link"));
            case "POST comment": return postComment(r);
            case "POST comment/delete": return deleteComment(r.param("id"));
            case "GET comment/manage": return manage(r.base, r.param("type"));
            case "POST upload": return storeUpload(r);
            default: throw new HttpError(404, "接口不存在: " + method + " /" + path);
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return obj("code", 0, "msg", msg);
    }

    static String require(String value, String msg) {
        if (value == null || value.trim().isEmpty()) throw new HttpError(400, msg);
        return value.trim();
    }

    private Integer optUid(Req r) {
        String v = r.param("uid");
        if (v == null || v.isEmpty()) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "uid 无效");
        }
    }

    private Catalog.User user(Req r) {
        Integer uid = optUid(r);
        if (uid == null) throw new HttpError(401, "请先登录");
        Catalog.User u = users.get(uid);
        if (u == null) throw new HttpError(404, "用户不存在");
        return u;
    }

    /** A time string unique and increasing across this server, so time cursors never skip rows. */
    private String stamp() {
        long now = System.currentTimeMillis() / 1000 * 1000;
        if (now <= lastStamp) now = lastStamp + 1000;
        lastStamp = now;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
    }

    private static String abs(String base, String link) {
        return link != null && link.startsWith("/") ? base + link.substring(1) : link;
    }

    Map<String, Object> card(String base, Anime a) {
        Map<String, Object> m = obj("title", a.title, "link", Catalog.ownDetail(base, a.id),
                "img", Catalog.cover(base, a), "update", a.updateText());
        if (a.isContribution()) m.put("username", a.uploader);
        return m;
    }

    private List<Object> cards(String base, List<Anime> list) {
        return list.stream().map(a -> card(base, a)).collect(Collectors.toList());
    }

    private List<Object> banners(String base, List<Catalog.BannerDef> defs) {
        List<Object> out = new ArrayList<>();
        for (Catalog.BannerDef b : defs) {
            if (b.anime != null) {
                out.add(obj("title", b.title, "img", base + "img/banner/" + b.anime + ".png",
                        "link", Catalog.ownDetail(base, b.anime), "type", "ANIME"));
            } else {
                out.add(obj("title", b.title, "img", base + "img/banner/ad.png",
                        "link", b.link.replace("{base}", base), "type", b.type));
            }
        }
        return out;
    }

    // ---- home and browsing ---------------------------------------------------------------------

    private Object home(String base) {
        List<Object> latest = cards(base, catalog.contributions(null));
        return obj("banners", banners(base, catalog.banners),
                "weekUpdate", schedule(base),
                "recentlyUpdate", cards(base, catalog.list("new")),
                "latestContribution", latest.subList(0, Math.min(4, latest.size())),
                "latestContributionMoreLink", "/contribution/" + catalog.modules.get(0).key + "/",
                "editorRecommend", cards(base, catalog.ids(catalog.editorRecommend)),
                "jpAnimes", cards(base, catalog.list("jp")),
                "cnAnimes", cards(base, catalog.list("cn")),
                "usaAnimes", cards(base, catalog.list("us")),
                "movieAnimes", cards(base, catalog.list("movie")));
    }

    /** Seven lists, Monday first; an entry is new on the weekday it airs. */
    private List<List<Object>> schedule(String base) {
        int today = LocalDate.now().getDayOfWeek().getValue();
        List<List<Object>> week = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            List<Object> list = new ArrayList<>();
            for (Anime a : catalog.shows()) {
                if (a.finished || a.weekday != day) continue;
                list.add(obj("title", a.title, "link", Catalog.ownDetail(base, a.id), "cover", Catalog.cover(base, a),
                        "chapter", "第" + a.episodes + "集", "new", day == today));
            }
            week.add(list);
        }
        return week;
    }

    private Object categories(String base) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Category c : catalog.categories) {
            Anime first = catalog.shows().stream().filter(a -> a.tags.contains(c.name)).findFirst().orElse(null);
            out.add(obj("name", c.name, "link", "/category/" + c.slug + "/",
                    "img", first == null ? base + "img/category/" + c.slug + ".png" : Catalog.cover(base, first)));
        }
        return out;
    }

    private static final Pattern CATEGORY = Pattern.compile("^/category/([^/]+)/?$");
    private static final Pattern YEAR = Pattern.compile("^/anime/(\\d{4})/?(\\d{2})?/?$");

    private Object animeList(String base, String link) {
        String k = Catalog.key(require(link, "缺少 link"));
        Matcher m = CATEGORY.matcher(k);
        if (m.matches()) {
            Catalog.Category cat = catalog.categories.stream().filter(c -> c.slug.equals(m.group(1)))
                    .findFirst().orElseThrow(() -> new HttpError(404, "分类不存在"));
            return cards(base, catalog.shows().stream().filter(a -> a.tags.contains(cat.name)).collect(Collectors.toList()));
        }
        Matcher y = YEAR.matcher(k);
        if (y.matches()) {
            int year = Integer.parseInt(y.group(1));
            Integer month = y.group(2) == null ? null : Integer.parseInt(y.group(2));
            return cards(base, catalog.shows().stream().filter(a -> a.year == year
                    && (month == null || (a.month >= month && a.month < month + 3))).collect(Collectors.toList()));
        }
        if (k.matches("^/anime/older/?$")) {
            int min = catalog.years.stream().filter(v -> v.link.matches("\\d{4}"))
                    .mapToInt(v -> Integer.parseInt(v.link)).min().orElse(0);
            return cards(base, catalog.shows().stream().filter(a -> a.year < min).collect(Collectors.toList()));
        }
        throw new HttpError(404, "未知的分类: " + link);
    }

    private Anime animeOf(String link) {
        Anime a = catalog.animeOf(require(link, "缺少 link"));
        if (a == null) throw new HttpError(404, "未找到该动画");
        return a;
    }

    private Object animeDetail(String base, String link) {
        Anime a = animeOf(link);
        List<Object> episodes = new ArrayList<>();
        for (int ep = 1; ep <= a.episodes; ep++) {
            episodes.add(obj("name", a.episodeName(ep), "link", Catalog.ownEpisode(base, a.id, ep)));
        }
        List<Object> seasons = new ArrayList<>();
        if (a.series != null) {
            for (Anime s : catalog.anime) {
                if (a.series.equals(s.series)) seasons.add(obj("name", s.season, "link", Catalog.ownDetail(base, s.id)));
            }
        }
        return obj("title", a.title, "cover", Catalog.cover(base, a), "area", "地区：" + a.area,
                "years", "年代：" + a.yearText(), "tags", "类型：" + a.tagText(), "views", String.valueOf(a.views),
                "intro", a.intro, "bbsId", "anime-" + a.id, "episode", episodes, "seasons", seasons);
    }

    private Object animePlay(String base, String link) {
        int[] ref = Catalog.ref(require(link, "缺少 link"));
        Anime a = ref == null ? null : catalog.find(ref[0]);
        if (a == null) throw new HttpError(404, "未找到该剧集");
        int ep = Math.max(1, ref[1]);
        if (ep > a.episodes) throw new HttpError(404, "未找到该剧集");
        List<Object> episodes = new ArrayList<>();
        for (int i = 1; i <= a.episodes; i++) {
            episodes.add(obj("name", a.episodeName(i), "link", Catalog.ownEpisode(base, a.id, i), "select", i == ep));
        }
        List<String> lines = List.of(Catalog.embed(base, a.id, ep, 1), Catalog.embed(base, a.id, ep, 2));
        return obj("title", a.title, "cover", Catalog.cover(base, a), "desc", a.intro,
                "updateTime", a.episodeDate(ep).toString(), "views", String.valueOf(a.views),
                "link", Catalog.ownEpisode(base, a.id, ep), "animeLink", Catalog.ownDetail(base, a.id),
                "playLink", lines.get(0), "oPlayAddress", Catalog.video(base, a.id, ep, 1),
                "bbsId", "anime-" + a.id + "-" + ep, "lines", lines, "episode", episodes);
    }

    private Object play(Req r) {
        Anime a = catalog.animeOf(r.param("url"));
        if (a != null) a.views++;
        return ok("ok");
    }

    private Object recommend(String base) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Plate p : catalog.recommend) {
            out.add(obj("name", p.name, "desc", p.desc, "animes", cards(base, catalog.ids(p.anime))));
        }
        return out;
    }

    private long collectCount(Anime a) {
        long n = a.collects;
        for (List<Row> rows : collections.values()) {
            for (Row row : rows) {
                Anime c = catalog.animeOf(row.url);
                if (c != null && c.id == a.id) n++;
            }
        }
        return n;
    }

    private Object ranking(String base, String type) {
        List<Integer> ids = catalog.rankings.get(require(type, "缺少 type"));
        if (ids == null) throw new HttpError(404, "未知的排行: " + type);
        boolean byCollect = "COLLECTION".equals(type);
        return catalog.ids(ids).stream()
                .map(a -> new Object[]{a, byCollect ? collectCount(a) : a.views})
                .sorted(Comparator.comparingLong((Object[] o) -> (Long) o[1]).reversed())
                .limit(20)
                .map(o -> {
                    Anime a = (Anime) o[0];
                    return obj("title", a.title, "cover", Catalog.cover(base, a), "url", Catalog.ownDetail(base, a.id),
                            "count", o[1], "status", a.updateText());
                })
                .collect(Collectors.toList());
    }

    private Map<String, Object> searchItem(String base, Anime a) {
        String intro = a.intro.length() > 40 ? a.intro.substring(0, 40) + "…" : a.intro;
        return obj("title", a.title, "link", Catalog.ownDetail(base, a.id), "cover", Catalog.cover(base, a),
                "description", intro, "status", a.updateText(), "tags", a.tagText());
    }

    private static final Pattern PERSON = Pattern.compile("^/" + Catalog.OWN + "/(cast|staff)/([^/]+)/?$");

    private Object actor(String base, String link) {
        Matcher m = PERSON.matcher(Catalog.key(require(link, "缺少 link")));
        if (!m.matches()) throw new HttpError(404, "未找到该人物");
        String name = Catalog.dec(m.group(2));
        boolean cast = m.group(1).equals("cast");
        List<Object> out = new ArrayList<>();
        for (Anime a : catalog.shows()) {
            if ((cast ? a.cast : a.staff).contains(name)) out.add(searchItem(base, a));
        }
        if (out.isEmpty()) throw new HttpError(404, "未找到该人物");
        return out;
    }

    private Object search(String base, String key, int page) {
        String k = key == null ? "" : key.trim().toLowerCase();
        List<Object> all = new ArrayList<>();
        if (!k.isEmpty()) {
            Map<String, String[]> people = new LinkedHashMap<>();
            for (Anime a : catalog.shows()) {
                for (String n : a.cast) if (n.toLowerCase().contains(k)) people.putIfAbsent("cast/" + n, new String[]{"cast", n});
                for (String n : a.staff) if (n.toLowerCase().contains(k)) people.putIfAbsent("staff/" + n, new String[]{"staff", n});
            }
            for (String[] person : people.values()) {
                List<String> works = catalog.shows().stream()
                        .filter(a -> (person[0].equals("cast") ? a.cast : a.staff).contains(person[1]))
                        .map(a -> a.title).collect(Collectors.toList());
                all.add(obj("title", person[1], "link", Catalog.person(base, person[0], person[1]),
                        "cover", base + "img/person/" + Catalog.enc(person[1]) + ".png",
                        "description", "参与作品：" + String.join("、", works),
                        "status", person[0].equals("cast") ? "声优" : "监督", "tags", works.size() + "部作品"));
            }
        }
        for (Anime a : catalog.search(key)) all.add(searchItem(base, a));
        return paged(all, page);
    }

    private static Map<String, Object> paged(List<?> all, int page) {
        int from = Math.max(0, page) * PAGE_SIZE;
        List<?> results = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
        return obj("results", results, "hasMore", from + PAGE_SIZE < all.size());
    }

    private Object userContribution(String base) {
        List<Object> modules = new ArrayList<>();
        for (Catalog.Module mod : catalog.modules) {
            modules.add(obj("name", mod.name, "link", "/contribution/" + mod.key + "/",
                    "items", cards(base, catalog.contributions(mod.key))));
        }
        return obj("banners", banners(base, catalog.contributionBanners), "modules", modules);
    }

    private Object contributionMore(String base, String link) {
        Matcher m = Pattern.compile("^/contribution/([^/]+)/?$").matcher(Catalog.key(require(link, "缺少 link")));
        if (!m.matches() || catalog.modules.stream().noneMatch(x -> x.key.equals(m.group(1))))
            throw new HttpError(404, "未知的投稿分区");
        return cards(base, catalog.contributions(m.group(1)));
    }

    private Object config(String base) {
        Catalog.Config c = catalog.config;
        Catalog.Update u = c.update;
        List<String> hosts = new ArrayList<>();
        for (String site : Sites.HOSTS) hosts.add(base + site);
        return obj("hosts", hosts, "zhikouling", c.zhikouling, "searchCode", c.searchCode, "price", c.price,
                "canPay", c.canPay, "searchFilter", c.searchFilter,
                "updateInfo", obj("versionCode", u.versionCode, "versionName", u.versionName,
                        "updateDescription", u.updateDescription, "force", u.force,
                        "downloadUrl", u.downloadUrl.replace("{base}", base)));
    }

    // ---- search rules --------------------------------------------------------------------------

    private Object rules(String base) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Rule rule : catalog.searchRules) {
            out.add(obj("type", rule.type, "name", rule.name, "host", rule.host.replace("{base}", base), "api", rule.api));
        }
        return out;
    }

    // ---- account -------------------------------------------------------------------------------

    private Map<String, Object> userJson(Catalog.User u, String base) {
        return obj("uid", u.uid, "nickname", u.nickname, "email", u.email,
                "avatar", u.avatar != null ? u.avatar : base + "img/avatar/" + u.uid + ".png",
                "sign", u.sign == null ? "" : u.sign, "vip", false);
    }

    private Object login(String email, String password, String base) {
        require(email, "请输入邮箱");
        require(password, "请输入密码");
        for (Catalog.User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim()) && u.password.equals(password)) {
                currentUid = u.uid;
                return userJson(u, base);
            }
        }
        throw new HttpError(400, "邮箱或密码错误");
    }

    private Object register(String nickname, String email, String password, String base) {
        Catalog.User u = new Catalog.User();
        u.nickname = require(nickname, "请输入昵称");
        u.email = require(email, "请输入邮箱");
        u.password = require(password, "请输入密码");
        if (!u.email.contains("@")) throw new HttpError(400, "邮箱格式不正确");
        for (Catalog.User other : users.values()) {
            if (other.email.equalsIgnoreCase(u.email)) throw new HttpError(400, "该邮箱已注册");
        }
        u.uid = nextUid++;
        u.sign = "";
        users.put(u.uid, u);
        currentUid = u.uid;
        return userJson(u, base);
    }

    private Object retrieve(String email) {
        String address = require(email, "请输入邮箱");
        if (users.values().stream().noneMatch(u -> u.email.equalsIgnoreCase(address))) throw new HttpError(404, "该邮箱未注册");
        // Only checks that the address is registered; the message announces a reset mail that this
        // stub never sends, and the password stays unchanged.
        return ok("重置密码邮件已发送至 " + address);
    }

    private Object nickname(Catalog.User u, String nickname) {
        u.nickname = require(nickname, "昵称不能为空");
        return ok("修改成功");
    }

    private Object avatar(Catalog.User u, String url) {
        u.avatar = require(url, "缺少头像地址");
        return ok("修改成功");
    }

    private Object sign(Catalog.User u, String sign) {
        u.sign = sign == null ? "" : sign;
        return ok("修改成功");
    }

    // ---- collections and history ---------------------------------------------------------------

    private static Row find(List<Row> rows, String url, boolean byPlay) {
        String k = Catalog.key(url);
        for (Row row : rows) {
            if (Catalog.key(row.url).equals(k) || (byPlay && row.playUrl != null && Catalog.key(row.playUrl).equals(k)))
                return row;
        }
        return null;
    }

    private Object collect(Catalog.User u, String title, String cover, String url) {
        List<Row> rows = collections.computeIfAbsent(u.uid, x -> new ArrayList<>());
        Row row = find(rows, require(url, "缺少 url"), false);
        if (row == null) {
            row = new Row();
            row.url = url;
            row.createTime = stamp();
            row.updateTime = row.createTime;
            rows.add(row);
        } else {
            row.updateTime = stamp();
        }
        row.title = title;
        row.cover = cover;
        return ok("收藏成功");
    }

    private Object isCollect(Catalog.User u, String url) {
        List<Row> rows = collections.getOrDefault(u.uid, List.of());
        return obj("collect", find(rows, require(url, "缺少 url"), false) != null);
    }

    private Object addHistory(Catalog.User u, Req r) {
        String url = r.param("url"), playUrl = require(r.param("playUrl"), "缺少 playUrl");
        if (url == null || url.isEmpty()) url = playUrl;
        List<Row> rows = history.computeIfAbsent(u.uid, x -> new ArrayList<>());
        Row row = find(rows, url, false);
        if (row == null) {
            row = new Row();
            row.url = url;
            rows.add(row);
        }
        row.title = r.param("title");
        row.cover = r.param("cover");
        row.playTitle = r.param("playTitle");
        row.playUrl = playUrl;
        row.createTime = stamp();
        row.updateTime = row.createTime;
        return ok("ok");
    }

    private Object remove(Catalog.User u, Map<Integer, List<Row>> table, String url, boolean byPlay) {
        List<Row> rows = table.getOrDefault(u.uid, new ArrayList<>());
        Row row = find(rows, require(url, "缺少 url"), byPlay);
        if (row == null) throw new HttpError(404, "记录不存在");
        rows.remove(row);
        return ok("删除成功");
    }

    /** One page, newest first, of the rows older than the cursor (updateTime, or createTime for history). */
    private Object page(Catalog.User u, Map<Integer, List<Row>> table, String cursor, boolean byCreate, String base) {
        List<Row> rows = new ArrayList<>(table.getOrDefault(u.uid, List.of()));
        rows.sort(Comparator.comparing((Row x) -> byCreate ? x.createTime : x.updateTime).reversed());
        List<Object> out = new ArrayList<>();
        boolean more = false;
        for (Row row : rows) {
            String time = byCreate ? row.createTime : row.updateTime;
            if (cursor != null && !cursor.isEmpty() && time.compareTo(cursor) >= 0) continue;
            if (out.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            Row played = byCreate ? row : find(history.getOrDefault(u.uid, List.of()), row.url, false);
            Anime a = catalog.animeOf(row.url);
            out.add(obj("title", row.title, "cover", row.cover, "url", row.url,
                    "latestPlayTitle", played == null ? null : played.playTitle,
                    "latestPlayUrl", played == null ? null : played.playUrl,
                    "update", a == null ? null : String.valueOf(a.episodes),
                    "createTime", row.createTime, "updateTime", row.updateTime));
        }
        return obj("results", out, "hasMore", more);
    }

    // ---- comments ------------------------------------------------------------------------------

    private Map<String, Object> commentJson(String base, CommentRec c) {
        Catalog.User u = users.get(c.uid);
        Catalog.User to = c.replyUid == null ? null : users.get(c.replyUid);
        return obj("id", c.id, "uid", c.uid,
                "nickname", u == null ? "匿名" : u.nickname,
                "avatar", u == null ? null : userJson(u, base).get("avatar"),
                "content", c.content, "createTime", c.createTime,
                "replyUid", c.replyUid, "replyNickname", to == null ? null : to.nickname,
                "title", c.title, "link", abs(base, c.link), "detail", c.detail);
    }

    private List<Object> newest(String base, java.util.function.Predicate<CommentRec> filter) {
        List<Object> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (filter.test(comments.get(i))) out.add(commentJson(base, comments.get(i)));
        }
        return out;
    }

    private Object comments(String base, String link) {
        String k = Catalog.key(require(link, "缺少 link"));
        return newest(base, c -> Catalog.key(c.link).equals(k));
    }

    private Object postComment(Req r) {
        Catalog.User u = user(r);
        CommentRec c = new CommentRec();
        c.id = nextCommentId++;
        c.uid = u.uid;
        c.link = require(r.param("link"), "缺少 link");
        c.content = require(r.param("content"), "评论内容不能为空");
        c.detail = Boolean.parseBoolean(r.param("isDetail"));
        String replyId = r.param("replyId");
        if (replyId != null && !replyId.isEmpty()) {
            CommentRec target = comments.stream().filter(x -> String.valueOf(x.id).equals(replyId.trim())).findFirst()
                    .orElseThrow(() -> new HttpError(404, "回复的评论不存在"));
            c.replyUid = target.uid;
        } else if (r.param("replyUid") != null && !r.param("replyUid").isEmpty()) {
            c.replyUid = Integer.valueOf(r.param("replyUid").trim());
        }
        String title = r.param("title");
        Anime a = catalog.animeOf(c.link);
        c.title = title != null && !title.isEmpty() ? title : a != null ? a.title : "";
        c.createTime = stamp();
        comments.add(c);
        return ok("评论成功");
    }

    private Object deleteComment(String id) {
        String commentId = require(id, "缺少 id");
        boolean removed = comments.removeIf(c -> String.valueOf(c.id).equals(commentId.trim()));
        if (!removed) throw new HttpError(404, "评论不存在");
        return ok("删除成功");
    }

    private Object manage(String base, String type) {
        String kind = require(type, "缺少 type");
        if (kind.equals("ALL")) return newest(base, c -> true);
        Integer who = currentUid;
        if (who == null) throw new HttpError(401, "请先登录");
        if (kind.equals("SELF")) return newest(base, c -> c.uid == who);
        if (kind.equals("REPLY")) return newest(base, c -> who.equals(c.replyUid));
        throw new HttpError(400, "未知的类型: " + type);
    }

    // ---- uploads -------------------------------------------------------------------------------

    /** Stores the first file part of a multipart body and answers its address on this server. */
    private Object storeUpload(Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType);
        if (!r.contentType.startsWith("multipart/") || !m.find()) throw new HttpError(400, "需要 multipart 请求");
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + m.group(1);
        int start = text.indexOf(delimiter);
        int headerEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        if (headerEnd < 0) throw new HttpError(400, "没有上传文件");
        String headers = text.substring(start + delimiter.length(), headerEnd).toLowerCase();
        int end = text.indexOf("\r\n" + delimiter, headerEnd + 4);
        if (end < 0) throw new HttpError(400, "上传内容不完整");
        byte[] data = new byte[end - headerEnd - 4];
        System.arraycopy(r.body, headerEnd + 4, data, 0, data.length);
        if (data.length == 0) throw new HttpError(400, "文件为空");
        Matcher type = Pattern.compile("content-type:\\s*([^\\r\\n;]+)").matcher(headers);
        String name = (uploads.size() + 1) + "-" + Long.toHexString(System.nanoTime());
        uploads.put(name, new Upload(type.find() ? type.group(1).trim() : "image/png", data));
        return obj("code", "success", "msg", "上传成功", "data", obj("url", r.base + "uploads/" + name));
    }
}
