/*
 * Part of the stub server (stubs/server): a local stand-in for the app's backend and the sites it
 * scrapes, for runs and tests on this machine. Not part of the app.
 */
package info.privenix.dilidili.stubserver;

import info.privenix.dilidili.stubserver.Catalog.Anime;
import info.privenix.dilidili.stubserver.StubServer.Req;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTML sites the app scrapes, each under its own path prefix, in the shapes its Jsoup
 * parsers read. Links inside the pages are relative to the site prefix (the app prepends its
 * configured site address), covers are absolute.
 */
class Sites {
    /** The config hosts list, in the order AppConfigCache.applyHosts assigns them. */
    static final String[] HOSTS = {"imomoe", "fcdm", "x4jdm", "bimibimi", "dmhy", "dmhy-mirror"};
    static final int LIST_PAGE_SIZE = 4;
    static final int SEARCH_PAGE_SIZE = 4;
    static final int TORRENT_PAGE_SIZE = 10;

    private final Catalog catalog;

    Sites(Catalog catalog) {
        this.catalog = catalog;
    }

    static String siteOf(String path) {
        String[] order = {"dmhy-mirror", "dmhy", "imomoe", "fcdm", "x4jdm", "bimibimi", Catalog.OWN};
        for (String s : order) {
            if (path.equals("/" + s) || path.startsWith("/" + s + "/")) return s;
        }
        return null;
    }

    boolean exists(int id, int ep) {
        Anime a = catalog.find(id);
        return a != null && ep >= 1 && ep <= a.episodes;
    }

    private Anime anime(String id, String ep) {
        Anime a = catalog.find(Integer.parseInt(id));
        if (a == null || (ep != null && !exists(a.id, Integer.parseInt(ep)))) return null;
        return a;
    }

    /** The page of a site, or null for an unknown address. */
    String page(String site, Req r) {
        String rest = r.path.substring(site.length() + 1);
        switch (site) {
            case "imomoe": return imomoe(rest, r);
            case "fcdm": return fcdm(rest, r);
            case "x4jdm": return x4jdm(rest, r);
            case "bimibimi": return bimibimi(rest, r);
            case "dmhy": return dmhy(rest, r);
            case "dmhy-mirror": return rest.equals("/search.php") ? mirror(r) : null;
            default: return own(rest, r.base);
        }
    }

    // ---- shared bits ---------------------------------------------------------------------------

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String doc(String title, String charset, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"" + charset + "\"><title>" + esc(title)
                + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }

    private static String utf8(String title, String body) {
        return doc(title, "utf-8", body);
    }

    private static <T> String each(List<T> list, Function<T, String> f) {
        StringBuilder sb = new StringBuilder();
        for (T t : list) sb.append(f.apply(t)).append('\n');
        return sb.toString();
    }

    private static <T> List<T> slice(List<T> list, int page, int size) {
        int from = (page - 1) * size;
        if (from >= list.size() || from < 0) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    private static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.matches() ? m : null;
    }

    private static List<Integer> episodes(Anime a) {
        List<Integer> eps = new ArrayList<>();
        for (int i = 1; i <= a.episodes; i++) eps.add(i);
        return eps;
    }

    /** The page that holds the video element, reached through the sites' iframes and the backend's lines. */
    String embed(Req r) {
        Matcher m = match("^/embed/(\\d+)-(\\d+)\\.html$", r.path);
        if (m == null) return r.path.equals("/embed/ad.html") ? utf8("广告", "<div class=\"ad\">广告位招租</div>") : null;
        Anime a = anime(m.group(1), m.group(2));
        if (a == null) return null;
        int ep = Integer.parseInt(m.group(2)), line = num(r.query.get("line"), 1);
        return utf8(a.title + " " + a.episodeName(ep), "<div class=\"player\"><video src=\""
                + Catalog.video(r.base, a.id, ep, line) + "\" controls autoplay style=\"width:100%\"></video></div>");
    }

    String ad(Req r) {
        return utf8("活动", "<h1>活动页面</h1><p>" + esc(r.path) + "</p>");
    }

