package com.dorvilin.cyjx.market.standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

/**
 * Part of the stand-in for the store's servers (see MarketServer): the market's data, read from
 * market-data.json, plus everything the app has sent since start (kept in memory), and one method
 * per command id that computes its answer from both. Answers are JSON objects in the shapes the
 * app's response handlers read; a refusal is a Fail with the error code the app's callbacks know.
 * All times are in seconds; pages hold 10 entries.
 */
final class Market {

    static final int PAGE = 10;

    /** A refusal: the code goes into the answer's extra count, which the app reports as onError. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Category {
        int id, model;
        String title, color;
    }

    static final class App {
        int id, catid, model, versionCode, minOs, shots;
        String title, pkg, version, remark, content, updated, author, color;
        long downloads, month, week, updateDate;
        List<Object> tags, permissions;
        final List<Long> downloadTimes = new ArrayList<>();
        final Map<Integer, Boolean> dings = new LinkedHashMap<>();
        final Set<Integer> downloadedBy = new LinkedHashSet<>();
        int shared;
    }

    static final class User {
        int uid, type, styleid;
        String username, pwd, nickname, color, signature = "", brief = "", email = "", userpicUrl = "", openid;
        boolean guest;
        String guestKey;
        long created;
        final Set<String> keys = new HashSet<>();
        final Set<Integer> follows = new LinkedHashSet<>();
        final Set<Integer> favApps = new LinkedHashSet<>();
        final Set<Integer> favTopics = new LinkedHashSet<>();
        final Set<Integer> downloaded = new LinkedHashSet<>();
        final Set<Integer> ignored = new LinkedHashSet<>();
        final Set<String> installed = new LinkedHashSet<>();
        final Map<Integer, String> answers = new LinkedHashMap<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        byte[] avatar, picture;
        int avatarVersion, pictureVersion;
        String vcode, token;
        long tokenTime;
    }

    static final class Comment {
        int id, target, uid, fid, toUid, rating, registerId;
        char kind;
        String content, device, version;
        long date;
        final Set<Integer> praisedBy = new LinkedHashSet<>();
        final Set<String> guestLikes = new HashSet<>();

        int praiseCount() {
            return praisedBy.size() + guestLikes.size();
        }
    }

    static final class Topic {
        int id, style, layout, seq, recApp;
        String title, desc, color;
        long created;
        List<Object> modules;
        final Set<Integer> praisedBy = new LinkedHashSet<>();
        final Set<Integer> favBy = new LinkedHashSet<>();
    }

    static final class Post {
        int id, uid, appid, images, transferred;
        String title, content, recTitle, recDesc;
        long created;
        final Set<Integer> praisedBy = new LinkedHashSet<>();
        final Set<String> guestPraised = new HashSet<>();
    }

    static final class Message {
        int id, uid, from, type, status = 1;
        String title, content;
        long created;
    }

    static final class Device {
        String registerId = "", userkey, password = "", model = "";
        int lastUid;
        final Set<String> installed = new LinkedHashSet<>();
    }

    static final class Search {
        int id;
        String owner, keyword;
        int found, count;
        long time;
    }

    static final class Banner {
        int id, style;
        String place, type, typedata, title, desc, color, tag;
    }

    final String base;
    private final Map<String, Object> data;
    private final SecureRandom random = new SecureRandom();

    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, App> apps = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Search> searches = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final Map<Integer, String> questions = new LinkedHashMap<>();
    final Map<String, Set<Integer>> pushAcks = new HashMap<>();
    final Map<String, Integer> reports = new TreeMap<>();
    /** The statistics the app sent, oldest first: its statistics GETs and its cmd 13 reports. */
    final List<Map<String, Object>> statistics = new ArrayList<>();
    private int nextUid = 1, nextComment = 1, nextPost = 1, nextMessage = 1, nextSearch = 1, nextDevice = 100001;

