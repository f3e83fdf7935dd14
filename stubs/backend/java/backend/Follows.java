// Part of the backend stand-in: follows, fans, blacklists and the follower's friend groups
// ("focus types"), all stored as users make them.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Follows {
    private static final List<Follow> follows = new ArrayList<>();
    private static final List<Follow> blacks = new ArrayList<>();
    private static final List<Group> groups = new ArrayList<>();
    private static int nextId = 1;

    /** One account following (or blacklisting) another; typeId is the friend group, if any. */
    static class Follow {
        int id;
        String accountId;
        String targetId;
        Integer typeId;
    }

    static class Group {
        int id;
        String accountId;
        String name;
        int sort;
    }

    static void register(Server server) {
        server.route("GET", "/users/isFocus", r -> {
            Follow f = find(follows, r.param("accountId"), r.param("targetAccountId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", f == null ? null : f.id);
            result.put("result", f == null ? 0 : 1);
            return Server.ok(result);
        });
        server.route("POST", "/users/newFocus", r -> {
            String me = r.param("accountId"), target = r.param("targetAccountId");
            if (Accounts.byId(target) == null) return Server.reply(400, "该用户不存在", null);
            if (target.equals(me)) return Server.reply(400, "不能关注自己", null);
            if (find(follows, me, target) != null) return Server.reply(400, "已经关注过了", null);
            if (find(blacks, target, me) != null) return Server.reply(400, "对方已将你加入黑名单", null);
            synchronized (Follows.class) {
                blacks.remove(find(blacks, me, target));
                return Server.reply(200, "关注成功", add(follows, me, target).id);
            }
        });
        server.route("GET", "/users/deleteFouc", r -> remove(follows, r, "尚未关注该用户"));
        server.route("GET", "/users/deleteFan", r -> {
            Follow f = find(follows, r.param("targetAccountId"), r.param("accountId"));
            if (f == null) return Server.reply(400, "对方不是你的粉丝", null);
            synchronized (Follows.class) {
                follows.remove(f);
            }
            return Server.reply(200, "删除成功", null);
        });
        server.route("*", "/users/addBlack", r -> {
            String me = r.param("accountId"), target = r.param("targetAccountId");
            if (Accounts.byId(target) == null || target.equals(me)) return Server.reply(400, "无法拉黑该用户", null);
            if (find(blacks, me, target) != null) return Server.reply(400, "已在黑名单中", null);
            synchronized (Follows.class) {
                follows.remove(find(follows, me, target));
                add(blacks, me, target);
            }
            return Server.reply(200, "已加入黑名单", null);
        });
        server.route("GET", "/users/deleteBlackList", r -> remove(blacks, r, "不在黑名单中"));
        server.route("GET", "/users/getCountFocus/(\\w+)", r -> Server.ok(list(follows, r.arg(1), true).size()));
        server.route("GET", "/users/getCountFans/(\\w+)", r -> Server.ok(list(follows, r.arg(1), false).size()));
        server.route("GET", "/users/getByAccountId/(\\w+)", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Follow f : list(follows, r.arg(1), true)) {
                Map<String, Object> row = row(f, "targetAccount", f.targetId);
                Group g = group(f.typeId);
                row.put("focusType", g == null ? null : groupMap(g));
                rows.add(row);
            }
            return Server.ok(rows);
        });
        server.route("GET", "/users/getByTargetId/(\\w+)", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Follow f : list(follows, r.arg(1), false)) rows.add(row(f, "account", f.accountId));
            return Server.ok(rows);
        });
        server.route("GET", "/users/getListByAccountId/(\\w+)", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Follow f : list(blacks, r.arg(1), true)) rows.add(row(f, "targetAccount", f.targetId));
            return Server.ok(rows);
        });
        registerGroups(server);
    }

    private static void registerGroups(Server server) {
        server.route("GET", "/users/getFocusTypeByAccouId/(\\w+)", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (Follows.class) {
                List<Group> mine = new ArrayList<>();
                for (Group g : groups) if (g.accountId.equals(r.arg(1))) mine.add(g);
                mine.sort(Comparator.comparingInt(g -> g.sort));
                for (Group g : mine) rows.add(groupMap(g));
            }
            return Server.ok(rows);
        });
        server.route("POST", "/users/newFocusType", r -> {
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) return Server.reply(400, "请输入分组名", null);
            synchronized (Follows.class) {
                Group g = new Group();
                g.id = nextId++;
                g.accountId = r.param("accountId");
                g.name = name.trim();
                g.sort = groups.size();
                groups.add(g);
                return Server.reply(200, "添加成功", g.id);
            }
        });
        server.route("POST", "/users/editFocusType", r -> {
            Group g = group(r.intParam("id", -1));
            if (g == null || !g.accountId.equals(r.param("accountId"))) return Server.reply(400, "分组不存在", null);
            if (r.param("name") == null || r.param("name").trim().isEmpty()) return Server.reply(400, "请输入分组名", null);
            g.name = r.param("name").trim();
            return Server.reply(200, "修改成功", null);
        });
        server.route("GET", "/users/deleteFocusType/(\\d+)", r -> {
            Group g = group(Integer.parseInt(r.arg(1)));
            if (g == null) return Server.reply(400, "分组不存在", null);
            synchronized (Follows.class) {
                groups.remove(g);
                for (Follow f : follows) if (g.id == (f.typeId == null ? -1 : f.typeId)) f.typeId = null;
            }
            return Server.reply(200, "删除成功", null);
        });
        server.route("POST", "/users/updateTypeSort", r -> {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.param("sorts")).getAsJsonArray()) {
                Group g = group(e.getAsJsonObject().get("id").getAsInt());
                if (g != null) g.sort = e.getAsJsonObject().get("sort").getAsInt();
            }
            return Server.reply(200, "保存成功", null);
        });
        server.route("POST", "/users/updateFocusType", r -> {
            Group g = group(r.intParam("typeId", -1));
            synchronized (Follows.class) {
                for (Follow f : follows) {
                    if (String.valueOf(f.id).equals(r.param("id")) && g != null && g.accountId.equals(f.accountId)) {
                        f.typeId = g.id;
                        return Server.reply(200, "移动成功", null);
                    }
                }
            }
            return Server.reply(400, "移动失败：没有这条关注或分组", null);
        });
    }

    private static synchronized Follow add(List<Follow> into, String me, String target) {
        Follow f = new Follow();
        f.id = nextId++;
        f.accountId = me;
        f.targetId = target;
        into.add(f);
        return f;
    }

    private static Object remove(List<Follow> from, Server.Request r, String missing) {
        Follow f = find(from, r.param("accountId"), r.param("targetAccountId"));
        if (f == null) return Server.reply(400, missing, null);
        synchronized (Follows.class) {
            from.remove(f);
        }
        return Server.reply(200, "删除成功", null);
    }

    static synchronized Follow find(List<Follow> in, String me, String target) {
        for (Follow f : in) if (f.accountId.equals(me) && f.targetId.equals(target)) return f;
        return null;
    }

    /** Whom the account follows (mine) or who follows it. */
    private static synchronized List<Follow> list(List<Follow> in, String id, boolean mine) {
        List<Follow> out = new ArrayList<>();
        for (Follow f : in) if ((mine ? f.accountId : f.targetId).equals(id)) out.add(f);
        return out;
    }

    private static synchronized Group group(Integer id) {
        for (Group g : groups) if (id != null && g.id == id) return g;
        return null;
    }

    private static Map<String, Object> groupMap(Group g) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", g.id);
        map.put("name", g.name);
        map.put("sort", g.sort);
        return map;
    }

    private static Map<String, Object> row(Follow f, String key, String accountId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", f.id);
        row.put(key, Forum.person(Accounts.byId(accountId)));
        return row;
    }
}