    /** {anime id, episode} of a /video/ID-EP.mp4 address. */
    static int[] videoRef(String path) {
        Matcher m = match("^/video/(\\d+)-(\\d+)\\.mp4$", path);
        return m == null ? null : new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    /**
     * A tiny MP4 header: an ftyp box, a moov box holding an mvhd box (version 0, timescale 1000,
     * duration the catalog's episode length) and a free box naming the episode.
     */
    byte[] mp4(int id, int ep) {
        byte[] tag = ("stub " + id + "-" + ep).getBytes(StandardCharsets.US_ASCII);
        ByteBuffer out = ByteBuffer.allocate(20 + 116 + 8 + tag.length);
        out.put(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        // The moov box holds only an mvhd and no trak boxes, and the file has no mdat box. It
        // therefore declares a duration but carries no tracks or media samples, unlike a playable
        // MP4 under ISO base media rules.
        out.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd"));
        out.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(catalog.episodeMinutes * 60_000);
        out.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            out.putInt(m);
        }
        out.put(new byte[24]).putInt(2);
        out.putInt(8 + tag.length).put(ascii("free")).put(tag);
        return out.array();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    // ---- imomoe shape (GB18030) ----------------------------------------------------------------

    private static String gb(String title, String body) {
        return doc(title, "gb18030", body);
    }

    private String amGallery(String base, List<Anime> list) {
        return "<ul class=\"am-gallery\">\n" + each(list, a -> "<li><div class=\"am-gallery-item\"><a href=\"/view/" + a.id
                + ".html\"><img data-original=\"" + Catalog.cover(base, a) + "\" alt=\"" + esc(a.title) + "\"/><h3>"
                + esc(a.title) + "</h3><div class=\"am-gallery-desc\">" + esc(a.updateText()) + "</div></a></div></li>")
                + "</ul>";
    }

    private String imomoe(String rest, Req r) {
        String base = r.base;
        Matcher m;
        if (rest.isEmpty() || rest.equals("/")) {
            StringBuilder sb = new StringBuilder("<div id=\"mobile-index\">\n<div class=\"am-slider\"><ul class=\"am-slides\">\n");
            for (Catalog.BannerDef b : catalog.banners) {
                if (b.anime == null) continue;
                sb.append("<li><a href=\"").append(base).append("imomoe/view/").append(b.anime).append(".html\"><img src=\"")
                        .append(base).append("img/banner/").append(b.anime).append(".png\"/><div class=\"am-slider-desc\">")
                        .append(esc(b.title)).append("</div></a></li>\n");
            }
            sb.append("</ul></div>\n");
            for (String key : Catalog.LISTS.keySet()) {
                List<Anime> list = catalog.list(key);
                sb.append("<div class=\"am-titlebar\"><h2 class=\"am-titlebar-title\">").append(Catalog.LISTS.get(key))
                        .append("</h2><nav class=\"am-titlebar-nav\"><a href=\"/list/").append(key)
                        .append(".html\">更多 &raquo;</a></nav></div>\n")
                        .append(amGallery(base, list.subList(0, Math.min(12, list.size())))).append('\n');
            }
            return gb("樱花动漫", sb.append("</div>").toString());
        }
        if ((m = match("^/view/(\\d+)\\.html$", rest)) != null) {
            Anime a = anime(m.group(1), null);
            if (a == null) return null;
            StringBuilder sb = new StringBuilder("<div class=\"am-intro\">\n<div class=\"am-intro-left\"><img src=\"")
                    .append(Catalog.cover(base, a)).append("\" alt=\"").append(esc(a.title)).append("\"/></div>\n")
                    .append("<div class=\"am-intro-right\"><p>").append(esc(a.title)).append("</p><p>类型：</p><p>")
                    .append(esc(a.tagText())).append("</p><p>年代：").append(a.yearText()).append("</p><p>地区：")
                    .append(esc(a.area)).append("</p><p>").append(esc(a.updateText())).append("</p></div>\n</div>\n")
                    .append("<article><p>").append(esc(a.intro)).append("</p></article>\n")
                    .append("<div class=\"am-tabs\"><ul class=\"am-tabs-nav\"><li>线路1</li><li>线路2</li></ul>\n");
            for (int line = 0; line < 2; line++) sb.append(mvlist(a, line));
            return gb(a.title, sb.append("</div>").toString());
        }
        if ((m = match("^/player/(\\d+)-(\\d+)-(\\d+)\\.html$", rest)) != null) {
            Anime a = anime(m.group(1), m.group(3));
            int line = Integer.parseInt(m.group(2));
            if (a == null || line > 1) return null;
            int ep = Integer.parseInt(m.group(3));
            return gb(a.title + " " + a.episodeName(ep), "<div class=\"title\"><h1>" + esc(a.title) + "</h1><span>"
                    + esc(a.episodeName(ep)) + "</span></div>\n<div class=\"player\"><iframe src=\""
                    + Catalog.embed(base, a.id, ep, line + 1) + "\" width=\"100%\" height=\"240\" frameborder=\"0\"></iframe></div>\n"
                    + mvlist(a, 0) + mvlist(a, 1));
        }
        if ((m = match("^/list/([a-z]+)(?:_(\\d+))?\\.html$", rest)) != null) {
            List<Anime> list = catalog.list(m.group(1));
            if (list == null) return null;
            int page = num(m.group(2), 1), last = pages(list.size(), LIST_PAGE_SIZE);
            if (page > last) return null;
            String first = "/list/" + m.group(1) + ".html";
            Function<Integer, String> at = p -> p == 1 ? first : first.replace(".html", "_" + p + ".html");
            return gb(Catalog.LISTS.get(m.group(1)), amGallery(base, slice(list, page, LIST_PAGE_SIZE))
                    + "\n<ul class=\"am-pagination\"><li class=\"am-pagination-prev\"><a href=\"" + at.apply(Math.max(1, page - 1))
                    + "\">上一页</a></li><li class=\"am-pagination-next\"><a href=\"" + at.apply(Math.min(last, page + 1))
                    + "\">下一页</a></li><li class=\"am-pagination-last\"><a href=\"" + at.apply(last) + "\">尾页</a></li></ul>");
        }
        if (rest.equals("/search.asp")) {
            String word = r.query.getOrDefault("searchword", "");
            List<Anime> found = catalog.search(word);
            int page = Math.max(1, num(r.query.get("page"), 1)), last = pages(found.size(), SEARCH_PAGE_SIZE);
            String next = page < last ? "<a href=\"/imomoe/search.asp?searchtype=-1&amp;page=" + (page + 1)
                    + "&amp;searchword=" + URLEncoder.encode(word, StubServer.GB18030) + "\">下一页</a>" : "<span>下一页</span>";
            String items = each(slice(found, page, SEARCH_PAGE_SIZE), a -> "<div class=\"am-gallery-item\"><a href=\"/view/" + a.id
                    + ".html\"><img data-original=\"" + Catalog.cover(base, a) + "\"/><h3>" + esc(a.title)
                    + "</h3><div class=\"am-gallery-desc\">" + esc(a.updateText() + " " + a.tagText()) + "</div></a></div>");
            return gb("搜索 " + word, "<div class=\"am-search\">" + items + "</div>\n<ul class=\"am-pagination\">"
                    + "<li class=\"am-pagination-next\">" + next + "</li></ul>");
        }
        return null;
    }

    private String mvlist(Anime a, int line) {
        return "<div class=\"am-tab-panel\"><ul class=\"mvlist\">" + each(episodes(a), ep -> "<li><a href=\"/player/"
                + a.id + "-" + line + "-" + ep + ".html\">" + esc(a.episodeName(ep)) + "</a></li>") + "</ul></div>\n";
    }

    // ---- fcdm shape ----------------------------------------------------------------------------

    private String fcdm(String rest, Req r) {
        String base = r.base;
        Matcher m;
        if ((m = match("^/show/(\\d+)\\.html$", rest)) != null) {
            Anime a = anime(m.group(1), null);
            if (a == null) return null;
            return utf8(a.title, "<div class=\"show\"><img src=\"" + Catalog.cover(base, a) + "\" alt=\"" + esc(a.title)
                    + "\"/><h1>" + esc(a.title) + "</h1><p>状态：" + esc(a.updateText()) + "</p><p>地区：" + esc(a.area)
                    + "</p><p>年代：" + a.yearText() + "</p><p>类型：" + esc(a.tagText()) + "</p></div>\n<div class=\"info\">"
                    + esc(a.intro) + "</div>\n" + playlists(a));
        }
        if ((m = match("^/play/(\\d+)-(\\d+)\\.html$", rest)) != null) {
            Anime a = anime(m.group(1), m.group(2));
            if (a == null) return null;
            int ep = Integer.parseInt(m.group(2));
            return utf8(a.title, "<div class=\"tit\">" + esc(a.title) + "</div>\n<div class=\"playbo\"></div>\n"
                    + "<div class=\"player\"><iframe src=\"" + Catalog.embed(base, a.id, ep, 1)
                    + "\" width=\"100%\" height=\"240\" frameborder=\"0\"></iframe></div>\n" + playlists(a));
        }
        if ((m = match("^/search/(.+)$", rest)) != null) {
            return utf8("搜索 " + m.group(1), lpic(base, catalog.search(m.group(1))));
        }
        return null;
    }

    private String playlists(Anime a) {
        return "<div class=\"plist\"><div id=\"playlists\"><ul>" + each(episodes(a), ep -> "<li><a href=\"/play/" + a.id
                + "-" + ep + ".html\">" + esc(a.episodeName(ep)) + "</a></li>") + "</ul></div></div>";
    }

    private String lpic(String base, List<Anime> list) {
        return "<div class=\"lpic\"><ul>\n" + each(list, a -> "<li><a href=\"/show/" + a.id + ".html\"><img src=\""
                + Catalog.cover(base, a) + "\" alt=\"" + esc(a.title) + "\"/></a><h2><a href=\"/show/" + a.id + ".html\">"
                + esc(a.title) + "</a></h2><p>" + esc(a.updateText()) + "</p><p>" + esc(a.tagText()) + "</p></li>") + "</ul></div>";
    }

    // ---- x4jdm shape ---------------------------------------------------------------------------

    private String tabImg(String base, List<Anime> list, String cls) {
        return "<ul class=\"" + cls + "\">\n" + each(list, a -> "<li><a href=\"/vod/" + a.id + ".html\" title=\""
                + esc(a.title) + "\"><img data-original=\"" + Catalog.cover(base, a) + "\"/><label class=\"title\">"
                + esc(a.updateText()) + "</label></a></li>") + "</ul>";
    }

    private String x4jdm(String rest, Req r) {
        String base = r.base;
        Matcher m;
        if (rest.isEmpty() || rest.equals("/")) {
            StringBuilder sb = new StringBuilder("<section class=\"focusBanner\">\n<ul class=\"focusList\">\n");
            for (Catalog.BannerDef b : catalog.banners) {
                if (b.anime == null) continue;
                sb.append("<li><a href=\"/vod/").append(b.anime).append(".html\"><img data-src=\"").append(base)
                        .append("img/banner/").append(b.anime).append(".png\"/><em>[").append(esc(b.title)).append("]</em></a></li>\n");
            }
            sb.append("</ul>\n<div class=\"main\"><div class=\"hd\"><h2>最近更新</h2></div><div class=\"all_tab\">")
                    .append(tabImg(base, catalog.list("new"), "list_new")).append("</div></div>\n");
            for (String key : new String[]{"jp", "cn", "us", "movie"}) {
                sb.append("<div class=\"main\"><div class=\"modo_title\"><h2>").append(Catalog.LISTS.get(key))
                        .append("</h2><a href=\"/list/").append(key).append("/\">更多</a></div><div class=\"all_tab\">")
                        .append(tabImg(base, catalog.list(key), "list_tab")).append("</div></div>\n");
            }
            return utf8("新世界动漫", sb.append("</section>").toString());
        }
        if ((m = match("^/vod/(\\d+)\\.html$", rest)) != null) {
            Anime a = anime(m.group(1), null);
            if (a == null) return null;
            String notice = a.finished ? "" : "<div class=\"tbmov-notice\">每周" + "一二三四五六日".charAt(a.weekday - 1) + "更新</div>\n";
            StringBuilder sb = new StringBuilder("<div class=\"main\"><div class=\"nav\">首页 &gt; ").append(esc(a.area))
                    .append("</div></div>\n<div class=\"main\"><div class=\"vod-img\"><img data-original=\"")
                    .append(Catalog.cover(base, a)).append("\"/></div><div class=\"vod-n-l\"><h1>").append(esc(a.title))
                    .append("</h1><p>状态：").append(esc(a.updateText())).append("</p><p>类型：").append(esc(a.tagText()))
                    .append("</p><p>主演：").append(esc(String.join(" ", a.cast))).append("</p><p>地区：").append(esc(a.area))
                    .append("</p><p>年份：").append(a.year).append("</p></div></div>\n").append(notice)
                    .append("<div class=\"vod_content\">").append(esc(a.intro)).append("</div>\n");
            for (int line = 0; line < 2; line++) sb.append(playBox(a, line));
            return utf8(a.title, sb.toString());
        }
        if ((m = match("^/play/(\\d+)-(\\d+)-(\\d+)\\.html$", rest)) != null) {
            Anime a = anime(m.group(1), m.group(3));
            int line = Integer.parseInt(m.group(2));
            if (a == null || line > 1) return null;
            int ep = Integer.parseInt(m.group(3));
            return utf8(a.title, "<h2 id=\"header2\">" + esc(a.title) + "</h2><span>" + esc(a.episodeName(ep)) + "</span>\n"
                    + "<div class=\"player\"><video src=\"" + Catalog.video(base, a.id, ep, line + 1)
                    + "\" controls style=\"width:100%\"></video></div>\n" + playBox(a, 0) + playBox(a, 1));
        }
        if ((m = match("^/list/([a-z]+)/(?:index-(\\d+)\\.html)?$", rest)) != null) {
            List<Anime> list = catalog.list(m.group(1));
            if (list == null) return null;
            int page = num(m.group(2), 1), last = pages(list.size(), LIST_PAGE_SIZE);
            if (page > last) return null;
            String dir = base + "x4jdm/list/" + m.group(1) + "/";
            String pager = "<div class=\"ui-pages\">" + (page > 1 ? "<a class=\"prev\" href=\"" + dir + "index-" + (page - 1)
                    + ".html\">上一页</a>" : "") + "<span>" + page + "/" + last + "</span>" + (page < last
                    ? "<a class=\"next\" href=\"" + dir + "index-" + (page + 1) + ".html\">下一页</a>" : "") + "</div>";
            return utf8(Catalog.LISTS.get(m.group(1)), "<div class=\"main\">" + tabImg(base, slice(list, page, LIST_PAGE_SIZE),
                    "list_tab_img") + "\n" + pager + "</div>");
        }
        if ((m = match("^/vod-search-wd-(.*)-p(?:-(\\d+))?\\.html$", rest)) != null) {
            String word = m.group(1);
            List<Anime> found = catalog.search(word);
            int page = Math.max(1, num(m.group(2), 1)), last = pages(found.size(), SEARCH_PAGE_SIZE);
            String items = each(slice(found, page, SEARCH_PAGE_SIZE), a -> "<li><a href=\"/vod/" + a.id + ".html\" title=\""
                    + esc(a.title) + "\"><img data-original=\"" + Catalog.cover(base, a) + "\"/></a><div class=\"list_info\"><p>"
                    + esc(a.updateText()) + "</p><p>" + esc(a.tagText()) + "</p></div></li>");
            String pager = "<div class=\"ui-vpages\"><span>" + page + "/" + last + "</span>" + (page < last
                    ? "<a class=\"next\" href=\"" + base + "x4jdm/vod-search-wd-" + Catalog.enc(word) + "-p-" + (page + 1)
                    + ".html\">下一页</a>" : "") + "</div>";
            return utf8("搜索 " + word, "<ul class=\"new_tab_img\">\n" + items + "</ul>\n" + pager);
        }
        return null;
    }

    private String playBox(Anime a, int line) {
        return "<div class=\"play-box\"><h3>线路" + (line + 1) + "</h3><ul class=\"plau-ul-list\">" + each(episodes(a),
                ep -> "<li><a href=\"/play/" + a.id + "-" + line + "-" + ep + ".html\">" + esc(a.episodeName(ep))
                        + "</a></li>") + "</ul></div>\n";
    }

    // ---- bimibimi shape ------------------------------------------------------------------------

    private String bimibimi(String rest, Req r) {
        String base = r.base;
        Matcher m;
        if ((m = match("^/bangumi/bi/(\\d+)/?$", rest)) != null) {
            Anime a = anime(m.group(1), null);
            if (a == null) return null;
            StringBuilder sb = new StringBuilder("<div class=\"detail_top_con\"><div class=\"row\">\n<div class=\"poster\">"
                    + "<img data-original=\"" + Catalog.cover(base, a) + "\"/></div>\n<div class=\"txt\"><h1>" + esc(a.title)
                    + "</h1><ul class=\"txt_list\"><li>状态：" + esc(a.updateText()) + "</li><li>别名：" + esc(a.title)
                    + "</li><li>类型：" + esc(a.tagText()) + "</li><li>导演：" + esc(String.join(" ", a.staff))
                    + "</li><li>主演：" + esc(String.join(" ", a.cast)) + "</li><li>年份：" + a.year + "</li><li>地区："
                    + esc(a.area) + "</li></ul>\n<ul class=\"intro_list\"><li class=\"li_intro\"><p>简介：</p><p>"
                    + esc(a.intro) + "</p></li></ul></div>\n</div></div>\n<div class=\"play_box\">");
            sb.append("<ul>").append(each(episodes(a), ep -> "<li><a href=\"/bangumi/" + a.id + "/play/1/" + ep + "/\">"
                    + esc(a.episodeName(ep)) + "</a></li>")).append("</ul>\n");
            return utf8(a.title, sb.append("</div>").toString());
        }
        if ((m = match("^/bangumi/(\\d+)/play/(\\d+)/(\\d+)/?$", rest)) != null) {
            Anime a = anime(m.group(1), m.group(3));
            int line = Integer.parseInt(m.group(2));
            if (a == null || line < 1 || line > 2) return null;
            int ep = Integer.parseInt(m.group(3));
            StringBuilder sb = new StringBuilder("<h1 class=\"leo-fs-l\">" + esc(a.title) + "</h1><span>" + esc(a.episodeName(ep))
                    + "</span>\n<div class=\"leo-player\"><iframe src=\"" + base + "embed/ad.html\" width=\"0\" height=\"0\"></iframe>"
                    + "<iframe src=\"" + base + "embed/ad.html\" width=\"0\" height=\"0\"></iframe><iframe src=\""
                    + Catalog.embed(base, a.id, ep, line) + "\" width=\"100%\" height=\"240\" frameborder=\"0\"></iframe></div>\n"
                    + "<div id=\"leo-play-mores\">");
            for (int l = 1; l <= 2; l++) {
                int li = l;
                sb.append("<div class=\"leo-over-hd\"><h3>线路").append(l).append("</h3><ul>").append(each(episodes(a), e ->
                        "<li><a href=\"/bangumi/" + a.id + "/play/" + li + "/" + e + "/\">" + esc(a.episodeName(e))
                                + "</a></li>")).append("</ul></div>\n");
            }
            return utf8(a.title, sb.append("</div>").toString());
        }
        boolean first = rest.matches("^/vod/search/?$");
        if (first || (m = match("^/vod/search/wd/([^/]+)/page/(\\d+)/?$", rest)) != null) {
            String word = r.param("wd");
            if (word == null && !first) word = m.group(1);
            if (word == null) word = "";
            int page = first ? 1 : Math.max(1, num(m.group(2), 1));
            List<Anime> found = catalog.search(word);
            int last = pages(found.size(), SEARCH_PAGE_SIZE);
            StringBuilder pager = new StringBuilder("<ul class=\"pagination\">");
            String dir = base + "bimibimi/vod/search/wd/" + Catalog.enc(word) + "/page/";
            if (page > 1) pager.append("<li><a href=\"").append(dir).append(page - 1).append("/\">上一页</a></li>");
            for (int p = 1; p <= last; p++) {
                pager.append(p == page ? "<li class=\"active\"><a>" + p + "</a></li>"
                        : "<li><a href=\"" + dir + p + "/\">" + p + "</a></li>");
            }
            pager.append(page < last ? "<li class=\"next\"><a href=\"" + dir + (page + 1) + "/\">下一页</a></li>"
                    : "<li class=\"next disabled\"><a>下一页</a></li>").append("</ul>");
            return utf8("搜索 " + word, pager + "\n" + dramaModule(base, slice(found, page, SEARCH_PAGE_SIZE)) + "\n" + pager);
        }
        return null;
    }

    private String dramaModule(String base, List<Anime> list) {
        return "<ul class=\"drama-module\">\n" + each(list, a -> "<li><a href=\"/bangumi/bi/" + a.id + "/\" title=\""
                + esc(a.title) + "\"><img data-original=\"" + Catalog.cover(base, a) + "\"/></a><div class=\"info\"><a href=\"/bangumi/bi/"
                + a.id + "/\">" + esc(a.title) + "</a><p><span>" + esc(a.updateText()) + "</span><em>" + esc(a.tagText())
                + "</em></p></div></li>") + "</ul>";
    }

    // ---- torrent tables (HUAYUAN direct and mirror) --------------------------------------------

    static class Torrent {
        String title, magnet, fansub, size;
        LocalDateTime time;
        int seeds, downloads, completes;
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One release per episode, plus a batch for finished series, newest first. */
    private List<Torrent> torrents(String keyword) {
        List<Torrent> out = new ArrayList<>();
        for (Anime a : catalog.searchTitles(keyword)) {
            String fansub = catalog.fansubs.get(a.id % catalog.fansubs.size());
            for (int ep = 1; ep <= a.episodes; ep++) {
                String name = a.isMovie() ? " 剧场版" : String.format(" 第%02d话", ep);
                out.add(torrent(fansub, "[" + fansub + "] " + a.title + name + " [1080P][简繁内封]",
                        a.episodeDate(ep).atTime(12, a.id % 60), 1));
            }
            if (a.finished && !a.isMovie()) {
                out.add(torrent(fansub, "[" + fansub + "] " + a.title + " 全" + a.episodes + "话合集 [1080P][简繁内封]",
                        a.episodeDate(a.episodes).plusDays(3).atTime(20, a.id % 60), a.episodes));
            }
        }
        out.sort(Comparator.comparing((Torrent t) -> t.time).reversed().thenComparing(t -> t.title));
        return out;
    }

    private static Torrent torrent(String fansub, String title, LocalDateTime time, int parts) {
        Torrent t = new Torrent();
        // The btih in the magnet link is the SHA-1 of the release title text. In a real BitTorrent
        // v1 magnet, the btih is the SHA-1 of the torrent's bencoded info dictionary, so these
        // links point to no actual torrent. The same hash also feeds the fixed size, seed,
        // download and completion figures below, so a title always shows the same numbers.
        String hash = sha1(title);
        int h = Integer.parseInt(hash.substring(0, 6), 16);
        t.title = title;
        t.fansub = fansub;
        t.time = time;
        t.magnet = "magnet:?xt=urn:btih:" + hash + "&dn=" + Catalog.enc(title);
        double mb = (200 + h % 400 + (h % 10) / 10.0) * parts;
        t.size = mb >= 1024 ? String.format("%.1fGB", mb / 1024) : String.format("%.1fMB", mb);
        t.seeds = 1 + h % 60;
        t.downloads = 1 + h % 9;
        t.completes = 50 + h % 900;
        return t;
    }

    private String dmhy(String rest, Req r) {
        Matcher m = match("^/topics/list(?:/page/(\\d+))?/?$", rest);
        if (m == null) return null;
        String word = r.query.getOrDefault("keyword", "");
        int page = Math.max(1, num(m.group(1), 1));
        List<Torrent> all = torrents(word);
        List<Torrent> rows = slice(all, page, TORRENT_PAGE_SIZE);
        int last = pages(all.size(), TORRENT_PAGE_SIZE);
        String q = "?keyword=" + Catalog.enc(word);
        String pager = "<div class=\"nav_title\"><div class=\"fl\">" + (page > 1 ? "<a href=\"" + r.base + "dmhy/topics/list/page/"
                + (page - 1) + q + "\">上一頁</a> " : "") + (page < last ? "<a href=\"" + r.base + "dmhy/topics/list/page/"
                + (page + 1) + q + "\">下一頁</a>" : "") + "</div></div>\n";
        if (rows.isEmpty()) return utf8("搜索 " + word, pager + "<div class=\"table\">沒有可顯示資源</div>");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
        String table = "<table id=\"topic_list\"><thead><tr><th>發佈時間</th><th>分類</th><th>標題</th><th>磁鏈</th><th>大小</th>"
                + "<th>種子</th><th>下載</th><th>完成</th><th>發佈人</th></tr></thead>\n<tbody>\n" + each(rows, t -> "<tr><td>"
                + f.format(t.time) + "<span style=\"display:none\">" + t.time + "</span></td><td><a>動畫</a></td><td><span class=\"tag\"><a>"
                + esc(t.fansub) + "</a></span><a href=\"/topics/view/" + t.magnet.substring(20, 28) + ".html\">" + esc(t.title)
                + "</a></td><td><a class=\"download-arrow\" href=\"" + esc(t.magnet) + "\">磁</a></td><td>" + t.size + "</td><td>"
                + t.seeds + "</td><td>" + t.downloads + "</td><td>" + t.completes + "</td><td><a>" + esc(t.fansub)
                + "</a></td></tr>") + "</tbody></table>\n";
        return utf8("搜索 " + word, pager + table + "<div class=\"nav_title\">" + page + "/" + last
                + "</div>\n<div class=\"nav_title\">動漫花園</div>");
    }

    private String mirror(Req r) {
        String word = r.query.getOrDefault("keyword", "");
        int page = Math.max(1, num(r.query.get("page"), 1));
        List<Torrent> all = torrents(word);
        List<Torrent> rows = slice(all, page, TORRENT_PAGE_SIZE);
        int last = pages(all.size(), TORRENT_PAGE_SIZE);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        String body = rows.isEmpty() ? "<tr><td>没有找到相关资源</td></tr>" : each(rows, t -> "<tr><td>动画</td><td><a href=\""
                + esc(t.magnet) + "\">[磁力]</a> <a href=\"/dmhy-mirror/view.php?hash=" + t.magnet.substring(20, 60) + "\">"
                + esc(t.title) + "</a></td><td>" + t.size + "</td><td>" + t.seeds + "</td><td>" + t.downloads + "</td><td>"
                + t.completes + "</td><td>" + esc(t.fansub) + "</td><td>" + f.format(t.time) + "</td></tr>");
        String q = r.base + "dmhy-mirror/search.php?keyword=" + Catalog.enc(word) + "&amp;page=";
        String pager = "<div class=\"pages\">" + (page > 1 ? "<a href=\"" + q + (page - 1) + "\">上一页</a>" : "")
                + "<span>" + page + "/" + last + "</span>" + (page < last ? "<a href=\"" + q + (page + 1) + "\">下一页</a>" : "") + "</div>";
        return utf8("搜索 " + word, "<div class=\"main\"><table><thead><tr><th>分类</th><th>标题</th><th>大小</th><th>种子</th>"
                + "<th>下载</th><th>完成</th><th>发布者</th><th>时间</th></tr></thead><tbody>\n" + body + "</tbody></table>\n"
                + pager + "</div>");
    }

    // ---- the app's own site (links the backend hands out) --------------------------------------

    private String own(String rest, String base) {
        Matcher m;
        if ((m = match("^/anime/(\\d+)/?$", rest)) != null) {
            Anime a = anime(m.group(1), null);
            if (a == null) return null;
            return utf8(a.title, "<h1>" + esc(a.title) + "</h1><img src=\"" + Catalog.cover(base, a) + "\"/><p>" + esc(a.intro)
                    + "</p><ul>" + each(episodes(a), ep -> "<li><a href=\"" + Catalog.ownEpisode(base, a.id, ep) + "\">"
                    + esc(a.episodeName(ep)) + "</a></li>") + "</ul>");
        }
        if ((m = match("^/anime/(\\d+)/(\\d+)/?$", rest)) != null) {
            Anime a = anime(m.group(1), m.group(2));
            if (a == null) return null;
            int ep = Integer.parseInt(m.group(2));
            return utf8(a.title + " " + a.episodeName(ep), "<h1>" + esc(a.title) + " " + esc(a.episodeName(ep))
                    + "</h1><video src=\"" + Catalog.video(base, a.id, ep, 1) + "\" controls style=\"width:100%\"></video>");
        }
        return null;
    }
}