    Market(Map<String, Object> data, String base) {
        this.data = data;
        this.base = base;
        long now = now();
        for (Object o : list(data, "categories")) {
            Map<String, Object> m = map(o);
            Category c = new Category();
            c.id = i(m, "catid");
            c.model = i(m, "modelid");
            c.title = str(m, "title", "");
            c.color = str(m, "color", "#4a90e2");
            categories.put(c.id, c);
        }
        for (Object o : list(data, "apps")) {
            Map<String, Object> m = map(o);
            App a = new App();
            a.id = i(m, "appid");
            a.title = str(m, "title", "");
            a.pkg = str(m, "identifier", "");
            a.catid = i(m, "catid");
            Category c = categories.get(a.catid);
            a.model = c == null ? 100 : c.model;
            a.versionCode = i(m, "versioncode");
            a.version = str(m, "appversion", "1.0");
            a.minOs = i(m, "minosversion");
            a.downloads = num(m, "downloads", 0);
            a.month = num(m, "month", 0);
            a.week = num(m, "week", 0);
            a.updateDate = now - num(m, "updateddaysago", 30) * 86400;
            a.remark = str(m, "remark", "");
            a.content = str(m, "content", "");
            a.updated = str(m, "updatedcontent", "");
            a.author = str(m, "author", "");
            a.color = str(m, "color", c == null ? "#4a90e2" : c.color);
            a.tags = list(m, "tags");
            a.permissions = list(m, "permissions");
            a.shots = (int) num(m, "screenshots", 3);
            apps.put(a.id, a);
        }
        for (Object o : list(data, "questions")) {
            Map<String, Object> m = map(o);
            questions.put(i(m, "id"), str(m, "question", ""));
        }
        for (Object o : list(data, "users")) {
            Map<String, Object> m = map(o);
            User u = new User();
            u.uid = i(m, "uid");
            u.username = str(m, "username", null);
            u.pwd = str(m, "loginpwd", "");
            u.nickname = str(m, "nickname", u.username);
            u.color = str(m, "color", "#4a90e2");
            u.type = i(m, "type");
            u.signature = str(m, "signature", "");
            u.brief = str(m, "brief", "");
            u.email = str(m, "email", "");
            u.created = now - num(m, "joineddaysago", 100) * 86400;
            for (Object f : list(m, "favorites")) {
                u.favApps.add(((Number) f).intValue());
            }
            for (Object a : list(m, "answers")) {
                Map<String, Object> am = map(a);
                u.answers.put(i(am, "id"), str(am, "answer", ""));
            }
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, u.uid + 1);
        }
        for (Object o : list(data, "users")) {
            Map<String, Object> m = map(o);
            for (Object f : list(m, "follows")) {
                users.get(i(m, "uid")).follows.add(((Number) f).intValue());
            }
        }
        for (Object o : list(data, "topics")) {
            Map<String, Object> m = map(o);
            Topic t = new Topic();
            t.id = i(m, "topicid");
            t.style = i(m, "style");
            t.layout = (int) num(m, "layout", 1);
            t.seq = i(m, "seqnum");
            t.recApp = i(m, "recapp");
            t.title = str(m, "title", "");
            t.desc = str(m, "desc", "");
            t.color = str(m, "color", "#f5a623");
            t.created = now - num(m, "createddaysago", 10) * 86400;
            t.modules = list(m, "modules");
            topics.put(t.id, t);
        }
        for (Object o : list(data, "posts")) {
            Map<String, Object> m = map(o);
            Post p = new Post();
            p.id = i(m, "id");
            p.uid = i(m, "uid");
            p.appid = i(m, "appid");
            p.images = i(m, "images");
            p.title = str(m, "title", "");
            p.content = str(m, "content", "");
            p.recTitle = str(m, "rectitle", "");
            p.recDesc = str(m, "recdesc", "");
            p.created = now - num(m, "hoursago", 24) * 3600;
            for (Object l : list(m, "likedby")) {
                p.praisedBy.add(((Number) l).intValue());
            }
            posts.put(p.id, p);
            nextPost = Math.max(nextPost, p.id + 1);
        }
        for (Object o : list(data, "comments")) {
            Map<String, Object> m = map(o);
            Comment c = new Comment();
            c.id = i(m, "id");
            c.kind = str(m, "on", "app").charAt(0);
            c.target = i(m, "target");
            c.uid = i(m, "uid");
            c.fid = i(m, "fid");
            c.rating = i(m, "rating");
            c.content = str(m, "content", "");
            c.device = str(m, "devicemodel", "");
            c.date = now - num(m, "hoursago", 24) * 3600;
            App a = c.kind == 'a' ? apps.get(c.target) : null;
            c.version = a == null ? "" : str(m, "version", a.version);
            Comment parent = comments.get(c.fid);
            c.toUid = parent == null ? 0 : parent.uid;
            for (Object l : list(m, "likedby")) {
                c.praisedBy.add(((Number) l).intValue());
            }
            comments.put(c.id, c);
            nextComment = Math.max(nextComment, c.id + 1);
        }
        for (Object o : list(data, "dings")) {
            Map<String, Object> m = map(o);
            App a = apps.get(i(m, "appid"));
            if (a != null) {
                a.dings.put(i(m, "uid"), bool(m, "good"));
            }
        }
        for (Object o : list(data, "topicpraise")) {
            Map<String, Object> m = map(o);
            Topic t = topics.get(i(m, "topicid"));
            if (t != null) {
                t.praisedBy.add(i(m, "uid"));
            }
        }
        for (Object o : list(data, "banners")) {
            Map<String, Object> m = map(o);
            Banner b = new Banner();
            b.id = i(m, "adid");
            b.style = i(m, "styleid");
            b.place = str(m, "place", "home");
            b.type = str(m, "type", "app");
            b.typedata = str(m, "typedata", "");
            if ("url".equals(b.type)) {
                b.typedata = base + "/page/" + b.typedata + ".html";
            }
            b.title = str(m, "adtitle", "");
            b.desc = str(m, "addesc", "");
            b.color = str(m, "color", "#4a90e2");
            b.tag = str(m, "tag", "");
            banners.add(b);
        }
        for (Object o : list(data, "searches")) {
            Map<String, Object> m = map(o);
            Search s = new Search();
            s.id = nextSearch++;
            s.owner = "";
            s.keyword = str(m, "keyword", "");
            s.count = (int) num(m, "count", 1);
            s.time = now - num(m, "daysago", 1) * 86400;
            searches.add(s);
        }
        for (User u : users.values()) {
            welcome(u);
        }
    }

    // ------------------------------------------------------------------ dispatch

    /**
     * The answer to one command. channel is "business", "report" or "push" (the port the packet came
     * in on); b is the request body with the common params.
     */
    synchronized Map<String, Object> answer(String channel, int command, Map<String, Object> b) {
        boolean push = "push".equals(channel);
        switch (command) {
            case 1: return push ? nextPush(b) : registerDevice(b);
            case 2: return push ? ackPush(b) : apiCheck(b);
            case 3: return count("analytics", b);
            case 10: return search(b);
            case 11: return suggest(b);
            case 12:
            case 99: return hotKeywords();
            case 13: return shareReport(b);
            case 14: return installed(b);
            case 15: return categoryList(b);
            case 16: return merge(b);
            case 18: return obj("list", summaries(sorted(apps.values(), a -> week(a)), 0, PAGE));
            case 21: return selfUpdate(b, false);
            case 33: return detail(app(i(b, "appid")), viewer(b));
            case 34: return appComments(b);
            case 35: return ratingPair(b);
            case 36: return appComment(b);
            case 41: return register(b);
            case 42: return login(b);
            case 43: return ping(b);
            case 44: return editProfile(b);
            case 45:
            case 46: return follow(b, command == 45);
            case 49:
            case 50: return favourite(b, command == 49);
            case 51:
            case 59:
            case 61: return userApps(b, command);
            case 52: return profileOf(b);
            case 57: return pushSettings(b);
            case 58: return settingsOf(auth(b));
            case 60: return changePassword(b);
            case 62: return messageList(b);
            case 63: return deleteMessages(b);
            case 65: return markRead(b);
            case 66: return searchHistory(b);
            case 67: return deleteHistory(b);
            case 68: return obj("list", summaries(appsOf(auth(b).ignored), 0, Integer.MAX_VALUE));
            case 69:
            case 71: return ignore(b, command == 71);
            case 72: return reply(b);
            case 73: return replies(b);
            case 74: return rankings();
            case 75: return thirdParty(b);
            case 77: return topicComment(b);
            case 78: return topicComments(b);
            case 79: return praiseTopic(b);
            case 80:
            case 82: return favouriteTopic(b, command == 80);
            case 81: return topicPage(b);
            case 83: return praiseComment(b);
            case 84: return topics.containsKey(i(b, "topicid")) ? topicDetail(topic(i(b, "topicid")), viewer(b)) : obj();
            case 87: return userTopics(b);
            case 88: return business(b);
            case 97: return selfUpdate(b, true);
            case 100: return appList(b);
            case 101: return related(b);
            case 102: return sync(b);
            case 105:
            case 106: return friends(users.get(i(b, "fromuid")), i(b, "pagenumber"), viewer(b), command == 105);
            case 107: return starSummary(b);
            case 108:
            case 126: return starPosts(b);
            case 109: return album(b);
            case 112: return mustHave(b);
            case 113:
            case 129: return like(b, command == 113);
            case 114: return praisers(b);
            case 116: return postReplies(b);
            case 117: return postComments(b);
            case 118: return skins();
            case 121: return home(b);
            case 122: return newPost(b);
            case 123: return feed(b);
            case 124: return postDetail(b);
            case 125: return postComment(b);
            case 127: return resetPassword(b);
            case 128: return security(b);
            case 130: return obj("list", mapComments(childrenOf(comment(i(b, "id"))), i(b, "pagenumber"), viewer(b)));
            case 134: return guest(b);
            case 135: return ding(b);
            case 136: return dingUsers(b);
            case 137: return obj("list", mapComments(descendants(comment(i(b, "busid"))), i(b, "pagenumber"), viewer(b)));
            default:
                throw new Fail(6, "unknown command " + command);
        }
    }

    // ------------------------------------------------------------------ devices, push, reports

    private Device device(Map<String, Object> b) {
        String rid = str(b, "registerid", "");
        for (Device d : devices.values()) {
            if (!rid.isEmpty() && rid.equals(d.registerId)) {
                return d;
            }
        }
        String key = str(b, "userkey", "");
        Device d = devices.get(key);
        if (d == null) {
            d = new Device();
            d.userkey = key;
            devices.put(key, d);
        }
        return d;
    }

    private Map<String, Object> registerDevice(Map<String, Object> b) {
        Device d = device(b);
        if (d.registerId.isEmpty()) {
            d.registerId = String.valueOf(nextDevice++);
            d.password = newKey().substring(0, 16);
        }
        d.model = str(b, "brand", "") + " " + str(b, "model", "");
        return obj("registerid", d.registerId, "password", d.password);
    }

    private Map<String, Object> apiCheck(Map<String, Object> b) {
        Device d = device(b);
        return obj("registerid", d.registerId, "registered", !d.registerId.isEmpty()
                && d.registerId.equals(str(b, "registerid", "")) && d.password.equals(str(b, "password", "")));
    }

    private Map<String, Object> nextPush(Map<String, Object> b) {
        Set<Integer> acked = pushAcks.computeIfAbsent(str(b, "rid", ""), k -> new HashSet<>());
        Map<String, Object> answer = obj("int", (int) num(data, "pushinterval", 600));
        for (Object o : list(data, "pushes")) {
            Map<String, Object> m = map(o);
            if (!acked.contains(i(m, "id"))) {
                answer.put("id", i(m, "id"));
                answer.put("tt", str(m, "title", ""));
                answer.put("tc", str(m, "text", ""));
                answer.put("bm", str(m, "show", "text"));
                answer.put("bt", str(m, "type", "app"));
                answer.put("bv", str(m, "value", ""));
                answer.put("tu", base + "/img/push/" + i(m, "id") + ".png");
                break;
            }
        }
        return answer;
    }

    private Map<String, Object> ackPush(Map<String, Object> b) {
        Set<Integer> acked = pushAcks.computeIfAbsent(str(b, "rid", ""), k -> new HashSet<>());
        acked.add(i(b, "id"));
        return obj("id", i(b, "id"), "acked", acked.size());
    }

    private Map<String, Object> count(String what, Map<String, Object> b) {
        reports.merge(what, 1, Integer::sum);
        return obj("received", reports.get(what));
    }

    private Map<String, Object> shareReport(Map<String, Object> b) {
        int type = i(b, "reporttype");
        statistics.add(b);
        if (type == 8) {
            Post p = posts.get(i(b, "msgid"));
            if (p != null) {
                p.transferred++;
            }
        } else if (type == 4) {
            App a = apps.get(i(b, "appid"));
            if (a != null) {
                a.shared++;
            }
        }
        return count("report" + type, b);
    }

    /** A statistics event of report/EventSender (the HTTP GET), as JSON text. */
    synchronized void stats(String json) {
        Map<String, Object> m;
        try {
            m = Json.object(json);
        } catch (RuntimeException e) {
            return;
        }
        int type = i(m, "type");
        statistics.add(m);
        reports.merge("stats" + type, 1, Integer::sum);
        Device d = devices.get(str(m, "userkey", ""));
        User u = d == null ? null : users.get(d.lastUid);
        if (type == 1 || type == 2) {
            for (Object id : list(m, "appid")) {
                App a = apps.get(((Number) id).intValue());
                if (a != null && u != null) {
                    u.downloaded.add(a.id);
                    a.downloadedBy.add(u.uid);
                }
            }
        } else if (type == 3) {
            recordSearch(d == null ? "" : owner(d), str(m, "word", ""), -1);
        }
    }

    /** A served APK counts as a download of its app. */
    synchronized void downloaded(App a) {
        a.downloadTimes.add(now());
    }

    // ------------------------------------------------------------------ apps, lists, search

    private App app(int id) {
        App a = apps.get(id);
        if (a == null) {
            throw new Fail(6, "no app " + id);
        }
        return a;
    }

    private long downloads(App a) {
        return a.downloads + a.downloadTimes.size();
    }

    private long week(App a) {
        return a.week + recent(a, 7);
    }

    private long month(App a) {
        return a.month + recent(a, 30);
    }

    private long recent(App a, int days) {
        long since = now() - days * 86400L;
        return a.downloadTimes.stream().filter(t -> t >= since).count();
    }

    private List<Comment> ratings(App a, boolean currentOnly) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.kind == 'a' && c.target == a.id && c.rating > 0 && (!currentOnly || a.version.equals(c.version))) {
                list.add(c);
            }
        }
        return list;
    }

    private int starLevel(App a) {
        List<Comment> list = ratings(a, false);
        if (list.isEmpty()) {
            return 3;
        }
        double sum = 0;
        for (Comment c : list) {
            sum += c.rating;
        }
        return (int) Math.round(sum / list.size());
    }

    private byte[] apkOf(App a) {
        return apkFiles.computeIfAbsent(a.pkg + "_" + a.versionCode,
                k -> MarketFiles.apk(a.pkg, a.versionCode, a.version, a.title, MarketFiles.png(48, 48, a.color)));
    }

    private final Map<String, byte[]> apkFiles = new HashMap<>();

    Map<String, Object> summary(App a) {
        Category c = categories.get(a.catid);
        int size = apkOf(a).length;
        long n = downloads(a);
        return obj("appid", a.id, "title", a.title, "identifier", a.pkg, "catid", a.catid,
                "catname", c == null ? "" : c.title, "thumb", base + "/img/icon/" + a.id + ".png",
                "filedownloadurl", base + "/apk/" + a.pkg + "_" + a.versionCode + ".apk",
                "size", size < 1024 * 1024 ? String.format(Locale.ROOT, "%.1fK", size / 1024.0)
                        : String.format(Locale.ROOT, "%.1fM", size / 1048576.0),
                "filesize", size, "appversion", a.version, "versioncode", a.versionCode,
                "downs", n >= 10000 ? String.format(Locale.ROOT, "%.1f万", n / 10000.0) : String.valueOf(n),
                "downloadcnt", n, "starlevel", starLevel(a), "flag", 0, "remark", a.remark,
                "updatedcontent", a.updated, "updatedate", a.updateDate, "minosversion", a.minOs,
                "isad", false, "isoffline", false, "tags", a.tags);
    }

    private List<Object> summaries(Collection<App> list, int from, int count) {
        List<Object> out = new ArrayList<>();
        int n = 0;
        for (App a : list) {
            if (n++ < from) {
                continue;
            }
            if (out.size() >= count) {
                break;
            }
            out.add(summary(a));
        }
        return out;
    }

    private List<Object> summaries(Collection<App> list, int page) {
        return summaries(list, (Math.max(page, 1) - 1) * PAGE, PAGE);
    }

    private List<App> sorted(Collection<App> list, ToLongFunction<App> key) {
        List<App> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong(key).reversed().thenComparingInt(a -> a.id));
        return out;
    }

    private List<App> where(Predicate<App> test) {
        List<App> out = new ArrayList<>();
        for (App a : apps.values()) {
            if (test.test(a)) {
                out.add(a);
            }
        }
        return out;
    }

    private List<App> appsOf(Collection<Integer> ids) {
        List<App> out = new ArrayList<>();
        for (Integer id : ids) {
            App a = apps.get(id);
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    private static <T> List<T> newestFirst(Collection<T> list) {
        List<T> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    private Map<String, Object> appList(Map<String, Object> b) {
        int model = i(b, "modelid");
        int cat = (int) num(b, "secondlevelid", 0);
        List<App> list = where(a -> (model <= 0 || a.model == model) && (cat <= 0 || a.catid == cat));
        int sort = i(b, "sortby");
        ToLongFunction<App> key = sort == 2 ? a -> a.updateDate : sort == 3 || sort == 4 ? this::week
                : sort == 5 ? this::month : this::downloads;
        return obj("list", summaries(sorted(list, key), i(b, "pagenumber")), "pagesize", PAGE,
                "banner", adItems(String.valueOf(model)));
    }

    private Map<String, Object> categoryList(Map<String, Object> b) {
        int model = i(b, "modelid");
        List<Object> list = new ArrayList<>();
        for (Category c : categories.values()) {
            if (model > 0 && c.model != model) {
                continue;
            }
            List<App> in = where(a -> a.catid == c.id);
            long latest = 0;
            for (App a : in) {
                latest = Math.max(latest, a.updateDate);
            }
            list.add(obj("catid", c.id, "picurl", base + "/img/cat/" + c.id + ".png", "title", c.title,
                    "count", in.size(), "updatetime", latest));
        }
        return obj("list", list);
    }

    private int score(App a, String kw) {
        String k = kw.toLowerCase(Locale.ROOT);
        int s = 0;
        if (a.title.toLowerCase(Locale.ROOT).contains(k)) {
            s += 4;
        }
        for (Object t : a.tags) {
            if (t.toString().toLowerCase(Locale.ROOT).contains(k)) {
                s += 2;
            }
        }
        Category c = categories.get(a.catid);
        if (c != null && c.title.contains(kw)) {
            s += 1;
        }
        if (a.pkg.toLowerCase(Locale.ROOT).contains(k) || a.remark.contains(kw)) {
            s += 1;
        }
        return s;
    }

    private List<App> find(String kw) {
        List<App> hits = where(a -> !kw.isEmpty() && score(a, kw) > 0);
        hits.sort(Comparator.comparingInt((App a) -> score(a, kw)).reversed()
                .thenComparing(Comparator.comparingLong(this::downloads).reversed()));
        return hits;
    }

    private String owner(Device d) {
        return d.lastUid > 0 ? "u" + d.lastUid : "d" + d.userkey;
    }

    private void recordSearch(String owner, String keyword, int found) {
        if (keyword.isEmpty()) {
            return;
        }
        Search s = new Search();
        s.id = nextSearch++;
        s.owner = owner;
        s.keyword = keyword;
        s.found = found < 0 ? find(keyword).size() : found;
        s.count = 1;
        s.time = now();
        searches.add(s);
    }

    private Map<String, Object> search(Map<String, Object> b) {
        String kw = str(b, "keyword", "").trim();
        int page = Math.max(1, i(b, "pagenumber"));
        List<App> hits = find(kw);
        if (page == 1) {
            recordSearch(owner(device(b)), kw, hits.size());
        }
        Map<String, Object> answer = obj("numfound", hits.size(), "pagenumber", page, "pagesize", PAGE);
        if (hits.isEmpty()) {
            answer.put("reclist", summaries(sorted(apps.values(), this::downloads), 0, PAGE));
        } else {
            answer.put("list", summaries(hits, page));
        }
        List<Object> matching = new ArrayList<>();
        for (Banner ad : banners) {
            if ("search".equals(ad.place) && (ad.title.contains(kw) || ("app".equals(ad.type)
                    && hits.contains(apps.get(parseInt(ad.typedata)))))) {
                matching.add(adItem(ad));
            }
        }
        if (!matching.isEmpty()) {
            answer.put("banner", matching);
        }
        return answer;
    }

    private Map<String, Object> suggest(Map<String, Object> b) {
        String kw = str(b, "keyword", "").trim().toLowerCase(Locale.ROOT);
        Map<String, Long> found = new LinkedHashMap<>();
        if (!kw.isEmpty()) {
            for (App a : sorted(apps.values(), this::downloads)) {
                if (a.title.toLowerCase(Locale.ROOT).contains(kw)) {
                    found.merge(a.title, downloads(a), Long::sum);
                }
                for (Object t : a.tags) {
                    if (t.toString().toLowerCase(Locale.ROOT).contains(kw)) {
                        found.merge(t.toString(), 1L, Long::sum);
                    }
                }
            }
            for (Search s : searches) {
                if (s.keyword.toLowerCase(Locale.ROOT).contains(kw)) {
                    found.merge(s.keyword, (long) s.count, Long::sum);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        found.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(PAGE)
                .forEach(e -> list.add(e.getKey()));
        return obj("list", list);
    }

    private List<Object> hotWords(int days) {
        long since = days <= 0 ? Long.MIN_VALUE : now() - days * 86400L;
        Map<String, Long> counts = new HashMap<>();
        for (Search s : searches) {
            if (s.time >= since) {
                counts.merge(s.keyword, (long) s.count, Long::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()
                .thenComparing(Map.Entry.comparingByKey())).limit(PAGE)
                .forEach(e -> list.add(obj("keyword", e.getKey(), "count", e.getValue())));
        return list;
    }

    private Map<String, Object> rankings() {
        return obj("byall", hotWords(0), "bymonth", hotWords(30), "byweek", hotWords(7));
    }

    /** Titles of the most wanted apps and games: recent downloads plus searches naming them. */
    private Map<String, Object> hotKeywords() {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int model : new int[]{100, 20}) {
            List<App> list = where(a -> a.model == model);
            list.sort(Comparator.comparingLong((App a) -> week(a) + searchesFor(a.title)).reversed());
            List<Object> titles = new ArrayList<>();
            for (App a : list.subList(0, Math.min(8, list.size()))) {
                titles.add(a.title);
            }
            answer.put(model == 100 ? "soft" : "game", titles);
        }
        return answer;
    }

    private long searchesFor(String word) {
        long n = 0;
        for (Search s : searches) {
            if (word.equalsIgnoreCase(s.keyword)) {
                n += s.count;
            }
        }
        return n;
    }

    private Map<String, Object> searchHistory(Map<String, Object> b) {
        User u = viewerWithKey(b);
        String owner = u != null ? "u" + u.uid : owner(device(b));
        List<Object> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<Search> mine = new ArrayList<>();
        for (Search s : newestFirst(searches)) {
            if (owner.equals(s.owner) && seen.add(s.keyword)) {
                mine.add(s);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        for (Search s : page(mine, i(b, "pagenumber"))) {
            list.add(obj("id", s.id, "keyword", s.keyword, "createtime", format.format(new Date(s.time * 1000)),
                    "numfound", s.found));
        }
        return obj("list", list);
    }

    private Map<String, Object> deleteHistory(Map<String, Object> b) {
        User u = auth(b);
        String owner = "u" + u.uid;
        Set<String> words = new HashSet<>();
        for (Object id : list(b, "idlist")) {
            for (Search s : searches) {
                if (owner.equals(s.owner) && s.id == ((Number) id).intValue()) {
                    words.add(s.keyword);
                }
            }
        }
        int before = searches.size();
        searches.removeIf(s -> owner.equals(s.owner) && words.contains(s.keyword));
        return obj("deleted", before - searches.size());
    }

    private Map<String, Object> installed(Map<String, Object> b) {
        Device d = device(b);
        List<Object> updates = new ArrayList<>();
        List<Object> known = new ArrayList<>();
        d.installed.clear();
        for (Object o : list(b, "installedapp")) {
            Map<String, Object> m = map(o);
            String pkg = str(m, "identifier", "");
            d.installed.add(pkg);
            App a = byPackage(pkg);
            if (a != null) {
                known.add(summary(a));
                if (a.versionCode > i(m, "versioncode")) {
                    updates.add(summary(a));
                }
            }
        }
        User u = users.get(i(b, "uid"));
        if (u != null) {
            u.installed.clear();
            u.installed.addAll(d.installed);
        }
        return obj("updatelist", updates, "list", known);
    }

    private App byPackage(String pkg) {
        for (App a : apps.values()) {
            if (a.pkg.equals(pkg)) {
                return a;
            }
        }
        return null;
    }

    private Set<String> packages(List<Object> list) {
        Set<String> set = new HashSet<>();
        for (Object o : list) {
            set.add(String.valueOf(o).trim());
        }
        return set;
    }

    private Map<String, Object> mustHave(Map<String, Object> b) {
        Set<String> have = packages(list(b, "filters"));
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int model : new int[]{100, 20}) {
            answer.put(model == 100 ? "soft" : "game",
                    summaries(sorted(where(a -> a.model == model && !have.contains(a.pkg)), this::downloads), 0, 16));
        }
        return answer;
    }

    private Map<String, Object> sync(Map<String, Object> b) {
        Set<String> have = packages(list(b, "apps"));
        Set<Integer> cats = new HashSet<>();
        for (App a : apps.values()) {
            if (have.contains(a.pkg)) {
                cats.add(a.catid);
            }
        }
        return obj("goods", summaries(sorted(where(a -> !have.contains(a.pkg)), this::downloads), 0, 8),
                "local", summaries(where(a -> have.contains(a.pkg)), 0, PAGE),
                "guess", summaries(sorted(where(a -> !have.contains(a.pkg) && cats.contains(a.catid)), this::week), 0, 8));
    }

    private Map<String, Object> related(Map<String, Object> b) {
        App a = app(i(b, "appid"));
        List<App> list = sorted(where(x -> x.catid == a.catid && x.id != a.id), this::downloads);
        for (App x : sorted(where(x -> x.model == a.model && x.catid != a.catid), this::week)) {
            list.add(x);
        }
        List<Object> users = new ArrayList<>();
        for (Integer uid : newestFirst(a.downloadedBy)) {
            users.add(userInfo(this.users.get(uid)));
        }
        return obj("related", summaries(list, 0, 9), "downuser", users);
    }

    private Map<String, Object> detail(App a, User viewer) {
        Map<String, Object> d = summary(a);
        Category c = categories.get(a.catid);
        List<Object> shots = new ArrayList<>();
        for (int n = 1; n <= a.shots; n++) {
            shots.add(base + "/img/shot/" + a.id + "-" + n + ".png");
        }
        int good = 0, bad = 0;
        for (Boolean g : a.dings.values()) {
            if (g) {
                good++;
            } else {
                bad++;
            }
        }
        List<Object> raters = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> e : newestFirst(a.dings.entrySet())) {
            if (raters.size() < 8 && users.containsKey(e.getKey())) {
                raters.add(ratingUser(users.get(e.getKey()), e.getValue(), viewer));
            }
        }
        List<App> relates = sorted(where(x -> x.catid == a.catid && x.id != a.id), this::downloads);
        d.put("content", a.content);
        d.put("shortdesc", a.remark);
        d.put("lang", "中文");
        d.put("catname", c == null ? "" : c.title);
        d.put("authorname", a.author);
        d.put("authoritem", Json.write(a.permissions));
        d.put("aditem", "无广告");
        d.put("feeitem", "免费");
        d.put("safestatus", "安全");
        d.put("compatible", "兼容");
        d.put("sysrequire", "Android " + (a.minOs >= 14 ? "4.0" : "2.3") + " 以上");
        d.put("screenshot", shots);
        d.put("relates", summaries(relates, 0, 4));
        d.put("reviewcnt", of('a', a.id).size());
        d.put("sharedcnt", a.shared);
        d.put("avgrating", starLevel(a));
        d.put("hascollected", viewer != null && viewer.favApps.contains(a.id));
        d.put("hasrate", viewer != null && a.dings.containsKey(viewer.uid));
        d.put("ratings", obj("goodrate", good + bad == 0 ? 0.0 : good / (double) (good + bad),
                "badrate", good + bad == 0 ? 0.0 : bad / (double) (good + bad), "goodnum", good, "badnum", bad));
        d.put("ratingusers", raters);
        d.put("color", list(a.color, "#ffffff"));
        d.put("shape", "round");
        d.put("texture", "plain");
        d.putAll(floors(of('a', a.id), 1, viewer));
        return d;
    }

    private Map<String, Object> business(Map<String, Object> b) {
        int type = i(b, "bustype");
        switch (type) {
            case 1:
                List<App> list = new ArrayList<>();
                for (Object id : list(b, "busid")) {
                    App a = apps.get(((Number) id).intValue());
                    if (a != null) {
                        list.add(a);
                    }
                }
                return obj("list", summaries(list, 0, Integer.MAX_VALUE));
            case 2:
                List<Object> topicList = new ArrayList<>();
                for (Object id : list(b, "busid")) {
                    Topic t = topics.get(((Number) id).intValue());
                    if (t != null) {
                        topicList.add(topicSummary(t));
                    }
                }
                return obj("list", topicList);
            case 4:
                return obj("unreadmsgcnt", unread(auth(b)));
            case 5:
                App a = byPackage(str(b, "busid", ""));
                if (a == null) {
                    throw new Fail(6, "no app " + str(b, "busid", ""));
                }
                return detail(a, viewer(b));
            default:
                Device d = device(b);
                return obj("unreadmsgcnt", d.lastUid > 0 ? unread(users.get(d.lastUid)) : 0);
        }
    }

    private Map<String, Object> ratingPair(Map<String, Object> b) {
        App a = app(i(b, "appid"));
        return obj("list", list(ratingSummary(ratings(a, true)), ratingSummary(ratings(a, false))));
    }

    private Map<String, Object> ratingSummary(List<Comment> list) {
        int[] n = new int[6];
        int sum = 0;
        for (Comment c : list) {
            n[Math.min(5, Math.max(1, c.rating))]++;
            sum += c.rating;
        }
        return obj("rating5", n[5], "rating4", n[4], "rating3", n[3], "rating2", n[2], "rating1", n[1],
                "avgrating", list.isEmpty() ? 0 : Math.round(sum / (float) list.size()), "ratingcount", list.size());
    }

    private Map<String, Object> ding(Map<String, Object> b) {
        User u = auth(b);
        App a = app(i(b, "busid"));
        if (a.dings.containsKey(u.uid)) {
            throw new Fail(28, "已经评价过了");
        }
        a.dings.put(u.uid, bool(b, "ding"));
        return obj("goodnum", a.dings.values().stream().filter(g -> g).count(),
                "badnum", a.dings.values().stream().filter(g -> !g).count());
    }

    private Map<String, Object> dingUsers(Map<String, Object> b) {
        App a = app(i(b, "busid"));
        User viewer = viewer(b);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> e : page(newestFirst(a.dings.entrySet()), i(b, "pagenumber"))) {
            User u = users.get(e.getKey());
            if (u != null) {
                list.add(ratingUser(u, e.getValue(), viewer));
            }
        }
        return obj("list", list, "pagesize", PAGE);
    }

    private Map<String, Object> userApps(Map<String, Object> b, int command) {
        User u = users.get(i(b, "uid"));
        if (u == null) {
            throw new Fail(6, "no user");
        }
        String type = str(b, "type", "");
        int model = "game".equals(type) ? 20 : "soft".equals(type) ? 100 : 0;
        Collection<App> list = command == 51 ? newestFirst(appsOf(u.favApps))
                : command == 59 ? newestFirst(appsOf(u.downloaded)) : installedApps(u);
        List<App> shown = new ArrayList<>();
        for (App a : list) {
            if (model == 0 || a.model == model) {
                shown.add(a);
            }
        }
        return obj("list", summaries(shown, i(b, "pagenumber")));
    }

    private List<App> installedApps(User u) {
        List<App> list = new ArrayList<>();
        for (String pkg : u.installed) {
            App a = byPackage(pkg);
            if (a != null) {
                list.add(a);
            }
        }
        return list;
    }

    private Map<String, Object> favourite(Map<String, Object> b, boolean add) {
        User u = auth(b);
        App a = app(i(b, "appid"));
        if (add && !u.favApps.add(a.id)) {
            throw new Fail(22, "已经收藏");
        }
        if (!add && !u.favApps.remove(a.id)) {
            throw new Fail(10, "没有收藏");
        }
        return obj("hascollected", add, "favoritecnt", u.favApps.size());
    }

    private Map<String, Object> ignore(Map<String, Object> b, boolean add) {
        User u = auth(b);
        if (add) {
            u.ignored.add(app(i(b, "appid")).id);
        } else {
            for (Object id : list(b, "idlist")) {
                u.ignored.remove(((Number) id).intValue());
            }
        }
        return obj("list", summaries(appsOf(u.ignored), 0, Integer.MAX_VALUE));
    }

    private Map<String, Object> selfUpdate(Map<String, Object> b, boolean withSplash) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> self = map(data.get("selfupdate"));
        int code = i(self, "versioncode");
        if (code > i(b, "versioncode")) {
            answer.put("versioninfo", obj("title", str(self, "title", ""), "content", str(self, "content", ""),
                    "version", str(self, "version", ""), "versioncode", code,
                    "downloadurl", base + "/apk/market_" + code + ".apk", "filesize", selfApk().length,
                    "isforce", bool(self, "isforce"), "publishdate",
                    new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())));
        }
        if (withSplash) {
            long now = now();
            List<Object> list = new ArrayList<>();
            for (Object o : list(data, "splash")) {
                Map<String, Object> m = map(o);
                int id = i(m, "id");
                List<Object> buttons = new ArrayList<>();
                int pos = 1;
                for (Object bo : list(m, "buttons")) {
                    Map<String, Object> bm = map(bo);
                    buttons.add(obj("pos", pos, "pic", base + "/img/splashbtn/" + id + "-" + pos + ".png",
                            "type", str(bm, "type", "go"), "val", str(bm, "val", "")));
                    pos++;
                }
                list.add(obj("id", id, "updatedate", now - 86400, "startdate", now - 86400,
                        "enddate", now + num(m, "days", 7) * 86400, "showsec", (int) num(m, "showsec", 3),
                        "showtype", 1, "pictures", list(base + "/img/splash/" + id + ".png"), "buttons", buttons));
            }
            answer.put("list", list);
            answer.put("shortcut", bool(data, "shortcut"));
        }
        return answer;
    }

    byte[] selfApk() {
        Map<String, Object> self = map(data.get("selfupdate"));
        return apkFiles.computeIfAbsent("market_" + i(self, "versioncode"), k -> MarketFiles.apk("com.dorvilin.cyjx.market",
                i(self, "versioncode"), str(self, "version", ""), "market", MarketFiles.png(48, 48, "#f26d5f")));
    }

    // ------------------------------------------------------------------ home feed, banners

    private Map<String, Object> adItem(Banner ad) {
        return obj("adid", ad.id, "type", ad.type, "typedata", ad.typedata, "adtitle", ad.title,
                "picurl", base + "/img/banner/" + ad.id + ".png", "addesc", ad.desc, "adlevel", 1, "styleid", ad.style,
                "styleconfig", obj("titleColor", "#333333", "descColor", "#666666", "bgColor", ad.color,
                        "btnBorderColor", ad.color, "btnBgColor", ad.color, "btnTextColor", "#ffffff",
                        "btnText", "查看", "btnLink", ad.typedata, "tagBgColor", ad.color, "tagTextColor", "#ffffff",
                        "tagText", ad.tag));
    }

    private List<Object> adItems(String place) {
        List<Object> list = new ArrayList<>();
        for (Banner ad : banners) {
            if (place.equals(ad.place)) {
                list.add(adItem(ad));
            }
        }
        return list;
    }

    private Map<String, Object> home(Map<String, Object> b) {
        int page = i(b, "pagenumber");
        if (page < 1 || page > 5) {
            page = 1;
        }
        Set<String> have = packages(list(b, "filters"));
        List<Object> sections = new ArrayList<>();
        List<Topic> topicList = topicsBySeq();
        topicList.removeIf(t -> t.layout == 1 && topicApps(t).size() < 4);
        if (!topicList.isEmpty()) {
            Topic t = topicList.get((page - 1) % topicList.size());
            List<App> in = appsOf(topicApps(t));
            sections.add(obj("style", 5, "data", obj("id", t.id, "styleid", t.style, "style", t.layout,
                    "picurl", base + "/img/topic/" + t.id + ".png", "title", t.title,
                    "applist", summaries(in, 0, 4))));
        }
        List<App> fresh = sorted(where(a -> !have.contains(a.pkg)), a -> a.updateDate);
        sections.add(obj("style", 1, "data", summaries(fresh, (page - 1) * 3, 3)));
        List<Banner> ads = new ArrayList<>();
        for (Banner ad : banners) {
            if ("home".equals(ad.place)) {
                ads.add(ad);
            }
        }
        if (!ads.isEmpty()) {
            sections.add(obj("style", 0, "data", adItem(ads.get((page - 1) % ads.size()))));
        }
        List<Category> cats = new ArrayList<>(categories.values());
        if (!cats.isEmpty()) {
            Category c = cats.get((page - 1) % cats.size());
            sections.add(obj("style", 2, "data", summaries(sorted(where(a -> a.catid == c.id), this::downloads), 0, 4)));
        }
        sections.add(obj("style", 4, "data",
                summaries(sorted(where(a -> !have.contains(a.pkg)), this::week), (page - 1) * 4, 4)));
        return obj("pagenumber", page, "banner", adItems("home"), "data", sections);
    }

    private Map<String, Object> skins() {
        List<Object> list = new ArrayList<>();
        for (int n = 1; n <= list(data, "skins").size(); n++) {
            list.add(base + "/img/skin/" + n + ".png");
        }
        return obj("list", list);
    }

    // ------------------------------------------------------------------ users, accounts

    private String newKey() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The signed-in user named by uid and accesskey; refused with 400 otherwise. */
    private User auth(Map<String, Object> b) {
        User u = viewerWithKey(b);
        if (u == null) {
            throw new Fail(400, "用户验证失败");
        }
        device(b).lastUid = u.uid;
        return u;
    }

    private User viewerWithKey(Map<String, Object> b) {
        User u = users.get(i(b, "uid"));
        return u != null && u.keys.contains(str(b, "accesskey", "")) ? u : null;
    }

    /** The user a read is made for (uid only; nothing is changed for it). */
    private User viewer(Map<String, Object> b) {
        return users.get(i(b, "uid"));
    }

    private User byName(String name) {
        for (User u : users.values()) {
            if (name != null && name.equalsIgnoreCase(u.username)) {
                return u;
            }
        }
        return null;
    }

    private String signIn(User u, Map<String, Object> b) {
        String key = newKey();
        u.keys.add(key);
        device(b).lastUid = u.uid;
        return key;
    }

    private int relation(User viewer, User other) {
        if (viewer == null || other == null) {
            return 0;
        }
        return (viewer.follows.contains(other.uid) ? 1 : 0) + (other.follows.contains(viewer.uid) ? 2 : 0);
    }

    private int fans(User u) {
        int n = 0;
        for (User x : users.values()) {
            if (x.follows.contains(u.uid)) {
                n++;
            }
        }
        return n;
    }

    private String avatarUrl(User u) {
        return base + "/img/avatar/" + u.uid + ".png?v=" + u.avatarVersion;
    }

    private String pictureUrl(User u) {
        return u.userpicUrl.isEmpty() ? base + "/img/userpic/" + u.uid + ".png?v=" + u.pictureVersion : u.userpicUrl;
    }

    Map<String, Object> userInfo(User u) {
        if (u == null) {
            Map<String, Object> sys = map(data.get("system"));
            return obj("uid", 0, "nickname", str(sys, "nickname", ""), "color", str(sys, "color", "#999999"),
                    "avatar", base + "/img/avatar/0.png", "type", 0, "signature", "", "attentioncnt", 0,
                    "followercnt", 0, "userpic", "", "styleid", 0, "createtime", 0, "points", 0, "email", "");
        }
        return obj("uid", u.uid, "nickname", u.nickname, "color", u.color, "avatar", avatarUrl(u), "type", u.type,
                "signature", u.signature, "attentioncnt", u.follows.size(), "followercnt", fans(u),
                "userpic", pictureUrl(u), "styleid", u.styleid, "createtime", u.created, "points", 0, "email", "");
    }

    private Map<String, Object> ownInfo(User u, String key) {
        Map<String, Object> m = userInfo(u);
        m.put("id", u.uid);
        m.put("username", u.username == null ? "" : u.username);
        m.put("email", u.email);
        m.put("bindanswer", u.answers.size() >= 2);
        m.put("accesskey", key);
        m.put("isyk", u.guest);
        return m;
    }

    private Map<String, Object> attention(User u, User viewer) {
        Map<String, Object> m = userInfo(u);
        m.put("appcnt", u.favApps.size());
        m.put("relstatus", relation(viewer, u));
        return m;
    }

    private Map<String, Object> ratingUser(User u, boolean good, User viewer) {
        Map<String, Object> m = attention(u, viewer);
        m.put("ding", good);
        return m;
    }

    private Map<String, Object> report(User u) {
        int posted = 0;
        for (Post p : posts.values()) {
            if (p.uid == u.uid) {
                posted++;
            }
        }
        Map<String, Object> m = obj("unreadmsgcnt", unread(u), "attentioncnt", u.follows.size(), "followercnt", fans(u),
                "sharedcnt", posted, "downloadcnt", u.downloaded.size(), "favoritecnt", u.favApps.size(),
                "installedapp", installedApps(u).size(), "topicfavoritecnt", u.favTopics.size(), "dynamiccnt", posted);
        m.putAll(settingsOf(u));
        return m;
    }

    /** The user's settings over the defaults a new account has. */
    private static Map<String, Object> settingsOf(User u) {
        Map<String, Object> m = obj("remindremaindiskspace", true, "remindappcompatible", true,
                "delafterinstalled", false, "downloadunderwifi", false, "remindfinisheddownload", true,
                "visibleonlyfans", false);
        m.putAll(u.settings);
        return m;
    }

    private Map<String, Object> profile(User target, User viewer, String key) {
        List<Object> shared = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.uid == target.uid && apps.containsKey(p.appid)) {
                shared.add(summary(apps.get(p.appid)));
            }
        }
        List<Object> atts = new ArrayList<>();
        for (Integer uid : target.follows) {
            if (users.containsKey(uid)) {
                atts.add(userInfo(users.get(uid)));
            }
        }
        List<Object> fans = new ArrayList<>();
        for (User x : users.values()) {
            if (x.follows.contains(target.uid)) {
                fans.add(userInfo(x));
            }
        }
        return obj("userinfo", key != null ? ownInfo(target, key) : userInfo(target), "report", report(target),
                "hasattentioned", viewer != null && viewer.follows.contains(target.uid),
                "installlist", summaries(installedApps(target), 0, Integer.MAX_VALUE),
                "appfavlist", summaries(newestFirst(appsOf(target.favApps)), 0, Integer.MAX_VALUE),
                "downloadlist", summaries(newestFirst(appsOf(target.downloaded)), 0, Integer.MAX_VALUE),
                "sharedlist", shared, "attslist", atts, "fanslist", fans);
    }

    private Map<String, Object> register(Map<String, Object> b) {
        String name = str(b, "username", "").trim();
        String pwd = str(b, "loginpwd", "");
        if (name.isEmpty() || pwd.isEmpty()) {
            throw new Fail(6, "参数错误");
        }
        if (byName(name) != null) {
            throw new Fail(11, "用户名已存在");
        }
        User u = newUser(name, str(b, "color", "#4a90e2"));
        u.username = name;
        u.pwd = pwd;
        setAvatar(u, str(b, "avatarbase64", ""));
        return profile(u, u, signIn(u, b));
    }

    private User newUser(String nickname, String color) {
        User u = new User();
        u.uid = nextUid++;
        u.nickname = nickname;
        u.color = color.isEmpty() ? "#4a90e2" : color;
        u.created = now();
        users.put(u.uid, u);
        welcome(u);
        return u;
    }

    private void setAvatar(User u, String base64) {
        byte[] bytes = decode(base64);
        if (bytes != null) {
            u.avatar = bytes;
            u.avatarVersion++;
        }
    }

    private static byte[] decode(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Map<String, Object> login(Map<String, Object> b) {
        if (b.containsKey("username")) {
            User u = byName(str(b, "username", "").trim());
            if (u == null) {
                throw new Fail(12, "用户不存在");
            }
            if (!u.pwd.equals(str(b, "loginpwd", ""))) {
                throw new Fail(13, "密码错误");
            }
            return profile(u, u, signIn(u, b));
        }
        User u = auth(b);
        return profile(u, u, str(b, "accesskey", ""));
    }

    private Map<String, Object> ping(Map<String, Object> b) {
        User u = auth(b);
        return obj("userinfo", ownInfo(u, str(b, "accesskey", "")), "report", report(u));
    }

    private Map<String, Object> thirdParty(Map<String, Object> b) {
        String openid = str(b, "provider", "") + ":" + str(b, "openid", "");
        User u = null;
        for (User x : users.values()) {
            if (openid.equals(x.openid)) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser(str(b, "nickname", "新用户"), str(b, "color", "#4a90e2"));
            u.openid = openid;
        }
        setAvatar(u, str(b, "avatarbase64", ""));
        return profile(u, u, signIn(u, b));
    }

    private Map<String, Object> guest(Map<String, Object> b) {
        String action = str(b, "action", "");
        if ("update".equals(action)) {
            User u = auth(b);
            if (!u.guest) {
                throw new Fail(400, "账号只能被设置一次");
            }
            String name = str(b, "newname", "").trim();
            if (name.isEmpty() || str(b, "newpwd", "").isEmpty()) {
                throw new Fail(6, "参数错误");
            }
            if (byName(name) != null) {
                throw new Fail(11, "用户名已存在");
            }
            u.username = name;
            u.pwd = str(b, "newpwd", "");
            u.guest = false;
            return obj("userinfo", ownInfo(u, str(b, "accesskey", "")));
        }
        String key = str(b, "userkey", "");
        User u = null;
        for (User x : users.values()) {
            if (x.guest && key.equals(x.guestKey)) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser("游客" + nextUid, COLORS[nextUid % COLORS.length]);
            u.guest = true;
            u.guestKey = key;
        }
        return obj("userinfo", ownInfo(u, signIn(u, b)));
    }

    /** Colours for guest accounts, the ones the app picks from for its users. */
    private static final String[] COLORS = {"#f26d5f", "#f5a623", "#7ed321", "#4a90e2", "#9b59b6", "#50c8c6", "#e86aa6"};

    private Map<String, Object> editProfile(Map<String, Object> b) {
        User u = auth(b);
        if (!str(b, "nickname", "").isEmpty()) {
            u.nickname = str(b, "nickname", "");
        }
        if (b.containsKey("signature")) {
            u.signature = str(b, "signature", "");
        }
        if (i(b, "styleid") != 0) {
            u.styleid = i(b, "styleid");
        }
        setAvatar(u, str(b, "avatarbase64", ""));
        byte[] picture = decode(str(b, "userpicbase64", ""));
        if (picture != null) {
            u.picture = picture;
            u.pictureVersion++;
            u.userpicUrl = "";
        }
        if (!str(b, "userpicurl", "").isEmpty()) {
            u.userpicUrl = str(b, "userpicurl", "");
        }
        return obj("avatar", avatarUrl(u), "userpic", pictureUrl(u), "nickname", u.nickname, "signature", u.signature,
                "styleid", u.styleid, "userinfo", ownInfo(u, str(b, "accesskey", "")));
    }

    private Map<String, Object> profileOf(Map<String, Object> b) {
        User target = users.get(i(b, "fromuid"));
        if (target == null) {
            throw new Fail(6, "no user");
        }
        return profile(target, viewer(b), null);
    }

    private Map<String, Object> pushSettings(Map<String, Object> b) {
        User u = auth(b);
        for (String k : new String[]{"remindappcompatible", "remindremaindiskspace", "downloadunderwifi",
                "delafterinstalled", "visibleonlyfans"}) {
            if (b.containsKey(k)) {
                u.settings.put(k, bool(b, k));
            }
        }
        return settingsOf(u);
    }

    private Map<String, Object> changePassword(Map<String, Object> b) {
        User u = auth(b);
        if (!u.pwd.equals(str(b, "loginpwd", ""))) {
            throw new Fail(13, "原密码错误");
        }
        if (str(b, "newpwd", "").isEmpty()) {
            throw new Fail(6, "参数错误");
        }
        u.pwd = str(b, "newpwd", "");
        return obj("uid", u.uid);
    }

    private Map<String, Object> merge(Map<String, Object> b) {
        User u = auth(b);
        int merged = 0;
        for (Object id : list(b, "favoritedata")) {
            if (apps.containsKey(((Number) id).intValue()) && u.favApps.add(((Number) id).intValue())) {
                merged++;
            }
        }
        for (Object id : list(b, "topicfavdata")) {
            Topic t = topics.get(((Number) id).intValue());
            if (t != null && u.favTopics.add(t.id)) {
                t.favBy.add(u.uid);
                merged++;
            }
        }
        for (Object id : list(b, "topicpraisedata")) {
            Topic t = topics.get(((Number) id).intValue());
            if (t != null && t.praisedBy.add(u.uid)) {
                merged++;
            }
        }
        for (Object id : list(b, "dynamicpraisedata")) {
            Post p = posts.get(((Number) id).intValue());
            if (p != null && p.praisedBy.add(u.uid)) {
                merged++;
            }
        }
        for (Object id : list(b, "topicreviewpraisedata")) {
            Comment c = comments.get(((Number) id).intValue());
            if (c != null && c.praisedBy.add(u.uid)) {
                merged++;
            }
        }
        for (Object id : list(b, "praisedata")) {
            App a = apps.get(((Number) id).intValue());
            if (a != null && a.dings.putIfAbsent(u.uid, true) == null) {
                merged++;
            }
        }
        for (Object id : list(b, "appignoredata")) {
            if (u.ignored.add(((Number) id).intValue())) {
                merged++;
            }
        }
        for (Object o : list(b, "searchdata")) {
            if (o instanceof List && !((List<?>) o).isEmpty()) {
                List<?> pair = (List<?>) o;
                recordSearch("u" + u.uid, String.valueOf(pair.get(0)),
                        pair.size() > 1 && pair.get(1) instanceof Number ? ((Number) pair.get(1)).intValue() : -1);
                merged++;
            }
        }
        Map<String, Object> behaviour = map(b.get("behaviordata"));
        for (Map.Entry<String, Object> e : behaviour.entrySet()) {
            u.settings.put(e.getKey(), e.getValue());
        }
        return obj("merged", merged);
    }

    private Map<String, Object> follow(Map<String, Object> b, boolean add) {
        User u = auth(b);
        User target = users.get(i(b, "fromuid"));
        if (target == null || target == u) {
            throw new Fail(6, "参数错误");
        }
        if (add) {
            if (!u.follows.add(target.uid)) {
                throw new Fail(21, "已经关注");
            }
            message(target, u, 4, "新的关注", u.nickname + " 关注了你");
        } else if (!u.follows.remove(target.uid)) {
            throw new Fail(10, "没有关注");
        }
        return obj("relstatus", relation(u, target), "followercnt", fans(target));
    }

    private Map<String, Object> friends(User target, int page, User viewer, boolean follows) {
        if (target == null) {
            throw new Fail(6, "no user");
        }
        List<User> list = new ArrayList<>();
        if (follows) {
            for (Integer uid : newestFirst(target.follows)) {
                if (users.containsKey(uid)) {
                    list.add(users.get(uid));
                }
            }
        } else {
            for (User x : users.values()) {
                if (x.follows.contains(target.uid)) {
                    list.add(x);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (User x : page(list, page)) {
            out.add(attention(x, viewer));
        }
        return obj("list", out, "pagesize", PAGE);
    }

    private Map<String, Object> securitySummary(User u, String key) {
        boolean answered = u.answers.size() >= 2;
        boolean mailed = !u.email.isEmpty();
        return obj("createtime", u.created, "uid", u.uid, "username", u.username, "email", u.email,
                "bindanswer", answered, "accesskey", key, "level", answered && mailed ? "高" : answered || mailed ? "中" : "低");
    }

    private Map<String, Object> security(Map<String, Object> b) {
        switch (i(b, "step")) {
            case 1: {
                User u = byName(str(b, "username", ""));
                if (u == null) {
                    throw new Fail(12, "用户不存在");
                }
                if (!u.pwd.equals(str(b, "loginpwd", ""))) {
                    throw new Fail(13, "密码错误");
                }
                return securitySummary(u, signIn(u, b));
            }
            case 2: {
                User u = auth(b);
                List<Object> all = new ArrayList<>();
                for (Map.Entry<Integer, String> q : questions.entrySet()) {
                    all.add(obj("id", q.getKey(), "question", q.getValue()));
                }
                List<Object> mine = new ArrayList<>();
                for (Map.Entry<Integer, String> a : u.answers.entrySet()) {
                    mine.add(obj("id", a.getKey(), "question", questions.get(a.getKey()), "answer", a.getValue()));
                }
                return obj("questionlist", all, "userquestionlist", mine);
            }
            case 3: {
                User u = auth(b);
                int id1 = i(b, "id1"), id2 = i(b, "id2");
                String a1 = str(b, "a1", "").trim(), a2 = str(b, "a2", "").trim();
                if (id1 == id2 || !questions.containsKey(id1) || !questions.containsKey(id2) || a1.isEmpty() || a2.isEmpty()) {
                    throw new Fail(6, "参数错误");
                }
                u.answers.clear();
                u.answers.put(id1, a1);
                u.answers.put(id2, a2);
                return securitySummary(u, str(b, "accesskey", ""));
            }
            case 4: {
                User u = auth(b);
                String email = str(b, "email", "").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+")) {
                    throw new Fail(6, "参数错误");
                }
                u.email = email;
                Map<String, Object> m = securitySummary(u, str(b, "accesskey", ""));
                m.put("sendto", email);
                return m;
            }
            default:
                throw new Fail(6, "参数错误");
        }
    }

    private Map<String, Object> resetPassword(Map<String, Object> b) {
        User u = byName(str(b, "username", "").trim());
        if (u == null) {
            throw new Fail(33, "账号不存在");
        }
        switch (i(b, "step")) {
            case 1:
                return obj("username", u.username, "byemail", !u.email.isEmpty(), "byquestion", u.answers.size() >= 2);
            case 2: {
                if (u.answers.size() < 2) {
                    throw new Fail(35, "未绑定密保问题");
                }
                List<Object> list = new ArrayList<>();
                for (Integer id : u.answers.keySet()) {
                    list.add(obj("id", id, "question", questions.get(id)));
                }
                return obj("list", list);
            }
            case 3: {
                if (u.answers.size() < 2) {
                    throw new Fail(35, "未绑定密保问题");
                }
                Iterator<String> answers = u.answers.values().iterator();
                boolean ok1 = answers.next().equalsIgnoreCase(str(b, "answer1", "").trim());
                boolean ok2 = answers.next().equalsIgnoreCase(str(b, "answer2", "").trim());
                return obj("answer1", ok1, "answer2", ok2, "token", ok1 && ok2 ? newToken(u) : "");
            }
            case 4: {
                if (u.email.isEmpty()) {
                    throw new Fail(35, "未绑定邮箱");
                }
                u.vcode = String.format("%06d", random.nextInt(1000000));
                message(u, null, 1, "找回密码验证码", "您的验证码是 " + u.vcode + "，30 分钟内有效。");
                int at = u.email.indexOf('@');
                return obj("sendto", u.email.charAt(0) + "***" + u.email.substring(Math.max(at, 0)));
            }
            case 5:
                if (u.vcode == null || !u.vcode.equals(str(b, "vcode", "").trim())) {
                    throw new Fail(39, "验证码错误");
                }
                u.vcode = null;
                return obj("token", newToken(u));
            case 6:
                if (u.token == null || !u.token.equals(str(b, "token", ""))) {
                    throw new Fail(38, "token值错误");
                }
                if (now() - u.tokenTime > 1800) {
                    u.token = null;
                    throw new Fail(37, "token值失效");
                }
                if (str(b, "loginpwd", "").isEmpty()) {
                    throw new Fail(6, "参数错误");
                }
                u.pwd = str(b, "loginpwd", "");
                u.token = null;
                return obj("username", u.username);
            default:
                throw new Fail(6, "参数错误");
        }
    }

    private String newToken(User u) {
        u.token = newKey();
        u.tokenTime = now();
        return u.token;
    }

    // ------------------------------------------------------------------ messages

    private void welcome(User u) {
        Map<String, Object> w = map(data.get("welcome"));
        if (!w.isEmpty()) {
            message(u, null, 1, str(w, "title", ""), str(w, "content", "").replace("{nickname}", u.nickname));
        }
    }

    private void message(User to, User from, int type, String title, String content) {
        if (to == null || to == from) {
            return;
        }
        Message m = new Message();
        m.id = nextMessage++;
        m.uid = to.uid;
        m.from = from == null ? 0 : from.uid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.created = now();
        messages.add(m);
    }

    private int unread(User u) {
        int n = 0;
        for (Message m : messages) {
            if (m.uid == u.uid && m.status == 1) {
                n++;
            }
        }
        return n;
    }

    private List<Message> messagesOf(User u) {
        List<Message> list = new ArrayList<>();
        for (Message m : newestFirst(messages)) {
            if (m.uid == u.uid) {
                list.add(m);
            }
        }
        return list;
    }

    private Map<String, Object> messageList(Map<String, Object> b) {
        User u = auth(b);
        List<Object> list = new ArrayList<>();
        for (Message m : page(messagesOf(u), i(b, "pagenumber"))) {
            list.add(obj("msgid", m.id, "title", m.title, "content", m.content, "status", m.status, "type", m.type,
                    "createtime", m.created, "userinfo", userInfo(users.get(m.from))));
        }
        return obj("pagesize", PAGE, "list", list);
    }

    private Set<Integer> ids(Map<String, Object> b, String single, String many) {
        Set<Integer> set = new HashSet<>();
        if (b.containsKey(single)) {
            set.add(i(b, single));
        }
        for (Object id : list(b, many)) {
            set.add(((Number) id).intValue());
        }
        return set;
    }

    private Map<String, Object> markRead(Map<String, Object> b) {
        User u = auth(b);
        Set<Integer> ids = ids(b, "msgid", "msgidlist");
        boolean all = bool(b, "all") || ids.contains(-2147483647);
        for (Message m : messagesOf(u)) {
            if (all || ids.contains(m.id)) {
                m.status = 2;
            }
        }
        return obj("unreadmsgcnt", unread(u));
    }

    private Map<String, Object> deleteMessages(Map<String, Object> b) {
        User u = auth(b);
        Set<Integer> ids = ids(b, "msgid", "msgidlist");
        boolean all = bool(b, "all");
        messages.removeIf(m -> m.uid == u.uid && (all || ids.contains(m.id)));
        return obj("unreadmsgcnt", unread(u), "msgcnt", messagesOf(u).size());
    }

    // ------------------------------------------------------------------ comments

    private Comment comment(int id) {
        Comment c = comments.get(id);
        if (c == null) {
            throw new Fail(6, "no comment " + id);
        }
        return c;
    }

    /** Comments on one app ('a'), topic ('t') or post ('p'), newest first. */
    private List<Comment> of(char kind, int target) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.kind == kind && c.target == target) {
                list.add(c);
            }
        }
        return newestFirst(list);
    }

    private List<Comment> childrenOf(Comment parent) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.fid == parent.id) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Comment> descendants(Comment parent) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : childrenOf(parent)) {
            list.add(c);
            list.addAll(descendants(c));
        }
        list.sort(Comparator.comparingInt(c -> c.id));
        return list;
    }

    /** The comment's thread from its first ancestor down to itself, kept to four as the app keeps it. */
    private List<Comment> chain(Comment c) {
        List<Comment> list = new ArrayList<>();
        for (Comment x = c; x != null && list.size() < 64; x = comments.get(x.fid)) {
            list.add(0, x);
        }
        if (list.size() > 4) {
            list = list(list.get(0), list.get(1), list.get(list.size() - 2), list.get(list.size() - 1));
        }
        return list;
    }

    Map<String, Object> commentSummary(Comment c, User viewer) {
        User author = users.get(c.uid);
        App a = c.kind == 'a' ? apps.get(c.target) : null;
        String name = author == null ? "" : author.nickname;
        Map<String, Object> info = author == null ? userInfo(null) : userInfo(author);
        info.put("username", name);
        return obj("id", c.id, "uid", c.uid, "content", c.content, "devicemodel", c.device, "date", c.date,
                "createtime", c.date, "praisecount", c.praiseCount(), "praisedcnt", c.praiseCount(),
                "praised", viewer != null && c.praisedBy.contains(viewer.uid), "replycnt", childrenOf(c).size(),
                "userinfo", info, "authorname", name, "username", name, "authorid", c.uid, "rating", c.rating,
                "registerid", c.registerId, "topicid", c.kind == 't' ? c.target : 0, "version", c.version,
                "isoldversion", a != null && !a.version.equals(c.version), "fromsys", false,
                "deep", chain(c).size() - 1, "touid", c.toUid, "toregisterid", 0);
    }

    private List<Object> mapComments(List<Comment> list, int page, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Comment c : page(list, page)) {
            out.add(commentSummary(c, viewer));
        }
        return out;
    }

    /** One page of comments as floors: each with its thread ids, and every comment they name. */
    private Map<String, Object> floors(List<Comment> all, int page, User viewer) {
        List<Object> ids = new ArrayList<>();
        Map<String, Object> named = new LinkedHashMap<>();
        for (Comment c : page(all, page)) {
            List<Comment> thread = chain(c);
            StringBuilder levels = new StringBuilder();
            for (Comment x : thread) {
                levels.append(levels.length() == 0 ? "" : "/").append(x.id);
                named.put(String.valueOf(x.id), commentSummary(x, viewer));
            }
            ids.add(obj("count", thread.size(), "levels", levels.toString()));
        }
        List<Object> praised = new ArrayList<>();
        if (viewer != null) {
            for (Comment c : all) {
                if (c.praisedBy.contains(viewer.uid)) {
                    praised.add(c.id);
                }
            }
        }
        return obj("pagesize", PAGE, "reviewcnt", all.size(), "commentIds", ids, "comments", named,
                "praisedata", praised);
    }

    private Comment addComment(User u, Map<String, Object> b, char kind, int target, int fid, String version) {
        String content = str(b, "content", "").trim();
        if (content.isEmpty()) {
            throw new Fail(6, "参数错误");
        }
        Comment parent = comments.get(fid);
        Comment c = new Comment();
        c.id = nextComment++;
        c.kind = kind;
        c.target = target;
        c.uid = u.uid;
        c.fid = parent != null && parent.kind == kind && parent.target == target ? parent.id : 0;
        c.toUid = c.fid > 0 ? parent.uid : 0;
        c.content = content;
        c.device = str(b, "devicemodel", "");
        c.version = version;
        c.date = now();
        c.registerId = (int) num(b, "registerid", 0);
        comments.put(c.id, c);
        if (c.toUid > 0) {
            message(users.get(c.toUid), u, 2, "新的回复", u.nickname + " 回复了你：" + content);
        }
        return c;
    }

    private Map<String, Object> posted(Comment c, User u, String info) {
        return obj("info", info, "data", commentSummary(c, u));
    }

    private Map<String, Object> appComments(Map<String, Object> b) {
        App a = app(i(b, "appid"));
        User viewer = viewer(b);
        if (i(b, "vers") == 2) {
            return floors(of('a', a.id), i(b, "pagenumber"), viewer);
        }
        return obj("list", mapComments(of('a', a.id), i(b, "pagenumber"), viewer), "pagesize", PAGE);
    }

    private Map<String, Object> appComment(Map<String, Object> b) {
        User u = auth(b);
        App a = app(i(b, "appid"));
        Comment c = addComment(u, b, 'a', a.id, i(b, "fid"), a.version);
        c.rating = Math.max(0, Math.min(5, i(b, "rating")));
        return posted(c, u, "评论成功");
    }

    private Map<String, Object> reply(Map<String, Object> b) {
        User u = auth(b);
        Comment parent = comment(i(b, "busid"));
        Comment c = addComment(u, b, parent.kind, parent.target, parent.id,
                parent.kind == 'a' && apps.containsKey(parent.target) ? apps.get(parent.target).version : "");
        Comment answered = comments.get(i(b, "refid"));
        if (answered != null && answered.uid != parent.uid) {
            c.toUid = answered.uid;
            message(users.get(answered.uid), u, 2, "新的回复", u.nickname + " 回复了你：" + c.content);
        }
        return posted(c, u, "回复成功");
    }

    private Map<String, Object> replies(Map<String, Object> b) {
        Comment parent = comment(i(b, "busid"));
        User viewer = viewer(b);
        List<Comment> list = descendants(parent);
        List<Object> people = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (Comment c : page(list, i(b, "pagenumber"))) {
            if (seen.add(c.uid) && users.containsKey(c.uid)) {
                people.add(userInfo(users.get(c.uid)));
            }
        }
        return obj("list", mapComments(list, i(b, "pagenumber"), viewer), "userlist", people);
    }

    private Map<String, Object> like(Map<String, Object> b, boolean signedIn) {
        User u = signedIn ? auth(b) : null;
        String guestKey = str(b, "userkey", "");
        int type = i(b, "bustype");
        int count;
        if (type == 5) {
            Post p = posts.get(i(b, "busid"));
            if (p == null) {
                throw new Fail(6, "no post");
            }
            if (signedIn ? !p.praisedBy.add(u.uid) : !p.guestPraised.add(guestKey)) {
                throw new Fail(28, "已经赞过了");
            }
            if (u != null) {
                message(users.get(p.uid), u, 3, "新的赞", u.nickname + " 赞了你的动态");
            }
            count = p.praisedBy.size() + p.guestPraised.size();
        } else {
            Comment c = comment(i(b, "busid"));
            if (signedIn ? !c.praisedBy.add(u.uid) : !c.guestLikes.add(guestKey)) {
                throw new Fail(28, "已经赞过了");
            }
            if (u != null) {
                message(users.get(c.uid), u, 3, "新的赞", u.nickname + " 赞了你的评论");
            }
            count = c.praiseCount();
        }
        return obj("praisecount", count);
    }

    private Map<String, Object> praiseComment(Map<String, Object> b) {
        User u = auth(b);
        Comment c = comment(i(b, "reviewid"));
        if (!c.praisedBy.add(u.uid)) {
            throw new Fail(28, "已经赞过了");
        }
        message(users.get(c.uid), u, 3, "新的赞", u.nickname + " 赞了你的评论");
        return obj("praisecount", c.praiseCount());
    }

    // ------------------------------------------------------------------ topics

    private Topic topic(int id) {
        Topic t = topics.get(id);
        if (t == null) {
            throw new Fail(6, "no topic " + id);
        }
        return t;
    }

    private List<Topic> topicsBySeq() {
        List<Topic> list = new ArrayList<>(topics.values());
        list.sort(Comparator.comparingInt((Topic t) -> t.seq).reversed());
        return list;
    }

    private List<Integer> topicApps(Topic t) {
        List<Integer> ids = new ArrayList<>();
        for (Object m : t.modules) {
            for (Object id : list(map(m), "apps")) {
                ids.add(((Number) id).intValue());
            }
        }
        return ids;
    }

    Map<String, Object> topicSummary(Topic t) {
        return obj("topicid", t.id, "styleId", t.style, "title", t.title, "shortname", t.title, "desc", t.desc,
                "picurl", base + "/img/topic/" + t.id + ".png", "smallpic", base + "/img/topic/" + t.id + ".png",
                "createdate", t.created, "reviewcnt", of('t', t.id).size(), "praisecount", t.praisedBy.size(),
                "favoritecnt", t.favBy.size(), "seqnum", t.seq, "code", 0);
    }

    private Map<String, Object> topicConfig(Topic t) {
        List<Object> modules = new ArrayList<>();
        int n = 1;
        for (Object o : t.modules) {
            Map<String, Object> m = map(o);
            String color = str(m, "color", t.color);
            modules.add(obj("pic", base + "/img/module/" + t.id + "-" + n + ".png", "desc", str(m, "desc", ""),
                    "bgColor", color, "descColor", "#666666", "fontColor", "#333333", "borderColor", color,
                    "bgPic", base + "/img/module/" + t.id + "-" + n + ".png",
                    "appList", summaries(appsOf(toIds(list(m, "apps"))), 0, Integer.MAX_VALUE)));
            n++;
        }
        Map<String, Object> config = obj("styleId", t.style, "bgColor", t.color, "fontColor", "#ffffff",
                "descColor", "#666666", "titleColor", "#333333", "bannerPic", base + "/img/topic/" + t.id + ".png",
                "bannerPicSize", obj("width", 720, "height", 320), "desc", t.desc, "modules", modules);
        App rec = apps.get(t.recApp);
        if (rec != null) {
            config.put("recApp", summary(rec));
            config.put("recDesc", rec.remark);
            config.put("recTitleColor", "#333333");
            config.put("recDescColor", "#666666");
            config.put("recFontColor", "#ffffff");
        }
        return config;
    }

    private static List<Integer> toIds(List<Object> list) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : list) {
            ids.add(((Number) o).intValue());
        }
        return ids;
    }

    private Map<String, Object> topicDetail(Topic t, User viewer) {
        Map<String, Object> info = topicSummary(t);
        info.put("config", topicConfig(t));
        List<Object> related = new ArrayList<>();
        for (Topic x : topicsBySeq()) {
            if (x != t && related.size() < 3) {
                related.add(topicSummary(x));
            }
        }
        List<Object> praised = new ArrayList<>();
        for (Integer uid : newestFirst(t.praisedBy)) {
            if (users.containsKey(uid)) {
                praised.add(userInfo(users.get(uid)));
            }
        }
        Map<String, Object> answer = obj("topicinfo", info,
                "applist", summaries(appsOf(topicApps(t)), 0, Integer.MAX_VALUE),
                "favoritedata", viewer != null && t.favBy.contains(viewer.uid),
                "praisedata", viewer != null && t.praisedBy.contains(viewer.uid),
                "relatedtopiclist", related, "praised", praised);
        Map<String, Object> floors = floors(of('t', t.id), 1, viewer);
        answer.put("reviewpraisedata", floors.remove("praisedata"));
        answer.putAll(floors);
        return answer;
    }

    private Map<String, Object> topicPage(Map<String, Object> b) {
        User viewer = viewer(b);
        List<Object> list = new ArrayList<>();
        Map<String, Object> reviews = new LinkedHashMap<>();
        for (Topic t : page(topicsBySeq(), i(b, "pagenumber"))) {
            list.add(topicSummary(t));
            for (Comment c : of('t', t.id)) {
                if (c.fid == 0) {
                    reviews.put(String.valueOf(t.id), commentSummary(c, viewer));
                    break;
                }
            }
        }
        List<Object> praised = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (viewer != null && t.praisedBy.contains(viewer.uid)) {
                praised.add(t.id);
            }
        }
        return obj("pagesize", PAGE, "topiclist", list, "reviewlist", reviews, "praisedata", praised);
    }

    private Map<String, Object> userTopics(Map<String, Object> b) {
        User u = users.get(i(b, "uid"));
        if (u == null) {
            throw new Fail(6, "no user");
        }
        List<Object> list = new ArrayList<>();
        for (Integer id : page(newestFirst(u.favTopics), i(b, "pagenumber"))) {
            if (topics.containsKey(id)) {
                list.add(topicSummary(topics.get(id)));
            }
        }
        return obj("topiclist", list);
    }

    private Map<String, Object> praiseTopic(Map<String, Object> b) {
        User u = auth(b);
        Topic t = topic(i(b, "topicid"));
        if (!t.praisedBy.add(u.uid)) {
            throw new Fail(28, "已经赞过了");
        }
        return obj("praisecount", t.praisedBy.size());
    }

    private Map<String, Object> favouriteTopic(Map<String, Object> b, boolean add) {
        User u = auth(b);
        Topic t = topic(i(b, "topicid"));
        if (add && !u.favTopics.add(t.id)) {
            throw new Fail(22, "已经收藏");
        }
        if (!add && !u.favTopics.remove(t.id)) {
            throw new Fail(10, "没有收藏");
        }
        if (add) {
            t.favBy.add(u.uid);
        } else {
            t.favBy.remove(u.uid);
        }
        return obj("favoritecnt", t.favBy.size());
    }

    private Map<String, Object> topicComment(Map<String, Object> b) {
        User u = auth(b);
        Topic t = topic(i(b, "topicid"));
        return posted(addComment(u, b, 't', t.id, i(b, "fid"), ""), u, "评论成功");
    }

    private Map<String, Object> topicComments(Map<String, Object> b) {
        Topic t = topic(i(b, "topicid"));
        return floors(of('t', t.id), i(b, "pagenumber"), viewer(b));
    }

    // ------------------------------------------------------------------ posts (dynamics), stars

    private Post post(int id) {
        Post p = posts.get(id);
        if (p == null) {
            throw new Fail(6, "no post " + id);
        }
        return p;
    }

    private Map<String, Object> postItem(Post p, User viewer) {
        int praises = p.praisedBy.size() + p.guestPraised.size();
        Map<String, Object> m = obj("id", p.id, "title", p.title, "content", p.content, "createtime", p.created,
                "praisedcnt", praises, "praised", viewer != null && p.praisedBy.contains(viewer.uid),
                "reviewcnt", of('p', p.id).size(), "transferredcnt", p.transferred,
                "userinfo", userInfo(users.get(p.uid)));
        App a = apps.get(p.appid);
        if (a != null) {
            Map<String, Object> rec = summary(a);
            rec.put("rec_title", p.recTitle.isEmpty() ? a.title : p.recTitle);
            rec.put("rec_brief", a.remark);
            rec.put("rec_desc", p.recDesc);
            rec.put("rec_bgpic", base + "/img/recbg/" + p.id + ".png");
            rec.put("rec_styleid", p.recDesc.isEmpty() ? 1 : 2);
            m.put("recdata", rec);
        }
        if (p.images > 0) {
            List<Object> images = new ArrayList<>();
            // The detail page shows the content as HTML; each picture calls the page's haoyong bridge with its index.
            StringBuilder html = new StringBuilder("<p>").append(esc(p.content)).append("</p>");
            for (int n = 1; n <= p.images; n++) {
                images.add(base + "/img/post/" + p.id + "-" + n + ".png");
                html.append("<img src=\"").append(images.get(n - 1)).append("\" onclick=\"window.haoyong.showImg('")
                        .append(n - 1).append("')\">");
            }
            m.put("content", html.toString());
            m.put("imglist", images);
            m.put("thumbs", images);
        }
        return m;
    }

    private List<Post> postsBy(int uid) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (uid == 0 || p.uid == uid) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Post p) -> p.created).reversed().thenComparing(p -> -p.id));
        return list;
    }

    private Map<String, Object> feed(Map<String, Object> b) {
        User viewer = viewer(b);
        List<Object> list = new ArrayList<>();
        for (Post p : page(postsBy(0), (int) num(b, "pagenumber", 1))) {
            list.add(postItem(p, viewer));
        }
        List<Object> stars = new ArrayList<>();
        for (User u : users.values()) {
            if (u.type == 1 && (viewer == null || (u != viewer && !viewer.follows.contains(u.uid)))) {
                stars.add(userInfo(u));
            }
        }
        return obj("list", list, "userlist", stars, "pagesize", PAGE);
    }

    private Map<String, Object> newPost(Map<String, Object> b) {
        User u = auth(b);
        String content = str(b, "content", "").trim();
        if (content.isEmpty()) {
            throw new Fail(6, "参数错误");
        }
        Post p = new Post();
        p.id = nextPost++;
        p.uid = u.uid;
        p.appid = apps.containsKey(i(b, "appid")) ? i(b, "appid") : 0;
        p.title = content.length() > 20 ? content.substring(0, 20) : content;
        p.content = content;
        p.recTitle = "";
        p.recDesc = "";
        p.created = now();
        posts.put(p.id, p);
        return obj("info", "发布成功", "data", postItem(p, u));
    }

    private Map<String, Object> postDetail(Map<String, Object> b) {
        Post p = post(i(b, "msgid"));
        User viewer = viewer(b);
        List<Object> praised = new ArrayList<>();
        for (Integer uid : newestFirst(p.praisedBy)) {
            if (users.containsKey(uid)) {
                praised.add(userInfo(users.get(uid)));
            }
        }
        Map<String, Object> answer = obj("hasattentioned", viewer != null && viewer.follows.contains(p.uid),
                "msginfo", postItem(p, viewer), "praised", praised);
        answer.putAll(floors(of('p', p.id), 1, viewer));
        return answer;
    }

    private Map<String, Object> postComments(Map<String, Object> b) {
        Post p = post(i(b, "msgid"));
        return floors(of('p', p.id), i(b, "pagenumber"), viewer(b));
    }

    /**
     * A comment on a post. The app sends two forms: uid as the author, or toid as the author with uid
     * holding the comment replied to.
     */
    private Map<String, Object> postComment(Map<String, Object> b) {
        Map<String, Object> who = new HashMap<>(b);
        int fid = 0;
        if (b.containsKey("toid")) {
            who.put("uid", b.get("toid"));
            fid = i(b, "uid");
        }
        User u = auth(who);
        Post p = post(i(b, "msgid"));
        Comment c = addComment(u, b, 'p', p.id, fid, "");
        if (c.fid == 0) {
            message(users.get(p.uid), u, 2, "新的评论", u.nickname + " 评论了你的动态：" + c.content);
        }
        return posted(c, u, "评论成功");
    }

    private Map<String, Object> postReplies(Map<String, Object> b) {
        Comment parent = comment(i(b, "id"));
        List<Object> list = new ArrayList<>();
        for (Comment c : page(descendants(parent), i(b, "pagenumber"))) {
            list.add(obj("id", c.id, "content", c.content, "devicemodel", c.device, "createtime", c.date,
                    "userinfo", userInfo(users.get(c.uid)), "touserinfo", userInfo(users.get(c.toUid))));
        }
        return obj("pagesize", PAGE, "list", list);
    }

    private Map<String, Object> praisers(Map<String, Object> b) {
        Post p = post(i(b, "msgid"));
        User viewer = viewer(b);
        List<Object> list = new ArrayList<>();
        for (Integer uid : page(newestFirst(p.praisedBy), i(b, "pagenumber"))) {
            if (users.containsKey(uid)) {
                list.add(attention(users.get(uid), viewer));
            }
        }
        return obj("pagesize", PAGE, "list", list);
    }

    private Map<String, Object> starSummary(Map<String, Object> b) {
        User star = users.get(i(b, "uid"));
        if (star == null) {
            throw new Fail(6, "no user");
        }
        User viewer = users.get(i(b, "fromuid"));
        List<Post> list = postsBy(star.uid);
        int photos = 0;
        for (Post p : list) {
            photos += p.images;
        }
        return obj("uid", star.uid, "msgcnt", list.size(), "attentioncnt", star.follows.size(), "color", star.color,
                "nickname", star.nickname, "hasattentioned", viewer != null && viewer.follows.contains(star.uid),
                "followercnt", fans(star), "avatar", avatarUrl(star), "userpic", pictureUrl(star), "brief", star.brief,
                "signature", star.signature, "photocnt", photos, "voice", base + "/audio/" + star.uid + ".wav");
    }

    private Map<String, Object> starPosts(Map<String, Object> b) {
        User star = users.get(i(b, "uid"));
        if (star == null) {
            throw new Fail(6, "no user");
        }
        User viewer = users.get(i(b, "fromuid"));
        List<Object> list = new ArrayList<>();
        Set<Integer> played = new LinkedHashSet<>();
        for (Post p : postsBy(star.uid)) {
            if (apps.containsKey(p.appid)) {
                played.add(p.appid);
            }
        }
        played.addAll(star.favApps);
        for (Post p : page(postsBy(star.uid), (int) num(b, "pagenumber", 1))) {
            list.add(postItem(p, viewer));
        }
        return obj("list", list, "plays", summaries(appsOf(played), 0, 12));
    }

    private Map<String, Object> album(Map<String, Object> b) {
        List<Object> images = new ArrayList<>();
        for (Post p : postsBy(i(b, "uid"))) {
            for (int n = 1; n <= p.images; n++) {
                images.add(base + "/img/post/" + p.id + "-" + n + ".png");
            }
        }
        return obj("list", page(images, (int) num(b, "pagenumber", 1)));
    }

    // ------------------------------------------------------------------ HTTP: images, pages

    private final Map<String, byte[]> images = new HashMap<>();

    /** The PNG for an /img/ path, or null when the path names nothing in the data. */
    synchronized byte[] image(String path) {
        String name = path.replaceFirst("^/img/", "").replaceFirst("\\.png$", "");
        String[] parts = name.split("/", 2);
        if (parts.length != 2) {
            return null;
        }
        String kind = parts[0];
        String[] ids = parts[1].split("-");
        int id = parseInt(ids[0]);
        int n = ids.length > 1 ? parseInt(ids[1]) : 0;
        if ("avatar".equals(kind) && users.containsKey(id) && users.get(id).avatar != null) {
            return users.get(id).avatar;
        }
        if ("userpic".equals(kind) && users.containsKey(id) && users.get(id).picture != null) {
            return users.get(id).picture;
        }
        String color;
        int w = 96, h = 96;
        switch (kind) {
            case "icon": color = apps.containsKey(id) ? apps.get(id).color : null; break;
            case "shot": color = apps.containsKey(id) ? shade(apps.get(id).color, n) : null; w = 180; h = 320; break;
            case "avatar": color = id == 0 ? "#999999" : users.containsKey(id) ? users.get(id).color : null; break;
            case "userpic": color = users.containsKey(id) ? shade(users.get(id).color, 2) : null; w = 320; h = 180; break;
            case "cat": color = categories.containsKey(id) ? categories.get(id).color : null; break;
            case "banner": color = bannerColor(id); w = 360; h = 140; break;
            case "topic": color = topics.containsKey(id) ? topics.get(id).color : null; w = 360; h = 160; break;
            case "module": color = topics.containsKey(id) ? shade(topics.get(id).color, n) : null; w = 360; h = 120; break;
            case "splash": color = "#4a90e2"; w = 180; h = 320; break;
            case "splashbtn": color = "#f5a623"; w = 80; h = 30; break;
            case "skin": color = id >= 1 && id <= list(data, "skins").size() ? String.valueOf(list(data, "skins").get(id - 1)) : null; w = 320; h = 180; break;
            case "post": color = posts.containsKey(id) && users.containsKey(posts.get(id).uid) ? shade(users.get(posts.get(id).uid).color, n) : null; w = 120; h = 120; break;
            case "recbg": color = posts.containsKey(id) && apps.containsKey(posts.get(id).appid) ? apps.get(posts.get(id).appid).color : null; w = 360; h = 160; break;
            case "push": color = "#50c8c6"; w = 64; h = 64; break;
            default: color = null;
        }
        if (color == null) {
            return null;
        }
        String key = kind + "/" + color + "/" + w + "x" + h;
        String c = color;
        int fw = w, fh = h;
        return images.computeIfAbsent(key, k -> MarketFiles.png(fw, fh, c));
    }

    private String bannerColor(int id) {
        for (Banner b : banners) {
            if (b.id == id) {
                return b.color;
            }
        }
        return null;
    }

    private static String shade(String color, int n) {
        int rgb = MarketFiles.parseColor(color);
        int k = 1 + Math.floorMod(n, 3);
        int r = (rgb >> 16 & 0xff) * (4 - k) / 3 % 256, g = (rgb >> 8 & 0xff), bl = (rgb & 0xff) * k / 3 % 256;
        return String.format("#%02x%02x%02x", r, g, bl);
    }

    /** The APK for an /apk/ file name, or null. */
    synchronized byte[] apk(String file) {
        String name = file.replaceFirst("\\.apk$", "");
        Map<String, Object> self = map(data.get("selfupdate"));
        if (name.equals("market_" + i(self, "versioncode"))) {
            return selfApk();
        }
        int cut = name.lastIndexOf('_');
        App a = cut < 0 ? null : byPackage(name.substring(0, cut));
        if (a == null || parseInt(name.substring(cut + 1)) != a.versionCode) {
            return null;
        }
        return apkOf(a);
    }

    synchronized App appForApk(String file) {
        int cut = file.lastIndexOf('_');
        return cut < 0 ? null : byPackage(file.substring(0, cut));
    }

    synchronized byte[] voice(int uid) {
        User u = users.get(uid);
        return u == null || u.type != 1 ? null : MarketFiles.wav(1500, 330 + 40 * (uid % 5));
    }

    /** The HTML page for a path (share links, terms, recommend page, account help), or null. */
    synchronized String page(String path, Map<String, String> query) {
        StringBuilder body = new StringBuilder();
        String title;
        if (path.startsWith("/detail/") && path.endsWith(".html")) {
            App a = apps.get(parseInt(path.substring(8, path.length() - 5)));
            if (a == null) {
                return null;
            }
            title = a.title;
            body.append("<img src=\"").append(base).append("/img/icon/").append(a.id).append(".png\"><p>")
                    .append(esc(a.remark)).append("</p><p>").append(esc(a.content)).append("</p><p>")
                    .append(a.version).append(" · ").append(summary(a).get("downs")).append(" 下载</p><a href=\"")
                    .append(summary(a).get("filedownloadurl")).append("\">下载</a>");
        } else if (path.startsWith("/tweet/")) {
            Post p = posts.get(parseInt(path.substring(7)));
            if (p == null) {
                return null;
            }
            User u = users.get(p.uid);
            title = p.title;
            body.append("<p>").append(esc(u == null ? "" : u.nickname)).append("：").append(esc(p.content)).append("</p>");
            for (int n = 1; n <= p.images; n++) {
                body.append("<img src=\"").append(base).append("/img/post/").append(p.id).append('-').append(n).append(".png\">");
            }
        } else if (path.equals("/tui/tuijian.html")) {
            title = "推荐";
            body.append("<ol>");
            for (App a : sorted(apps.values(), this::week).subList(0, Math.min(PAGE, apps.size()))) {
                body.append("<li><a href=\"").append(base).append("/detail/").append(a.id).append(".html\">")
                        .append(esc(a.title)).append("</a> ").append(esc(a.remark)).append("</li>");
            }
            body.append("</ol>");
        } else if (path.equals("/aq/findUserName")) {
            title = "找回用户名";
            String email = query.getOrDefault("email", "").trim();
            body.append("<form><input name=\"email\" value=\"").append(esc(email)).append("\"><button>查找</button></form>");
            if (!email.isEmpty()) {
                for (User u : users.values()) {
                    if (email.equalsIgnoreCase(u.email) && u.username != null) {
                        body.append("<p>").append(esc(u.username.charAt(0) + "***")).append("</p>");
                    }
                }
            }
        } else if (path.equals("/aq/login")) {
            User u = byName(query.getOrDefault("userName", ""));
            title = "账号安全";
            body.append(u == null ? "<p>没有这个账号</p>" : "<p>" + esc(u.username) + "：安全等级 "
                    + securitySummary(u, "").get("level") + "</p>");
        } else {
            Map<String, Object> pages = map(data.get("pages"));
            String name = path.replaceFirst("^/(docs|page)/", "").replaceFirst("\\.html$", "");
            if (!pages.containsKey(name)) {
                return null;
            }
            Map<String, Object> p = map(pages.get(name));
            title = str(p, "title", name);
            for (Object para : list(p, "paragraphs")) {
                body.append("<p>").append(esc(String.valueOf(para))).append("</p>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        List<T> list = new ArrayList<>();
        for (T t : items) {
            list.add(t);
        }
        return list;
    }

    static String str(Map<String, Object> m, String k, String def) {
        Object v = m.get(k);
        return v == null ? def : v.toString();
    }

    static long num(Map<String, Object> m, String k, long def) {
        Object v = m.get(k);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    static int i(Map<String, Object> m, String k) {
        return (int) num(m, k, 0);
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static boolean bool(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof Boolean ? (Boolean) v : v != null && ("true".equals(v.toString()) || "1".equals(v.toString()));
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }
}
