/*
 * Stand-in back-end (see StandInServer): the endpoints of ../shared/api-contract.md §2, the web pages
 * of §5 and the files under /yw_cloud, answered from state in memory that is seeded from
 * stubs/standin-data.json. What a call adds or changes shows in later answers.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

public class StandInApi {

    static final String FILES = "http://www.server.example/yw_cloud/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final byte[] placeholder;

    private final JsonObject config;
    private final JsonObject version;
    private final int firstOpenScore, readArticleScore;
    private final JsonArray startAds, faceValues, tipAmounts, sysArticles, faq, provinces, chenXun;
    private final List<JsonObject> users, articles, goods, carts, merchants, bindings, communities, friendRequests;
    private final Set<String> friendships = new HashSet<>();
    private final List<JsonObject> subscriptions = new ArrayList<>();
    private final List<JsonObject> collects = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    /** Points each user tipped each article, by consumer_id-article_id. */
    private final Map<String, Integer> tips = new HashMap<>();
    /** The analytics events (L1), in order. */
    public final List<Map<String, String>> events = new ArrayList<>();
    private final Set<String> firstOpened = new HashSet<>();
    private final Set<String> sendIds = new HashSet<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    StandInApi(Path data) {
        JsonObject d = JsonParser.parseString(new String(StandInServer.readFile(data), StandardCharsets.UTF_8)).getAsJsonObject();
        placeholder = StandInServer.readFile(data.resolveSibling("standin-placeholder.png"));
        config = d.getAsJsonObject("config");
        version = d.getAsJsonObject("version");
        firstOpenScore = d.get("firstOpenScore").getAsInt();
        readArticleScore = d.get("readArticleScore").getAsInt();
        startAds = d.getAsJsonArray("startAds");
        faceValues = d.getAsJsonArray("faceValues");
        tipAmounts = d.getAsJsonArray("tipAmounts");
        sysArticles = d.getAsJsonArray("sysArticles");
        faq = d.getAsJsonArray("faq");
        provinces = d.getAsJsonArray("provinces");
        chenXun = d.getAsJsonArray("chenXun");
        users = list(d, "users");
        articles = list(d, "articles");
        goods = list(d, "goods");
        carts = list(d, "carts");
        merchants = list(d, "merchants");
        for (JsonObject m : merchants) {
            String id = s(m, "business_id");
            m.addProperty("avatar", FILES + "b/" + id + ".png");
            m.addProperty("code_picture", FILES + "b/" + id + "_qr.png");
            m.addProperty("busi_share", FILES + "static_file/business.html?business_id=" + id);
        }
        bindings = list(d, "bindings");
        communities = list(d, "communities");
        friendRequests = list(d, "friendRequests");
        for (JsonElement pair : d.getAsJsonArray("friendships")) {
            friendships.add(pairKey(pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString()));
        }
        routes();
    }

    private static List<JsonObject> list(JsonObject d, String name) {
        List<JsonObject> out = new ArrayList<>();
        d.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    // ---- hooks for tests and the start command ----

    /** The last SMS code sent to a phone (there is no SMS here). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The version the server offers, e.g. a higher one to trigger the update dialog. */
    public synchronized void setVersion(String newVersion) {
        version.addProperty("version", newVersion);
    }

    /** Cart changes happen in the shop's web pages; this fills a user's cart as they would. */
    public synchronized void addToCart(String consumerId, String goodsId, int num) {
        JsonObject c = new JsonObject();
        c.addProperty("consumer_id", consumerId);
        c.addProperty("goods_id", goodsId);
        c.addProperty("num", num);
        carts.add(c);
    }

    // ---- dispatch ----

    synchronized Reply answer(Request req) {
        Function<Request, Object> route = routes.get(req.path);
        if (route != null) {
            Object out = route.apply(req);
            return out instanceof Reply ? (Reply) out : Reply.json(GSON.toJson((JsonElement) out));
        }
        return file(req);
    }

    private void routes() {
        // A. start / config / version / ads
        routes.put("/systemControl/baseConfig", r -> {
            JsonObject o = ok();
            config.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        });
        routes.put("/versionControl/getLastVersion", r -> merge(ok(), version));
        routes.put("/consLogControl/fristOpenScore", r -> {
            JsonObject u = user(r);
            if (u != null && firstOpened.add(s(u, "consumer_id"))) {
                addScore(u, firstOpenScore);
            }
            return ok();
        });
        routes.put("/advertControl/getStartAd", r -> {
            JsonArray ads = new JsonArray();
            for (int i = 0; i < Math.min(r.intParam("num", 1), startAds.size()); i++) {
                ads.add(startAds.get(i));
            }
            JsonObject o = ok();
            o.add("columns", ads);
            return o;
        });

        // B. login / register / user info
        routes.put("/oauthControl/login", r -> {
            JsonObject u = find(users, "mobile", r.param("mobile"));
            if (u == null || !s(u, "passwd").equals(r.param("passwd"))) {
                return fail("L10007", "账户或者密码错误");
            }
            return loginReply(u);
        });
        routes.put("/oauthControl/checkCodeLogin", r -> {
            if (!codeMatches(r)) {
                return fail("L10008", "验证码错误");
            }
            JsonObject u = find(users, "mobile", r.param("mobile"));
            return loginReply(u != null ? u : newUser("10", r.param("mobile"), r.param("mobile"), "", "", ""));
        });
        routes.put("/oauthControl/regedit", r -> {
            if (!r.param("mobile").isEmpty()) {
                // phone registration: a code sent to the phone, a password, and no account yet
                if (!codeMatches(r) || find(users, "mobile", r.param("mobile")) != null) {
                    return fail("E409", "系统异常");
                }
                JsonObject u = newUser("10", r.param("mobile"), r.param("mobile"), r.param("nick_name"), "", "");
                u.addProperty("passwd", r.param("passwd"));
                return loginReply(u);
            }
            // third-party sign-in: find or create the user of that platform id
            for (JsonObject u : users) {
                if (s(u, "type").equals(r.param("type")) && s(u, "openId").equals(r.param("openid"))) {
                    return loginReply(u);
                }
            }
            return loginReply(newUser(r.param("type"), r.param("openid"), "", r.param("nick_name"), r.param("avatar"), r.param("sex")));
        });
        routes.put("/oauthControl/uppwdByPhone", r -> {
            JsonObject u = find(users, "mobile", r.param("mobile"));
            if (u == null || !codeMatches(r)) {
                return fail("L10008", "验证码错误");
            }
            u.addProperty("passwd", r.param("passwd"));
            return ok();
        });
        routes.put("/systemControl/sendIdentCode", r -> {
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(r.param("phone"), code);
            System.out.println("stand-in SMS to " + r.param("phone") + ": " + code);
            return ok();
        });
        routes.put("/oauthControl/checkCount", r -> status(find(users, "mobile", r.param("mobile")) != null));
        routes.put("/oauthControl/checkCode", r -> status(codeMatches(r)));
        routes.put("/consumerControl/consumerInfo", r -> withUser(r, u -> {
            JsonObject o = copy(ok(), u, "consumer_id", "nick_name", "avatar", "signature", "authentication_id", "authentication");
            o.addProperty("score", s(u, "score"));
            JsonObject def = defaultBinding(s(u, "consumer_id"));
            o.addProperty("bind_busi", def == null ? "0" : "1");
            o.addProperty("business_id", def == null ? "" : s(def, "business_id"));
            return o;
        }));
        routes.put("/consumerControl/upSignature", r -> withUser(r, u -> {
            u.addProperty("signature", r.param("signature"));
            return ok();
        }));
        routes.put("/consumerControl/getFactory", r -> withUser(r, u -> {
            JsonObject o = copy(ok(), u, "income", "sex", "birthday", "province", "city", "county");
            // A region never stored comes back as null, as the contract allows.
            for (String k : new String[] {"province", "city", "county"}) {
                if (s(u, k).isEmpty()) {
                    o.add(k, JsonNull.INSTANCE);
                }
            }
            o.addProperty("upload_photos", u.get("upload_photos").getAsInt());
            return o;
        }));
        routes.put("/consumerControl/setFactory", r -> withUser(r, u -> {
            setGiven(u, r, "province", "city", "county", "birthday", "sex", "income", "avatar", "nick_name");
            return ok();
        }));
        routes.put("/consumerControl/getAppli", r -> withUser(r, u -> {
            JsonObject o = ok();
            for (String k : new String[] {"friend_auth", "public_album", "public_article", "public_subscribe"}) {
                o.addProperty(k, u.has(k) ? s(u, k) : k.equals("public_subscribe") ? "0" : "1");
            }
            return o;
        }));
        routes.put("/consumerControl/setAppli", r -> withUser(r, u -> {
            setGiven(u, r, "friend_auth", "public_album", "public_article", "public_subscribe");
            return ok();
        }));
        routes.put("/consumerControl/guideSetInfo", r -> withUser(r, u -> {
            setGiven(u, r, "sex");
            if (!r.param("column").isEmpty()) {
                u.addProperty("columns", r.param("column"));
            }
            u.addProperty("is_guide", 1);
            return ok();
        }));
        routes.put("/oauthControl/getConsumerAuthor", r -> withUser(r, u -> {
            JsonObject a = new JsonObject();
            int state = u.get("author_status").getAsInt();
            a.addProperty("status_code", state);
            a.addProperty("author_apply_id", state == 0 ? 0 : Integer.parseInt(s(u, "consumer_id")));
            JsonObject o = ok();
            o.add("authentication", a);
            return o;
        }));
        routes.put("/yw_author/authorApply.html", r -> withUser(r, u -> {
            if (r.param("nickName").isEmpty() || r.param("mobile").isEmpty()) {
                return fail("E400", "资料不全");
            }
            u.addProperty("author_status", 1001);
            return ok();
        }));

        // C. columns
        routes.put("/columnsControl/getConsumerColumns", r -> {
            JsonObject u = user(r);
            JsonArray cols = new JsonArray();
            if (u == null || s(u, "columns").isEmpty()) {
                cols = config.getAsJsonArray("guide_columns");
            } else {
                for (String id : s(u, "columns").split("_")) {
                    JsonObject c = column(id);
                    if (c != null) {
                        cols.add(c);
                    }
                }
            }
            JsonObject o = ok();
            o.add("columns", cols);
            return o;
        });
        routes.put("/columnsControl/findcolumns", r -> lanmu(allColumns()));
        routes.put("/columnsControl/getversion", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("version", config.getAsJsonArray("sys_columns").toString().hashCode());
            JsonObject o = creditOk();
            o.add("data", data);
            return o;
        });
        routes.put("/columnsControl/columnsbyuser", r -> {
            JsonObject u = user(r);
            List<JsonObject> cols = new ArrayList<>();
            if (u == null || s(u, "columns").isEmpty()) {
                config.getAsJsonArray("guide_columns").forEach(c -> cols.add(c.getAsJsonObject()));
            } else {
                for (String id : s(u, "columns").split("_")) {
                    if (column(id) != null) {
                        cols.add(column(id));
                    }
                }
            }
            return lanmu(cols);
        });
        routes.put("/consumerControl/guideColumns", r -> withUser(r, u -> {
            u.addProperty("columns", r.param("mem_column"));
            return ok();
        }));

        // D. articles / search / authors / follow
        routes.put("/articleControl/getCLArticle", r -> {
            String col = r.param("columns");
            List<JsonObject> found = newest(a -> col.equals("2") || (s(a, "column").equals(col)
                    && (!col.equals("66") || r.param("area_code").isEmpty() || s(a, "area_code").equals(r.param("area_code")))));
            JsonArray list = new JsonArray();
            for (JsonObject a : page(found, r.intParam("s", 0), r.intParam("n", 10))) {
                JsonObject item = copy(new JsonObject(), a, "article_id", "title", "intro", "format", "article_type", "publish_time", "source");
                images(item, a);
                JsonObject author = find(users, "consumer_id", s(a, "author_id"));
                item.addProperty("read_num", s(a, "read_num"));
                item.addProperty("comment_num", s(a, "comment_num"));
                item.addProperty("author", s(author, "nick_name"));
                item.addProperty("source_avatar", s(author, "avatar"));
                for (String k : new String[] {"original_img", "pic_carousel", "special_id", "special_name", "special_pic", "special_remark"}) {
                    item.addProperty(k, "");
                }
                item.addProperty("isad", "0");
                item.addProperty("is_special", "0");
                list.add(item);
            }
            JsonObject o = ok();
            o.addProperty("readIds", "");
            o.add("ccArticle", new JsonArray());
            o.add("clArticle", list);
            return o;
        });
        routes.put("/articleControl/findlist", r -> {
            String col = r.param("columns");
            return newsPage(newest(a -> col.equals("2") || s(a, "column").equals(col)), r, user(r));
        });
        routes.put("/articleControl/findcxlist", r -> newsPage(newest(a -> chenXun.contains(a.get("article_id"))), r, user(r)));
        routes.put("/articleControl/getArticleInfo", r -> {
            JsonObject me = user(r);
            JsonObject a = find(articles, "article_id", r.param("article_id"));
            JsonObject o = new JsonObject();
            if (a == null) {
                return fail("E404", "文章不存在");
            }
            a.addProperty("read_num", a.get("read_num").getAsInt() + 1);
            JsonObject author = find(users, "consumer_id", s(a, "author_id"));
            JsonObject art = copy(new JsonObject(), a, "title", "intro");
            for (String k : new String[] {"article_id", "author_id", "read_num", "comment_num", "article_type"}) {
                art.addProperty(k, Integer.parseInt(s(a, k)));
            }
            art.addProperty("author", s(author, "nick_name"));
            art.addProperty("author_avatar", s(author, "avatar"));
            art.addProperty("source_name", s(a, "source"));
            art.addProperty("publish_time", java.time.LocalDateTime.parse(s(a, "publish_time"), java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))
                    .toEpochSecond(java.time.ZoneOffset.ofHours(8)));
            art.addProperty("shareImage", FILES + "img/" + s(a, "article_id") + "_s.png");
            art.addProperty("score_num", me != null && r.intParam("isfirst", 0) == 1 ? readScore(me, s(a, "article_id")) : 0);
            art.addProperty("is_collect", me != null && collectId(me, s(a, "article_id")) != 0 ? 1 : 0);
            art.addProperty("is_subscribe", me != null && subscribed(s(me, "consumer_id"), s(a, "author_id")) ? 1 : 0);
            art.addProperty("canShare", true);
            art.addProperty("tipScore", me == null ? 0 : tips.getOrDefault(s(me, "consumer_id") + "-" + s(a, "article_id"), 0));
            o.add("article", art);
            // The launch's web ad is also shown above the article.
            JsonObject ad = copy(new JsonObject(), startAds.get(0).getAsJsonObject(), "ad_id", "pic", "type", "out_addr", "ad_phone");
            ad.addProperty("title", "广告");
            ad.addProperty("isAdStart", 1);
            o.add("adstart", ad);
            return o;
        });
        routes.put("/articleControl/getRelatedArtNew", r -> {
            JsonObject a = find(articles, "article_id", r.param("article_id"));
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            page(newest(x -> a != null && s(x, "column").equals(s(a, "column")) && x != a), r.intParam("s", 0), r.intParam("ar_num", 10))
                    .forEach(x -> list.add(newsBean(x, user(r))));
            o.add("clArticle", list);
            return o;
        });
        routes.put("/articleControl/search", r -> {
            String kw = r.param("keyword");
            JsonObject me = user(r);
            JsonObject o = new JsonObject();
            JsonArray found = new JsonArray();
            page(newest(a -> s(a, "title").contains(kw) || s(a, "intro").contains(kw)), r.intParam("ar_s", 0), r.intParam("ar_n", 0))
                    .forEach(a -> found.add(newsBean(a, me)));
            o.add("article", found);
            JsonArray authors = new JsonArray();
            List<JsonObject> matching = users.stream()
                    .filter(u -> s(u, "nick_name").contains(kw) && articles.stream().anyMatch(a -> s(a, "author_id").equals(s(u, "consumer_id"))))
                    .collect(Collectors.toList());
            for (JsonObject u : page(matching, r.intParam("au_s", 0), r.intParam("au_n", 0))) {
                JsonObject a = copy(new JsonObject(), u, "nick_name", "avatar", "intro");
                a.addProperty("consumer_id", Integer.parseInt(s(u, "consumer_id")));
                authors.add(a);
            }
            o.add("author", authors);
            return o;
        });
        routes.put("/articleControl/getAuthorArtNew", r -> {
            JsonObject me = user(r);
            JsonArray list = new JsonArray();
            page(newest(a -> s(a, "author_id").equals(r.param("author_id")) && !s(a, "article_id").equals(r.param("article_id"))),
                    r.intParam("s", 0), r.intParam("ar_num", 10)).forEach(a -> list.add(newsBean(a, me)));
            JsonObject o = new JsonObject();
            o.add("auArtics", list);
            return o;
        });
        routes.put("/subscribeControl/subscribeList", r -> {
            JsonObject me = user(r);
            String who = r.intParam("id", 0) == 0 && me != null ? s(me, "consumer_id") : r.param("id");
            List<JsonObject> subs = new ArrayList<>();
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                JsonObject sub = subscriptions.get(i);
                if (s(sub, "consumer_id").equals(who) && s(sub, "type").equals(r.param("type"))) {
                    subs.add(sub);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject sub : page(subs, r.intParam("s", 0), r.intParam("n", 10))) {
                JsonObject target = find(users, "consumer_id", s(sub, "object_id"));
                JsonObject item = new JsonObject();
                for (String k : new String[] {"subscribe_id", "consumer_id", "type", "object_id"}) {
                    item.addProperty(k, sub.get(k).getAsInt());
                }
                item.addProperty("name", s(target, "nick_name"));
                item.addProperty("pic", s(target, "avatar"));
                item.addProperty("intro", s(target, "intro"));
                item.addProperty("create_time", sub.get("create_time").getAsLong());
                item.addProperty("is_subscribe", me != null && subscribed(s(me, "consumer_id"), s(sub, "object_id")) ? 1 : 0);
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("subscribeList", list);
            return o;
        });
        routes.put("/subscribeControl/addSub", r -> withUser(r, u -> {
            if (!subscribed(s(u, "consumer_id"), r.param("object_id"))) {
                JsonObject sub = new JsonObject();
                sub.addProperty("subscribe_id", nextId++);
                sub.addProperty("consumer_id", s(u, "consumer_id"));
                sub.addProperty("type", r.param("type"));
                sub.addProperty("object_id", r.param("object_id"));
                sub.addProperty("create_time", System.currentTimeMillis());
                subscriptions.add(sub);
            }
            return ok();
        }));

        routes.put("/subscribeControl/delSubscribe", r -> withUser(r, u -> {
            subscriptions.removeIf(sub -> s(sub, "subscribe_id").equals(r.param("subscribe_id")) && s(sub, "consumer_id").equals(s(u, "consumer_id")));
            return ok();
        }));
        routes.put("/consumerControl/fanList", r -> {
            List<JsonObject> fans = new ArrayList<>();
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (s(subscriptions.get(i), "object_id").equals(r.param("id"))) {
                    fans.add(find(users, "consumer_id", s(subscriptions.get(i), "consumer_id")));
                }
            }
            JsonArray list = new JsonArray();
            page(fans, r.intParam("s", 0), r.intParam("n", 10)).forEach(f -> list.add(copy(new JsonObject(), f, "nick_name", "signature", "avatar")));
            JsonObject o = new JsonObject();
            o.add("fanList", list);
            o.addProperty("fansSum", fans.size());
            return o;
        });

        // comments
        routes.put("/commentControl/getArticleComment", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i);
                if (s(c, "article_id").equals(r.param("article_id")) && s(c, "parent").equals(String.valueOf(r.intParam("comment_parent", 0)))) {
                    found.add(c);
                }
            }
            JsonArray list = new JsonArray();
            page(found, r.intParam("new_s", 0), r.intParam("new_n", 10)).forEach(list::add);
            JsonObject o = new JsonObject();
            o.add("new_comment", list);
            return o;
        });
        routes.put("/commentControl/publishComment", r -> withUser(r, u -> {
            JsonObject a = find(articles, "article_id", r.param("article_id"));
            if (a == null || r.param("content").trim().isEmpty()) {
                return fail("E400", "评论失败");
            }
            JsonObject c = copy(new JsonObject(), u, "nick_name", "avatar");
            c.addProperty("consumer_id", Integer.parseInt(s(u, "consumer_id")));
            c.addProperty("comment_id", nextId++);
            c.addProperty("article_id", Integer.parseInt(s(a, "article_id")));
            c.addProperty("parent", r.intParam("comment_id", 0));
            c.addProperty("content", r.param("content"));
            c.addProperty("good", 0);
            c.addProperty("create_time", System.currentTimeMillis());
            comments.add(c);
            a.addProperty("comment_num", a.get("comment_num").getAsInt() + 1);
            return ok();
        }));
        routes.put("/commentControl/praiseComment", r -> withUser(r, u -> {
            JsonObject c = find(comments, "comment_id", r.param("comment_id"));
            if (c == null) {
                return fail("E404", "评论不存在");
            }
            c.addProperty("good", c.get("good").getAsInt() + 1);
            return ok();
        }));

        // E. favourites
        routes.put("/collectControl/addCollect", r -> withUser(r, u -> {
            if (collectId(u, r.param("article_id")) == 0) {
                JsonObject c = new JsonObject();
                c.addProperty("collect_id", nextId++);
                c.addProperty("consumer_id", s(u, "consumer_id"));
                c.addProperty("article_id", r.param("article_id"));
                collects.add(c);
            }
            return ok();
        }));

        routes.put("/collectControl/getCollectArticle", r -> withUser(r, u -> {
            JsonArray list = new JsonArray();
            List<JsonObject> mine = new ArrayList<>();
            for (int i = collects.size() - 1; i >= 0; i--) {
                if (s(collects.get(i), "consumer_id").equals(s(u, "consumer_id"))) {
                    mine.add(find(articles, "article_id", s(collects.get(i), "article_id")));
                }
            }
            page(mine, r.intParam("s", 0), r.intParam("n", 10)).forEach(a -> list.add(newsBean(a, u)));
            JsonObject o = new JsonObject();
            o.add("clArticle", list);
            return o;
        }));
        routes.put("/collectControl/delCollect", r -> withUser(r, u -> {
            collects.removeIf(c -> s(c, "collect_id").equals(r.param("collect_id")) && s(c, "consumer_id").equals(s(u, "consumer_id")));
            return ok();
        }));

        // F. score / share rewards / exchange
        routes.put("/consLogControl/consLogManger", r -> withUser(r, u -> {
            int num = 0;
            if (r.param("sendId").isEmpty() || sendIds.add(r.param("sendId"))) {
                for (JsonElement e : config.getAsJsonArray("baseConfig")) {
                    if (s(e.getAsJsonObject(), "key").equals(r.param("valueType"))) {
                        num = e.getAsJsonObject().get("value").getAsInt();
                    }
                }
                addScore(u, num);
            }
            JsonObject log = new JsonObject();
            log.addProperty("num", num);
            log.addProperty("remark", r.param("remark"));
            log.addProperty("valueType", r.param("valueType"));
            JsonObject o = ok();
            o.add("consLog", log);
            return o;
        }));
        routes.put("/consLogControl/sendANum", r -> {
            JsonObject a = find(articles, "article_id", r.param("article_id"));
            if (a != null && sendIds.add("share-" + r.param("sendId"))) {
                a.addProperty("share_num", (a.has("share_num") ? a.get("share_num").getAsInt() : 0) + 1);
            }
            return ok();
        });
        routes.put("/consumerCredit/getSocre", r -> {
            JsonObject u = user(r);
            JsonObject data = new JsonObject();
            data.addProperty("currentScore", u == null ? 0 : u.get("score").getAsInt());
            data.add("scories", tipAmounts);
            JsonObject o = creditOk();
            o.add("data", data);
            return o;
        });
        routes.put("/consumerCredit/dotip", r -> {
            JsonObject u = user(r);
            int num = r.intParam("num", 0);
            JsonObject o = creditOk();
            if (u == null || num <= 0 || num > u.get("score").getAsInt()) {
                o.addProperty("code", u == null ? 923999 : 400);
                o.addProperty("message", u == null ? "未登录" : "积分不足");
                return o;
            }
            addScore(u, -num);
            tips.merge(s(u, "consumer_id") + "-" + r.param("articleId"), num, Integer::sum);
            JsonObject author = find(users, "consumer_id", r.param("authorId"));
            if (author != null) {
                addScore(author, num);
            }
            return o;
        });
        routes.put("/scoreStoreControl/phoneBill", r -> {
            JsonObject u = user(r);
            JsonObject o = ok();
            o.addProperty("userScore", u == null ? "0" : s(u, "score"));
            o.add("face_value", faceValues);
            return o;
        });
        routes.put("/scoreStoreControl/createOrder", r -> withUser(r, u -> {
            JsonObject value = null;
            for (JsonElement e : faceValues) {
                if (s(e.getAsJsonObject(), "phoneBill").equals(r.param("account_value"))) {
                    value = e.getAsJsonObject();
                }
            }
            if (value == null) {
                return fail("E400", "系统异常");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_sn", "SC" + (100000 + nextId++));
            order.addProperty("consumer_id", s(u, "consumer_id"));
            order.addProperty("account_num", r.param("account_num"));
            order.addProperty("phoneBill", s(value, "phoneBill"));
            order.addProperty("price", Integer.parseInt(s(value, "score")));
            order.addProperty("state", "pending");
            orders.add(order);
            JsonObject info = new JsonObject();
            info.addProperty("order_sn", s(order, "order_sn"));
            JsonObject o = ok();
            o.add("orderInfo", info);
            return o;
        }));
        routes.put("/scoreStoreControl/convert", r -> withUser(r, u -> {
            JsonObject order = find(orders, "order_sn", r.param("order_sn"));
            if (order == null || !s(order, "consumer_id").equals(s(u, "consumer_id"))) {
                return fail("E404", "订单不存在");
            }
            if (!s(order, "state").equals("pending")) {
                return fail("E409", "订单已兑换");
            }
            int price = order.get("price").getAsInt();
            if (u.get("score").getAsInt() < price) {
                return fail("E402", "积分不足");
            }
            addScore(u, -price);
            order.addProperty("state", "done");
            JsonObject o = new JsonObject();
            o.addProperty("code", "SUCCESS");
            o.addProperty("msg", "兑换成功");
            return o;
        }));

        // G. merchants
        routes.put("/busiControl/getBusis", r -> withUser(r, u -> {
            JsonArray list = new JsonArray();
            bindingsOf(s(u, "consumer_id")).stream()
                    .sorted(Comparator.comparing((JsonObject b) -> s(b, "is_default")).reversed())
                    .forEach(b -> {
                        JsonObject m = merchant(s(b, "business_id"));
                        JsonObject item = copy(new JsonObject(), m, "business_id", "busi_name", "avatar");
                        item.addProperty("is_default", s(b, "is_default"));
                        list.add(item);
                    });
            JsonObject o = ok();
            o.add("busList", list);
            return o;
        }));
        routes.put("/busiControl/defaultBindBusiness", r -> withUser(r, u -> {
            List<JsonObject> mine = bindingsOf(s(u, "consumer_id"));
            if (mine.stream().noneMatch(b -> s(b, "business_id").equals(r.param("business_id")))) {
                return fail("E404", "系统异常");
            }
            mine.forEach(b -> b.addProperty("is_default", s(b, "business_id").equals(r.param("business_id")) ? "1" : "0"));
            return ok();
        }));
        routes.put("/busiControl/businessInfo", r -> {
            JsonObject m = merchant(r.param("business_id"));
            if (m == null) {
                return fail("E404", "系统异常");
            }
            JsonObject o = copy(ok(), m, "busi_share", "code_picture", "favorable_info", "avatar", "addr", "qq", "phone");
            o.addProperty("name", s(m, "busi_name"));
            o.add("guarantee", m.get("guarantee"));
            return o;
        });
        routes.put("/busiControl/bindBusiness", r -> withUser(r, u -> {
            JsonObject m = find(merchants, "busi_name", r.param("name"));
            List<JsonObject> mine = bindingsOf(s(u, "consumer_id"));
            if (m == null || find(mine, "business_id", s(m, "business_id")) != null) {
                return fail("E409", "系统异常");
            }
            JsonObject b = new JsonObject();
            b.addProperty("consumer_id", s(u, "consumer_id"));
            b.addProperty("business_id", s(m, "business_id"));
            b.addProperty("is_default", mine.isEmpty() ? "1" : "0");
            bindings.add(b);
            return ok();
        }));
        routes.put("/busiControl/relieveBindBusiness", r -> withUser(r, u -> {
            List<JsonObject> mine = bindingsOf(s(u, "consumer_id"));
            JsonObject b = find(mine, "business_id", r.param("business_id"));
            if (b == null) {
                return fail("E409", "解除失败");
            }
            bindings.remove(b);
            mine.remove(b);
            if (s(b, "is_default").equals("1") && !mine.isEmpty()) {
                mine.get(0).addProperty("is_default", "1");
            }
            return ok();
        }));

        // H. shop
        routes.put("/cartControl/cartCount", r -> withUser(r, u -> {
            Set<String> kinds = new HashSet<>();
            int pieces = 0;
            double price = 0;
            for (JsonObject c : carts) {
                if (s(c, "consumer_id").equals(s(u, "consumer_id"))) {
                    kinds.add(s(c, "goods_id"));
                    pieces += c.get("num").getAsInt();
                    price += c.get("num").getAsInt() * Double.parseDouble(s(find(goods, "goods_id", s(c, "goods_id")), "price"));
                }
            }
            JsonObject o = ok();
            o.addProperty("totalkind", kinds.size());
            o.addProperty("totalpiece", pieces);
            o.addProperty("my_score", u.get("score").getAsInt());
            o.addProperty("car_total", pieces);
            o.addProperty("price_total", (int) Math.round(price));
            return o;
        }));
        routes.put("/goodsControl/categoryGoods", r -> {
            Comparator<JsonObject> order = r.param("sortField").equals("pc")
                    ? Comparator.comparingDouble(g -> Double.parseDouble(s(g, "price")))
                    : r.param("sortField").equals("ison") ? Comparator.comparing(g -> s(g, "on_time"))
                    : Comparator.comparing(g -> s(g, "goods_id"));
            if (r.param("sort").equals("desc")) {
                order = order.reversed();
            }
            List<JsonObject> found = goods.stream().filter(g -> s(g, "category_id").equals(r.param("category_id")))
                    .sorted(order).collect(Collectors.toList());
            JsonArray list = new JsonArray();
            for (JsonObject g : page(found, r.intParam("s", 0), r.intParam("n", 10))) {
                JsonObject item = copy(new JsonObject(), g, "goods_id", "title", "subtitle", "price", "market_price", "score", "unit", "stock");
                item.addProperty("goods_img", FILES + "g/" + s(g, "goods_id") + ".png");
                item.addProperty("goods_thumb", FILES + "g/" + s(g, "goods_id") + "_s.png");
                item.addProperty("original_img", "");
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("goods", list);
            return o;
        });
        routes.put("/payControl/payment", r -> {
            JsonObject o = new JsonObject();
            if (r.param("type").equals("2")) {
                // paid through Alipay: the order string goes to the app's Alipay SDK
                o.addProperty("type", "payment");
                o.addProperty("code", "SUCCESS");
                // Alipay's app SDK takes an order string that carries app_id, biz_content and a
                // sign; this one holds only orderid, money and payid.
                o.addProperty("msg", "orderid=" + r.param("orderid") + "&money=" + r.param("money") + "&payid=" + r.param("payid"));
                if (r.param("payid").equals("wx")) {
                    // WeChat Pay takes the prepay order as an object instead
                    JsonObject prepay = new JsonObject();
                    prepay.addProperty("prepayid", "wx" + r.param("orderid"));
                    prepay.addProperty("package", "Sign=WXPay");
                    prepay.addProperty("noncestr", Integer.toHexString(random.nextInt()));
                    prepay.addProperty("timestamp", Long.toString(System.currentTimeMillis() / 1000));
                    o.add("msg", prepay);
                }
                return o;
            }
            o.addProperty("type", "score");
            JsonObject u = user(r);
            int price = r.intParam("score", -1);
            if (u == null || !r.param("type").equals("1") || price < 0) {
                return merge(o, fail("E400", "系统异常"));
            }
            if (!paidOrders.contains(r.param("orderid"))) {
                if (u.get("score").getAsInt() < price) {
                    return merge(o, fail("E402", "积分不足"));
                }
                addScore(u, -price);
                paidOrders.add(r.param("orderid"));
            }
            o.addProperty("code", "SUCCESS");
            o.addProperty("msg", "支付成功");
            return o;
        });
        routes.put("/area/provinces", r -> {
            JsonObject o = creditOk();
            o.add("data", provinces);
            return o;
        });

        // I. social circle
        routes.put("/newfriendControl/newfriend", r -> withUser(r, u -> {
            String me = s(u, "consumer_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject other : users) {
                String id = s(other, "consumer_id");
                if (id.equals(me)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("friend_id", id);
                row.addProperty("name", s(other, "nick_name"));
                row.addProperty("avatar", s(other, "avatar"));
                row.addProperty("type", "11");
                row.addProperty("create_time", "");
                row.addProperty("code", friendships.contains(pairKey(me, id)) ? "11110"
                        : request(me, id) != null ? "11100" : request(id, me) != null ? "11101" : "11000");
                rows.add(row);
            }
            for (JsonObject c : communities) {
                if (s(c, "consumer_id").equals(me)) {
                    JsonObject row = copy(new JsonObject(), c, "id", "name", "avatar", "create_time");
                    row.addProperty("friend_id", s(c, "community_id"));
                    row.addProperty("type", "12");
                    row.addProperty("code", s(c, "state").equals("member") ? "12110" : "12101");
                    rows.add(row);
                }
            }
            JsonArray list = new JsonArray();
            page(rows, r.intParam("s", 0), r.intParam("n", 10)).forEach(list::add);
            JsonObject o = ok();
            o.add("newfriends", list);
            return o;
        }));
        routes.put("/friendControl/addFriend", r -> withUser(r, u -> {
            String me = s(u, "consumer_id");
            String other = r.param("inviter");
            if (find(users, "consumer_id", other) == null || other.equals(me)) {
                return fail("E404", "用户不存在");
            }
            if (friendships.contains(pairKey(me, other))) {
                return fail("E409", "已是好友");
            }
            if (request(me, other) == null) {
                JsonObject req = new JsonObject();
                req.addProperty("from", me);
                req.addProperty("to", other);
                friendRequests.add(req);
            }
            return ok();
        }));
        routes.put("/friendControl/acceptFriend", r -> withUser(r, u -> {
            JsonObject req = request(r.param("invitation_id"), s(u, "consumer_id"));
            if (req == null) {
                return fail("E404", "没有该好友请求");
            }
            friendRequests.remove(req);
            friendships.add(pairKey(s(req, "from"), s(req, "to")));
            return ok();
        }));
        routes.put("/communityControl/accept", r -> withUser(r, u -> {
            for (JsonObject c : communities) {
                if (s(c, "id").equals(r.param("invitation_id")) && s(c, "consumer_id").equals(s(u, "consumer_id"))
                        && !s(c, "state").equals("member")) {
                    c.addProperty("state", "member");
                    return ok();
                }
            }
            return fail("E404", "没有该邀请");
        }));

        // J. feedback / help
        routes.put("/consumerControl/compSugg", r -> withUser(r, u -> {
            JsonObject f = new JsonObject();
            f.addProperty("consumer_id", s(u, "consumer_id"));
            setGiven(f, r, "content", "complainant", "phone", "qq");
            feedback.add(f);
            return ok();
        }));
        routes.put("/systemControl/getSysArticleContent", r -> {
            JsonObject article = null;
            for (JsonElement e : sysArticles) {
                if (s(e.getAsJsonObject(), "id").equals(r.param("id"))) {
                    article = e.getAsJsonObject();
                }
            }
            if (article == null) {
                article = new JsonObject();
                article.addProperty("id", r.param("id"));
                article.addProperty("contents", "");
            }
            JsonObject o = new JsonObject();
            o.add("articleContent", article);
            return o;
        });
        routes.put("/customerControl/clever", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("index", r.param("index"));
            result.addProperty("keyword", r.param("keyword"));
            result.addProperty("id", "");
            result.add("reply", JsonNull.INSTANCE);
            for (JsonElement e : faq) {
                JsonObject q = e.getAsJsonObject();
                if (!r.param("keyword").isEmpty() && (r.param("keyword").contains(s(q, "keyword")) || s(q, "keyword").contains(r.param("keyword")))) {
                    result.addProperty("id", s(q, "id"));
                    result.addProperty("reply", s(q, "reply"));
                    break;
                }
            }
            result.addProperty("creater", "");
            result.addProperty("create_time", "");
            JsonObject o = ok();
            o.addProperty("result", GSON.newBuilder().serializeNulls().create().toJson(result));
            return o;
        });

        // K. uploads
        Function<Request, Object> upload = r -> {
            byte[] file = r.files.get("file");
            if (file == null) {
                return fail("E400", "系统异常");
            }
            String name = r.fileNames.get("file");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            JsonObject u = user(r);
            String path = "upload/" + (u == null ? "guest" : s(u, "consumer_id")) + "_" + (nextId++) + ext;
            uploads.put(path, file);
            JsonObject o = ok();
            o.addProperty("path", path);
            return o;
        };
        routes.put("/systemControl/upload", upload);
        routes.put("/systemControl/uploadCut", upload);

        // L. analytics and short links
        routes.put("/collect/behavior", r -> {
            events.add(new HashMap<>(r.params));
            return creditOk();
        });
        routes.put("/short_url/shorten.json", r -> {
            String code = Integer.toString(shortLinks.size() + 1, 36);
            shortLinks.put(code, r.param("url_long"));
            JsonObject link = new JsonObject();
            link.addProperty("url_short", "http://api.t.sina.com.cn/s/" + code);
            link.addProperty("url_long", r.param("url_long"));
            link.addProperty("type", 0);
            JsonArray out = new JsonArray();
            out.add(link);
            return out;
        });
    }

    // ---- files and pages ----

    private Reply file(Request req) {
        String path = req.path;
        if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
            return new Reply(302, "text/plain", new byte[0], shortLinks.get(path.substring(3)));
        }
        String local = path.startsWith("/yw_cloud/") ? path.substring("/yw_cloud/".length()) : null;
        if (local != null && uploads.containsKey(local)) {
            return new Reply(200, type(local), uploads.get(local), null);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.matches(".*\\.(png|jpg|jpeg|gif|webp)")) {
            return new Reply(200, "image/png", placeholder, null);
        }
        if (name.endsWith(".html") || path.startsWith("/cloud/") || path.startsWith("/yw_cloud/")) {
            return Reply.html(page(name, req.params));
        }
        return null;
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** A plain page that shows its name and what its query names, from the same data. */
    private String page(String name, Map<String, String> query) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(name)).append("</title></head><body><h1>").append(esc(name)).append("</h1>");
        for (Map.Entry<String, String> q : query.entrySet()) {
            String v = q.getValue();
            JsonObject a = find(articles, "article_id", v);
            JsonObject m = merchant(v);
            JsonObject g = find(goods, "goods_id", v);
            JsonObject u = find(users, "consumer_id", v);
            String shown = q.getKey().matches("article_?id") && a != null ? s(a, "title") + " " + s(a, "intro")
                    : q.getKey().equals("business_id") && m != null ? s(m, "busi_name") + " " + s(m, "favorable_info") + " " + s(m, "addr")
                    : q.getKey().matches("goods_?id") && g != null ? s(g, "title") + " ¥" + s(g, "price")
                    : q.getKey().equals("consumer_id") && u != null ? s(u, "nick_name") + " " + s(u, "signature")
                    : q.getKey() + ": " + v;
            b.append("<p>").append(esc(shown)).append("</p>");
        }
        if (name.equals("detailPageForAndroid.html")) {
            // The native article screen waits for taiping.imFinished(); a tap on a picture hands the set to taiping.newsPic.
            String pics = "['" + FILES + "img/" + query.get("article_id") + ".png','" + FILES + "img/" + query.get("article_id") + "_s.png']";
            b.append("<script>var pics=").append(pics).append(";pics.forEach(function(p){var i=document.createElement('img');i.src=p;")
                    .append("i.onclick=function(){taiping.newsPic(JSON.stringify({activeSrc:p,imgSrcSet:pics}));};document.body.appendChild(i);});")
                    .append("window.onload=function(){if(window.taiping){taiping.imFinished();}};</script>");
        }
        return b.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- state helpers ----

    private JsonObject user(Request r) {
        String ident = r.param("openIdent");
        for (JsonObject u : users) {
            if (!ident.isEmpty() && ident.equals(s(u, "type") + s(u, "openId"))) {
                return u;
            }
        }
        return null;
    }

    private Object withUser(Request r, Function<JsonObject, Object> then) {
        JsonObject u = user(r);
        return u == null ? fail("E401", "未登录") : then.apply(u);
    }

    private JsonObject newUser(String type, String openId, String mobile, String nick, String avatar, String sex) {
        String id = String.valueOf(3000 + nextId++);
        JsonObject u = new JsonObject();
        u.addProperty("consumer_id", id);
        u.addProperty("mobile", mobile);
        u.addProperty("passwd", "");
        u.addProperty("type", type);
        u.addProperty("openId", openId);
        u.addProperty("nick_name", nick.isEmpty() ? "用户" + id : nick);
        u.addProperty("avatar", avatar.isEmpty() ? FILES + "avatar/" + id + ".png" : avatar);
        u.addProperty("signature", "");
        u.addProperty("score", 0);
        u.addProperty("is_guide", 0);
        u.addProperty("sex", sex);
        for (String k : new String[] {"birthday", "province", "city", "county", "intro"}) {
            u.addProperty(k, "");
        }
        u.addProperty("income", "0");
        u.addProperty("upload_photos", 0);
        u.addProperty("authentication_id", "0");
        u.addProperty("authentication", "普通会员");
        u.addProperty("author_status", 0);
        users.add(u);
        return u;
    }

    private JsonObject loginReply(JsonObject u) {
        JsonObject o = copy(ok(), u, "type", "openId", "consumer_id", "nick_name", "avatar", "signature", "authentication_id", "authentication");
        o.addProperty("score", s(u, "score"));
        o.addProperty("is_guide", u.get("is_guide").getAsInt());
        o.addProperty("upload_photos", s(u, "upload_photos"));
        return o;
    }

    private boolean codeMatches(Request r) {
        String code = smsCodes.get(r.param("mobile"));
        return code != null && code.equals(r.param("code"));
    }

    private void addScore(JsonObject u, int num) {
        u.addProperty("score", u.get("score").getAsInt() + num);
    }

    private JsonObject column(String id) {
        for (JsonElement group : config.getAsJsonArray("sys_columns")) {
            for (JsonElement c : group.getAsJsonObject().getAsJsonArray("category")) {
                if (s(c.getAsJsonObject(), "id").equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<JsonObject> newest(java.util.function.Predicate<JsonObject> which) {
        return articles.stream().filter(which).sorted(Comparator.comparing((JsonObject a) -> s(a, "publish_time")).reversed())
                .collect(Collectors.toList());
    }

    private void images(JsonObject item, JsonObject a) {
        String id = s(a, "article_id");
        item.addProperty("article_img", FILES + "img/" + id + ".png");
        item.addProperty("article_thumb", FILES + "img/" + id + "_s.png");
        for (int i = 1; i <= 3; i++) {
            item.addProperty("pic" + i, s(a, "format").equals("101") ? "" : FILES + "img/" + id + "_" + i + ".png");
        }
    }

    private JsonObject newsBean(JsonObject a, JsonObject me) {
        JsonObject author = find(users, "consumer_id", s(a, "author_id"));
        JsonObject n = copy(new JsonObject(), a, "title", "intro", "source");
        images(n, a);
        for (String k : new String[] {"article_id", "author_id", "read_num", "format"}) {
            n.addProperty(k, Integer.parseInt(s(a, k)));
        }
        n.addProperty("column_id", Integer.parseInt(s(a, "column")));
        n.addProperty("author", s(author, "nick_name"));
        n.addProperty("author_avatar", s(author, "avatar"));
        n.addProperty("source_name", s(a, "source"));
        n.addProperty("comment_num", s(a, "comment_num"));
        n.addProperty("isad", 0);
        n.addProperty("collect_id", me == null ? 0 : collectId(me, s(a, "article_id")));
        return n;
    }

    private List<JsonObject> allColumns() {
        List<JsonObject> cols = new ArrayList<>();
        config.getAsJsonArray("sys_columns").forEach(g -> g.getAsJsonObject().getAsJsonArray("category").forEach(c -> cols.add(c.getAsJsonObject())));
        return cols;
    }

    private static JsonObject lanmu(List<JsonObject> columns) {
        JsonArray data = new JsonArray();
        for (JsonObject c : columns) {
            JsonObject l = new JsonObject();
            l.addProperty("columnsId", Integer.parseInt(s(c, "id")));
            l.addProperty("title", s(c, "title"));
            data.add(l);
        }
        JsonObject o = creditOk();
        o.add("data", data);
        return o;
    }

    /** A page of a newest-first list: bigStart and singleStart count the photo-set and the single-picture rows delivered. */
    private JsonObject newsPage(List<JsonObject> all, Request r, JsonObject me) {
        int big = r.intParam("bigStart", 0);
        int single = r.intParam("singleStart", 0);
        JsonArray list = new JsonArray();
        for (JsonObject a : page(all, big + single, 10)) {
            list.add(newsBean(a, me));
            if (s(a, "format").equals("101")) {
                single++;
            } else {
                big++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("bigStart", big);
        o.addProperty("singleStart", single);
        o.add("clArticle", list);
        return o;
    }

    /** The points for reading an article, given to a reader once per article on a first opening (isfirst=1). */
    private int readScore(JsonObject me, String articleId) {
        if (!sendIds.add("read-" + s(me, "consumer_id") + "-" + articleId)) {
            return 0;
        }
        addScore(me, readArticleScore);
        return readArticleScore;
    }

    private int collectId(JsonObject u, String articleId) {
        for (JsonObject c : collects) {
            if (s(c, "consumer_id").equals(s(u, "consumer_id")) && s(c, "article_id").equals(articleId)) {
                return c.get("collect_id").getAsInt();
            }
        }
        return 0;
    }

    private boolean subscribed(String consumerId, String objectId) {
        return subscriptions.stream().anyMatch(s -> s(s, "consumer_id").equals(consumerId) && s(s, "object_id").equals(objectId));
    }

    private JsonObject merchant(String id) {
        return find(merchants, "business_id", id);
    }

    private List<JsonObject> bindingsOf(String consumerId) {
        return bindings.stream().filter(b -> s(b, "consumer_id").equals(consumerId)).collect(Collectors.toList());
    }

    private JsonObject defaultBinding(String consumerId) {
        return bindingsOf(consumerId).stream().filter(b -> s(b, "is_default").equals("1")).findFirst().orElse(null);
    }

    private JsonObject request(String from, String to) {
        return friendRequests.stream().filter(q -> s(q, "from").equals(from) && s(q, "to").equals(to)).findFirst().orElse(null);
    }

    private static String pairKey(String a, String b) {
        String[] p = {a, b};
        Arrays.sort(p);
        return p[0] + "-" + p[1];
    }

    // ---- JSON helpers ----

    private static JsonObject ok() {
        return fail("SUCCESS", "SUCCESS");
    }

    private static JsonObject creditOk() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "success");
        return o;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject status(boolean yes) {
        JsonObject o = new JsonObject();
        o.addProperty("status", yes ? 1 : 0);
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    private static JsonObject copy(JsonObject into, JsonObject from, String... keys) {
        for (String k : keys) {
            into.addProperty(k, s(from, k));
        }
        return into;
    }

    private static void setGiven(JsonObject into, Request r, String... keys) {
        for (String k : keys) {
            if (!r.param(k).isEmpty()) {
                into.addProperty(k, r.param(k));
            }
        }
    }

    private static JsonObject find(List<JsonObject> in, String key, String value) {
        return in.stream().filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
    }

    private static <T> List<T> page(List<T> all, int start, int count) {
        return all.subList(Math.min(Math.max(start, 0), all.size()), Math.min(Math.max(start, 0) + Math.max(count, 0), all.size()));
    }

    static String s(JsonObject o, String key) {
        return o == null || o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
