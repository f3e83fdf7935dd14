// Part of the backend stand-in: the forum. News, columns, people and their identity types, the
// banner and the pages (tips too) are seeded from forum.json (what the site's staff publish; the activity
// search reads events.json's activities); likes, favourites, comments and reports are stored as
// users make them. People are accounts too.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Forum {
    private static JsonObject data;
    /** Seeded profile (title, identity types) by account id. */
    private static final Map<String, JsonObject> profiles = new HashMap<>();
    private static final List<JsonObject> news = new ArrayList<>();
    private static final List<Mark> likes = new ArrayList<>();
    private static final List<Mark> favs = new ArrayList<>();
    private static final List<Comment> comments = new ArrayList<>();
    private static final List<Mark> reports = new ArrayList<>();
    private static int nextId = 1;

    /** A like, favourite or report: one account marking a news item or a person. */
    static class Mark {
        int id;
        String accountId;
        int targetId;
        String reason;
    }

    static class Comment {
        int comId;
        int newsId;
        String accountId;
        String comment;
        Comment parent;
        long createTime;
    }

    static void register(Server server) {
        data = server.data;
        for (JsonElement e : data.getAsJsonArray("forumPeople")) {
            JsonObject p = e.getAsJsonObject();
            Accounts.Account a = Accounts.create(p.get("mobile").getAsString(), p.get("nickname").getAsString());
            a.view1 = p.get("view1").getAsString();
            a.userHead = p.get("userHead").getAsString();
            profiles.put(a.id, p);
        }
        for (JsonElement e : data.getAsJsonArray("forumNews")) {
            JsonObject n = e.getAsJsonObject();
            n.addProperty("createTime", LocalDateTime.parse(n.get("date").getAsString().replace(' ', 'T'))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            news.add(n);
        }
        registerNews(server);
        registerPeople(server);
        registerComments(server);
        registerPages(server);
    }

    private static void registerNews(Server server) {
        server.route("GET", "/app/news/list", r -> {
            int column = r.intParam("subId", -1);
            return Server.ok(page(topics(n -> column < 0 || column == n.get("columnId").getAsInt(),
                    r.param("accId"), r.intParam("state", 2)), r, 10));
        });
        server.route("GET", "/app/news/getIndex", r -> {
            int column = r.intParam("subId", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement id : data.getAsJsonArray("forumBanner")) {
                JsonObject n = news(id.getAsInt());
                if (rows.size() == r.intParam("pageSize", 5) || column >= 0 && column != n.get("columnId").getAsInt()) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", n.get("id").getAsInt());
                row.put("title", n.get("title").getAsString());
                row.put("photoFileName", n.get("photoFileName").getAsString());
                rows.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("resultList", rows);
            return Server.ok(result);
        });
        server.route("GET", "/app/news/getByAccId/detail/(\\w+)", r -> Server.ok(page(topics(
                n -> author(n).id.equals(r.arg(1)), r.param("loginAcc"), r.intParam("sortType", 2)), r, 10)));
        server.route("GET", "/favorites/news/getByAccount/(\\w+)", r -> Server.ok(page(topics(
                n -> mark(favs, r.arg(1), n.get("id").getAsInt()) != null, r.param("loginAcc"), 2), r, 10)));
        server.route("GET", "/column/getWithNewsCount/(\\d+)", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("forumColumns")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("parent").getAsString().equals(r.arg(1))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.get("id").getAsInt());
                row.put("name", c.get("name").getAsString());
                row.put("newsCount", topics(n -> n.get("columnId").equals(c.get("id")), null, 2).size());
                rows.add(row);
            }
            return Server.ok(page(rows, r, 10));
        });
        server.route("GET", "/news/getBySearch", r -> {
            String word = r.param("condition") == null ? "" : r.param("condition");
            List<Map<String, Object>> rows = topics(n -> n.get("title").getAsString().contains(word)
                    || n.get("shortMeta").getAsString().contains(word), null, r.intParam("sortType", 1));
            for (Map<String, Object> row : rows) row.put("id", row.get("newsId"));
            return Server.ok(page(rows, r, 15));
        });
        server.route("GET", "/activity/getBySearch", r -> {
            String word = r.param("condition") == null ? "" : r.param("condition");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("actTopic").getAsString().contains(word)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", a.get("actId").getAsLong());
                row.put("actTopic", a.get("actTopic").getAsString());
                rows.add(row);
            }
            return Server.ok(page(rows, r, 15));
        });
        server.route("POST", "/app/news/doLike/add", r -> {
            int newsId = r.intParam("newsId", -1);
            if (news(newsId) == null) return Server.reply(400, "该资讯不存在", null);
            if (mark(likes, r.param("accId"), newsId) != null) return Server.reply(400, "已经点过赞了", null);
            return Server.reply(200, "点赞成功", String.valueOf(add(likes, r.param("accId"), newsId, null).id));
        });
        server.route("DELETE", "/news/doLike/cancle/(\\w+)", r -> remove(likes, r.arg(1), null) ?
                Server.reply(200, "取消点赞成功", null) : Server.reply(400, "没有这条点赞", null));
        // One path for news and activity favourites: an activity's goes on to Events.
        server.route("POST", "/favorites/doFav", r -> {
            if (r.param("actId") != null) return Events.doFav(r);
            int newsId = r.intParam("newsId", -1);
            if (news(newsId) == null) return Server.reply(400, "该资讯不存在", null);
            if (mark(favs, r.param("accId"), newsId) != null) return Server.reply(400, "已经收藏过了", null);
            return Server.reply(200, "收藏成功", String.valueOf(add(favs, r.param("accId"), newsId, null).id));
        });
        server.route("POST", "/favorites/cancle", r -> remove(favs, r.param("id"), r.param("accId")) ?
                Server.reply(200, "取消收藏成功", null) : Events.cancelFav(r));
    }

    private static void registerPeople(Server server) {
        server.route("GET", "/users/getAll", r -> Server.ok(data.get("forumIdentityTypes")));
        server.route("GET", "/users/getAccountByIdentityId/(\\d+)", r -> Server.ok(page(
                people(p -> identities(p).contains(Integer.parseInt(r.arg(1))), ""), r, 100)));
        server.route("GET", "/users/getAccountByIdenName", r -> Server.ok(page(
                people(p -> !identities(p).isEmpty(), r.param("name") == null ? "" : r.param("name")), r, 15)));
        server.route("POST", "/report/addRep", r -> {
            String reason = r.param("reason");
            if (Accounts.byId(r.param("repAccount.id")) == null) return Server.reply(400, "被举报的用户不存在", null);
            if (reason == null || reason.trim().isEmpty()) return Server.reply(400, "请填写举报原因", null);
            add(reports, r.param("account.id"), Integer.parseInt(r.param("repAccount.id")), reason.trim());
            return Server.reply(200, "举报成功", null);
        });
    }

    private static void registerComments(Server server) {
        server.route("GET", "/news/comment/getByNewsId/(\\d+)", r ->
                Server.ok(page(comments(c -> c.newsId == Integer.parseInt(r.arg(1))), r, 10)));
        server.route("GET", "/news/comment/getByAcc/(\\w+)", r ->
                Server.ok(page(comments(c -> c.accountId.equals(r.arg(1))), r, 10)));
        server.route("POST", "/news/comment/addCom", r -> {
            int newsId = r.intParam("newsId", -1);
            String text = r.param("comment");
            if (news(newsId) == null) return Server.reply(400, "该资讯不存在", null);
            if (Accounts.byId(r.param("accountId")) == null) return Server.reply(400, "请先登录", null);
            if (text == null || text.trim().isEmpty()) return Server.reply(400, "评论内容不能为空", null);
            synchronized (Forum.class) {
                Comment c = new Comment();
                c.comId = nextId++;
                c.newsId = newsId;
                c.accountId = r.param("accountId");
                c.comment = text.trim();
                c.createTime = System.currentTimeMillis();
                for (Comment p : comments) if (String.valueOf(p.comId).equals(r.param("parentComId"))) c.parent = p;
                comments.add(c);
            }
            return Server.reply(200, r.param("parentComId") == null ? "评论成功" : "回复成功", null);
        });
    }

    /** Pages read in WebViews: news on news.example, the course page and the statistics tips. */
    private static void registerPages(Server server) {
        server.route("GET", "/app/p/news/detail/(\\d+)", r -> {
            JsonObject n = news(Integer.parseInt(r.arg(1)));
            if (n == null) return null;
            return html(n.get("title").getAsString(), "<p>" + escape(author(n).nickname) + " · "
                    + n.get("date").getAsString() + "</p>" + n.get("contents").getAsString());
        });
        server.route("GET", "/app/p/course", r -> html("论坛课程", data.get("forumCoursePage").getAsString()));
        server.route("GET", "/app/news/tips/(\\w+)", r -> {
            JsonElement tips = data.getAsJsonObject("newsTips").get(r.arg(1));
            return tips == null ? null : html("贴士", tips.getAsString());
        });
    }

    static Server.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + escape(title) + "</title></head><body><h2>"
                + escape(title) + "</h2>" + body + "</body></html>";
        return new Server.Raw(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** What the app shows of a person: the account and, for the forum's people, title and identities. */
    public static Map<String, Object> person(Accounts.Account a) {
        JsonObject p = profiles.get(a.id);
        List<JsonObject> identity = new ArrayList<>();
        for (int type : identities(a)) {
            for (JsonElement t : data.getAsJsonArray("forumIdentityTypes")) {
                if (t.getAsJsonObject().get("id").getAsInt() == type) identity.add(t.getAsJsonObject());
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", Integer.parseInt(a.id));
        map.put("nickname", a.nickname);
        map.put("userHead", a.userHead);
        map.put("view1", a.view1);
        map.put("mobile", a.mobile);
        map.put("title", p == null ? "" : p.get("title").getAsString());
        map.put("identity", identity);
        return map;
    }

    private static List<Integer> identities(Accounts.Account a) {
        List<Integer> types = new ArrayList<>();
        JsonObject p = profiles.get(a.id);
        if (p != null) for (JsonElement t : p.getAsJsonArray("identity")) types.add(t.getAsInt());
        return types;
    }

    private static List<Map<String, Object>> people(Predicate<Accounts.Account> which, String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : new ArrayList<>(profiles.keySet())) {
            Accounts.Account a = Accounts.byId(id);
            if (which.test(a) && a.nickname.contains(name)) rows.add(person(a));
        }
        rows.sort(Comparator.comparing(m -> (Integer) m.get("id")));
        return rows;
    }

    private static Accounts.Account author(JsonObject n) {
        return Accounts.byMobile(n.get("author").getAsString());
    }

    private static JsonObject news(int id) {
        for (JsonObject n : news) if (n.get("id").getAsInt() == id) return n;
        return null;
    }

    /** The news items that pass, as the app's topic rows for the viewer; state 1 is hot, else newest first. */
    private static synchronized List<Map<String, Object>> topics(Predicate<JsonObject> which, String viewer, int state) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject n : news) {
            if (!which.test(n)) continue;
            int id = n.get("id").getAsInt();
            Accounts.Account a = author(n);
            Map<String, Object> person = person(a);
            List<?> identity = (List<?>) person.get("identity");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("newsId", id);
            row.put("userId", person.get("id"));
            row.put("columnId", n.get("columnId").getAsInt());
            row.put("clumnName", column(n.get("columnId").getAsInt()));
            row.put("title", n.get("title").getAsString());
            row.put("shortMeta", n.get("shortMeta").getAsString());
            row.put("photoFileName", n.get("photoFileName").getAsString());
            row.put("createTime", n.get("createTime").getAsLong());
            row.put("likeCount", count(likes, id));
            row.put("commentCount", comments(c -> c.newsId == id).size());
            row.put("favoriteCount", count(favs, id));
            row.put("userNickname", a.nickname);
            row.put("userIntroduction", person.get("title"));
            row.put("userImage", a.userHead);
            row.put("userView1", a.view1);
            row.put("userMobile", a.mobile);
            row.put("idenName", identity.isEmpty() ? null : ((JsonObject) identity.get(0)).get("name").getAsString());
            Mark like = mark(likes, viewer, id), fav = mark(favs, viewer, id);
            row.put("likeId", like == null ? null : String.valueOf(like.id));
            row.put("favId", fav == null ? null : String.valueOf(fav.id));
            rows.add(row);
        }
        Comparator<Map<String, Object>> newest = Comparator.comparing(m -> -(Long) m.get("createTime"));
        rows.sort(state == 1 ? Comparator.<Map<String, Object>, Integer>comparing(
                m -> -(Integer) m.get("likeCount") - (Integer) m.get("commentCount")).thenComparing(newest) : newest);
        return rows;
    }

    private static String column(int id) {
        for (JsonElement e : data.getAsJsonArray("forumColumns")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        }
        return null;
    }

    /** Comments that pass, newest first, each with its account and the comment it answers. */
    private static synchronized List<Map<String, Object>> comments(Predicate<Comment> which) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (!which.test(c)) continue;
            Map<String, Object> row = comment(c);
            row.put("parentCom", c.parent == null ? null : comment(c.parent));
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> comment(Comment c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("comId", c.comId);
        row.put("newsId", c.newsId);
        row.put("comment", c.comment);
        row.put("createTime", c.createTime);
        row.put("account", person(Accounts.byId(c.accountId)));
        return row;
    }

    /** One page of rows with the paging fields the app reads; pageNo and pageSize come from the request. */
    private static Map<String, Object> page(List<?> rows, Server.Request r, int defaultSize) {
        int no = Math.max(1, r.intParam("pageNo", 1)), size = Math.max(1, r.intParam("pageSize", defaultSize));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", no);
        page.put("pageSize", size);
        page.put("rowCount", rows.size());
        page.put("pageCount", (rows.size() + size - 1) / size);
        page.put("resultList", rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size)));
        return page;
    }

    private static synchronized Mark add(List<Mark> into, String accountId, int targetId, String reason) {
        Mark m = new Mark();
        m.id = nextId++;
        m.accountId = accountId;
        m.targetId = targetId;
        m.reason = reason;
        into.add(m);
        return m;
    }

    /** Removes the mark with this id (made by this account, when one is given). */
    private static synchronized boolean remove(List<Mark> from, String id, String accountId) {
        for (Mark m : from) {
            if (String.valueOf(m.id).equals(id) && (accountId == null || accountId.equals(m.accountId))) {
                return from.remove(m);
            }
        }
        return false;
    }

    private static synchronized Mark mark(List<Mark> in, String accountId, int targetId) {
        for (Mark m : in) if (m.targetId == targetId && m.accountId.equals(accountId)) return m;
        return null;
    }

    private static synchronized int count(List<Mark> in, int targetId) {
        int n = 0;
        for (Mark m : in) if (m.targetId == targetId) n++;
        return n;
    }

    /** The reasons given in reports against this account. */
    public static synchronized List<String> reportsAgainst(String accountId) {
        List<String> reasons = new ArrayList<>();
        for (Mark m : reports) if (String.valueOf(m.targetId).equals(accountId)) reasons.add(m.reason);
        return reasons;
    }
}
