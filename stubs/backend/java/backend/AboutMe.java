// Part of the backend stand-in: follows, fans and the blacklist, follow groups and their order,
// the account's own info, uploaded images and the counts on the Me page. Kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AboutMe {
    /** A follow (typeId: its follow group, or null) or a blacklist entry: accountId → targetId. */
    public static class Link {
        public int id;
        public String accountId;
        public String targetId;
        public Integer typeId;
    }

    /** One of an account's follow groups, shown in the order of sort. */
    public static class Group {
        public int id;
        public String accountId;
        public String name;
        public int sort;
    }

    private static final Object LOCK = new Object();
    private static final List<Link> follows = new ArrayList<>();
    private static final List<Link> blacklist = new ArrayList<>();
    private static final List<Group> groups = new ArrayList<>();
    private static final Map<String, byte[]> images = new LinkedHashMap<>();
    private static int nextId = 1;

    static void register(Server server) {
        server.route("GET", "/users/getCountFocus/(\\w+)", r -> Server.ok(count(follows, r.arg(1), null)));
        server.route("GET", "/users/getCountFans/(\\w+)", r -> Server.ok(count(follows, null, r.arg(1))));
        server.route("GET", "/users/getByAccountId/(\\w+)", r -> Server.ok(myFollows(r.arg(1))));
        server.route("GET", "/users/getByTargetId/(\\w+)", r -> Server.ok(rows(follows, null, r.arg(1))));
        server.route("GET", "/users/getListByAccountId/(\\w+)", r -> Server.ok(rows(blacklist, r.arg(1), null)));
        server.route("GET", "/users/isFocus", r -> {
            Link link = find(follows, r.param("accountId"), r.param("targetAccountId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", link == null ? null : link.id);
            result.put("result", link == null ? 0 : 1);
            return Server.ok(result);
        });
        server.route("POST", "/users/newFocus", r -> link(follows, r, "关注成功", "已关注该用户"));
        server.route("*", "/users/addBlack", r -> {
            synchronized (LOCK) {
                follows.remove(find(follows, r.param("accountId"), r.param("targetAccountId")));
                return link(blacklist, r, "已加入黑名单", "该用户已在黑名单中");
            }
        });
        server.route("GET", "/users/deleteFouc", r -> unlink(follows, r.param("accountId"), r.param("targetAccountId")));
        server.route("GET", "/users/deleteFan", r -> unlink(follows, r.param("targetAccountId"), r.param("accountId")));
        server.route("GET", "/users/deleteBlackList", r -> unlink(blacklist, r.param("accountId"), r.param("targetAccountId")));

        server.route("GET", "/users/getFocusTypeByAccouId/(\\w+)", r -> Server.ok(groupsOf(r.arg(1))));
        server.route("POST", "/users/newFocusType", r -> {
            if (Accounts.byId(r.param("accountId")) == null || blank(r.param("name"))) return Server.reply(400, "参数错误", null);
            synchronized (LOCK) {
                Group group = new Group();
                group.id = nextId++;
                group.accountId = r.param("accountId");
                group.name = r.param("name").trim();
                group.sort = groupsOf(group.accountId).size();
                groups.add(group);
            }
            return Server.reply(200, "添加成功", null);
        });
        server.route("POST", "/users/editFocusType", r -> {
            synchronized (LOCK) {
                Group group = group(r.param("id"));
                if (group == null || !group.accountId.equals(r.param("accountId")) || blank(r.param("name"))) {
                    return Server.reply(400, "分组不存在", null);
                }
                group.name = r.param("name").trim();
            }
            return Server.reply(200, "修改成功", null);
        });
        server.route("GET", "/users/deleteFocusType/(\\w+)", r -> {
            synchronized (LOCK) {
                Group group = group(r.arg(1));
                if (group == null) return Server.reply(400, "分组不存在", null);
                groups.remove(group);
                for (Link f : follows) if (Integer.valueOf(group.id).equals(f.typeId)) f.typeId = null;
            }
            return Server.reply(200, "删除成功", null);
        });
        server.route("POST", "/users/updateTypeSort", r -> {
            JsonArray sorts = JsonParser.parseString(r.param("sorts")).getAsJsonArray();
            synchronized (LOCK) {
                for (JsonElement e : sorts) {
                    Group group = group(e.getAsJsonObject().get("id").getAsString());
                    if (group != null) group.sort = e.getAsJsonObject().get("sort").getAsInt();
                }
            }
            return Server.reply(200, "保存成功", null);
        });
        server.route("POST", "/users/updateFocusType", r -> {
            synchronized (LOCK) {
                Group group = group(r.param("typeId"));
                for (Link f : follows) {
                    if (String.valueOf(f.id).equals(r.param("id")) && group != null && group.accountId.equals(f.accountId)) {
                        f.typeId = group.id;
                        return Server.reply(200, "移动成功", null);
                    }
                }
            }
            return Server.reply(400, "移动失败，请先关注该用户", null);
        });

        server.route("GET", "/users/getAccountById/(\\w+)", r -> {
            Accounts.Account account = Accounts.byId(r.arg(1));
            if (account == null) return Server.reply(400, "用户不存在", null);
            JsonObject result = profile(account);
            result.addProperty("sex", account.sex);
            JsonObject level = new JsonObject();
            level.addProperty("level", "0");
            result.add("memberLevel", level);
            return Server.ok(result);
        });
        server.route("POST", "/users/modifyAccount", r -> {
            Accounts.Account account = Accounts.byId(r.param("id"));
            if (account == null) return Server.reply(400, "用户不存在", null);
            if (r.param("userHead") != null) account.userHead = r.param("userHead");
            account.nickname = r.param("nickname");
            account.sex = r.param("sex");
            account.mobile = r.param("mobile");
            account.view1 = r.param("view1");
            return Server.reply(200, "修改成功", null);
        });
        server.route("POST", "/base/imageUploadByBase64", r -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.param("fileContent"));
            } catch (IllegalArgumentException | NullPointerException e) {
                return Server.reply(400, "图片内容有误", null);
            }
            if (image.length == 0) return Server.reply(400, "图片内容有误", null);
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            synchronized (images) {
                images.put(name, image);
            }
            return Server.ok(name);
        });
        server.route("GET", "/upload/enterprice/image/([^/]+)", r -> {
            synchronized (images) {
                byte[] image = images.get(r.arg(1));
                return image == null ? null : new Server.Raw(200, "image/jpeg", image);
            }
        });
    }

    /** An account as the lists show it: the forum's view of a person (with title and identities). */
    public static JsonObject profile(Accounts.Account account) {
        return Server.GSON.toJsonTree(Forum.person(account)).getAsJsonObject();
    }

    /** accountId follows targetId, in the group of that id (or none), as the app's 关注 would. */
    public static Link follow(String accountId, String targetId, Integer typeId) {
        synchronized (LOCK) {
            Link link = add(follows, accountId, targetId);
            link.typeId = typeId;
            return link;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Link add(List<Link> list, String accountId, String targetId) {
        Link link = new Link();
        link.id = nextId++;
        link.accountId = accountId;
        link.targetId = targetId;
        list.add(link);
        return link;
    }

    private static Object link(List<Link> list, Server.Request r, String done, String already) {
        String accountId = r.param("accountId");
        String targetId = r.param("targetAccountId");
        if (Accounts.byId(accountId) == null || Accounts.byId(targetId) == null || accountId.equals(targetId)) {
            return Server.reply(400, "用户不存在", null);
        }
        synchronized (LOCK) {
            if (find(list, accountId, targetId) != null) return Server.reply(400, already, null);
            add(list, accountId, targetId);
        }
        return Server.reply(200, done, null);
    }

    private static Object unlink(List<Link> list, String accountId, String targetId) {
        synchronized (LOCK) {
            Link link = find(list, accountId, targetId);
            if (link == null) return Server.reply(400, "记录不存在", null);
            list.remove(link);
        }
        return Server.reply(200, "删除成功", null);
    }

    private static Link find(List<Link> list, String accountId, String targetId) {
        synchronized (LOCK) {
            for (Link l : list) if (l.accountId.equals(accountId) && l.targetId.equals(targetId)) return l;
            return null;
        }
    }

    private static int count(List<Link> list, String accountId, String targetId) {
        return rows(list, accountId, targetId).size();
    }

    /** The links from accountId (each with targetAccount; a follow also with its group) or to targetId (each with account). */
    private static List<Map<String, Object>> rows(List<Link> list, String accountId, String targetId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (LOCK) {
            for (Link l : list) {
                if (accountId != null ? !l.accountId.equals(accountId) : !l.targetId.equals(targetId)) continue;
                Accounts.Account other = Accounts.byId(accountId != null ? l.targetId : l.accountId);
                if (other == null) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", l.id);
                row.put(accountId != null ? "targetAccount" : "account", profile(other));
                if (list == follows && accountId != null) row.put("focusType", l.typeId == null ? null : group(String.valueOf(l.typeId)));
                rows.add(row);
            }
        }
        return rows;
    }

    /** My follows, those in groups first in the groups' order, then the ungrouped ones. */
    private static List<Map<String, Object>> myFollows(String accountId) {
        List<Map<String, Object>> rows = rows(follows, accountId, null);
        rows.sort(Comparator.comparingInt(row -> row.get("focusType") == null ? Integer.MAX_VALUE : ((Group) row.get("focusType")).sort));
        return rows;
    }

    private static List<Group> groupsOf(String accountId) {
        List<Group> mine = new ArrayList<>();
        synchronized (LOCK) {
            for (Group g : groups) if (g.accountId.equals(accountId)) mine.add(g);
        }
        mine.sort(Comparator.comparingInt(g -> g.sort));
        return mine;
    }

    private static Group group(String id) {
        synchronized (LOCK) {
            for (Group g : groups) if (String.valueOf(g.id).equals(id)) return g;
            return null;
        }
    }
}
