// Part of the backend stand-in: activities (seeded in data/events.json, their dates counted from
// the day the server starts), favourites, participants and enrolments (stored as users make them),
// and the service desk's chat name.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Events {
    private static final long DAY = 24L * 3600 * 1000;
    private static final List<JsonObject> activities = new ArrayList<>();
    private static final List<Attendee> attendees = new ArrayList<>();
    private static final List<int[]> enrolments = new ArrayList<>(); // {actId, attId}
    private static final List<Favourite> favourites = new ArrayList<>();
    private static int nextId = 1;
    // Favourite ids have a range of their own, apart from the forum's news favourites' ids, as
    // both are cancelled through the same path.
    private static long nextFavId = 1000001;

    /** A participant an account signs up for activities; status "0" once deleted. */
    static class Attendee {
        int attId;
        int accountId;
        String attName, attSex, attPhone, attIdNum, attComment, bornDate;
        String status = "1";
    }

    /** An account's favourite activity. */
    static class Favourite {
        long id;
        String accId;
        String actId;
    }

    static void register(Server server) {
        synchronized (activities) {
            activities.clear();
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 9);
            day.set(Calendar.MINUTE, 0);
            for (JsonElement e : server.data.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                long begin = day.getTimeInMillis() + a.remove("beginInDays").getAsInt() * DAY;
                a.addProperty("beginTime", begin);
                a.addProperty("endTime", begin + a.remove("lastsDays").getAsInt() * DAY);
                a.addProperty("enrollBeginTime", begin - 30 * DAY);
                a.addProperty("enrollEndTime", begin);
                activities.add(a);
            }
        }
        String desk = server.data.get("serviceDeskChatName").getAsString();
        server.route("GET", "/huanxin/getHuanxinMM", r -> Server.ok(Map.of("username", desk)));
        server.route("GET", "/activity/list/(\\d)", r -> {
            int state = Integer.parseInt(r.arg(1));
            long now = System.currentTimeMillis();
            return Server.ok(page(r, selectActivities(a -> (r.param("status") == null
                    || r.param("status").equals(a.get("status").getAsString())) && state(a, now) == state)));
        });
        server.route("GET", "/app/activity/detail/(\\d+)", r -> {
            JsonObject a = activity(r.arg(1));
            if (a == null) return Server.reply(400, "活动不存在", null);
            a = a.deepCopy();
            a.addProperty("enrollCount", enrolled(a.get("actId").getAsString(), null).size());
            Map<String, Object> reply = Server.ok(a);
            Favourite f = favourite(r.param("accId"), r.arg(1));
            reply.put("favId", f == null ? null : String.valueOf(f.id));
            reply.put("ifEnroll", !enrolled(r.arg(1), r.param("accId")).isEmpty());
            return reply;
        });
        server.route("GET", "/activity/mayInterest/?", r -> {
            List<String> keys = Arrays.asList(String.valueOf(r.param("keys")).split("[,，\\s]+"));
            List<JsonObject> like = selectActivities(a -> {
                for (String k : a.get("priKey").getAsString().split("[,，\\s]+")) if (keys.contains(k)) return true;
                return false;
            });
            int num = r.intParam("num", 6);
            return Server.ok(like.subList(0, Math.min(num, like.size())));
        });
        server.route("POST", "/favorites/doFav", Events::doFav);
        server.route("POST", "/favorites/cancle", Events::cancelFav);
        server.route("GET", "/favorites/act/getByAccount/(\\d+)", r -> Server.ok(page(r,
                selectActivities(a -> favourite(r.arg(1), a.get("actId").getAsString()) != null))));
        server.route("GET", "/app/activity/attend/(\\d+)", r -> Server.ok(page(r,
                selectActivities(a -> !enrolled(a.get("actId").getAsString(), r.arg(1)).isEmpty()))));
        server.route("GET", "/app/attendee/getByAccount/(\\d+)", r -> Server.ok(page(r,
                selectAttendees(t -> t.status.equals("1") && String.valueOf(t.accountId).equals(r.arg(1))))));
        server.route("GET", "/attendee/getByAttId/(\\d+)", r -> {
            Attendee t = attendee(r.arg(1));
            return t == null ? Server.reply(400, "参与人不存在", null) : Server.ok(t);
        });
        server.route("POST", "/app/attendee/newAtt", r -> {
            if (Accounts.byId(String.valueOf(r.param("accountId"))) == null) return Server.reply(400, "用户不存在", null);
            Attendee t = new Attendee();
            t.accountId = Integer.parseInt(r.param("accountId"));
            if (!fill(t, r)) return Server.reply(400, "参与人信息不完整", null);
            synchronized (attendees) {
                t.attId = nextId++;
                attendees.add(t);
            }
            return Server.reply(200, "添加成功", null);
        });
        server.route("POST", "/app/attendee/editAtt", r -> {
            Attendee t = attendee(r.param("attId"));
            if (t == null || !String.valueOf(t.accountId).equals(r.param("accountId"))) {
                return Server.reply(400, "参与人不存在", null);
            }
            synchronized (attendees) {
                return fill(t, r) ? Server.reply(200, "修改成功", null) : Server.reply(400, "参与人信息不完整", null);
            }
        });
        server.route("POST", "/app/attendee/delAtt/(\\d+)", r -> {
            Attendee t = attendee(r.arg(1));
            if (t == null) return Server.reply(400, "参与人不存在", null);
            t.status = "0";
            return Server.reply(200, "删除成功", null);
        });
        server.route("POST", "/app/activity/attendee/enroll", r -> enroll(r.param("actId"), String.valueOf(r.param("attIds"))));
        server.route("GET", "/app/attendee/getEnrollAtt/(\\d+)/(\\d+)", r -> Server.ok(page(r, enrolled(r.arg(1), r.arg(2)))));
    }

    /**
     * Collects an activity. The forum's news favourites come to the same path: a handler of that
     * path registered first hands requests with an actId here.
     */
    static Object doFav(Server.Request r) {
        if (Accounts.byId(String.valueOf(r.param("accId"))) == null) return Server.reply(400, "用户不存在", null);
        if (activity(r.param("actId")) == null) return Server.reply(400, "活动不存在", null);
        synchronized (favourites) {
            Favourite f = favourite(r.param("accId"), r.param("actId"));
            if (f == null) {
                f = new Favourite();
                f.id = nextFavId++;
                f.accId = r.param("accId");
                f.actId = r.param("actId");
                favourites.add(f);
            }
            return Server.reply(200, "收藏成功", String.valueOf(f.id));
        }
    }

    /** Cancels an activity favourite; the forum's cancel hands on ids it does not hold. */
    static Object cancelFav(Server.Request r) {
        synchronized (favourites) {
            boolean removed = favourites.removeIf(f -> String.valueOf(f.id).equals(r.param("id"))
                    && f.accId.equals(r.param("accId")));
            return removed ? Server.reply(200, "取消收藏成功", null) : Server.reply(400, "收藏不存在", null);
        }
    }

    private static Object enroll(String actId, String attIds) {
        JsonObject a = activity(actId);
        if (a == null) return Server.reply(400, "活动不存在", null);
        if (state(a, System.currentTimeMillis()) != 1) return Server.reply(400, "报名已截止", null);
        List<Attendee> chosen = new ArrayList<>();
        for (String id : attIds.replaceAll("[\\[\\]\\s]", "").split(",")) {
            Attendee t = attendee(id);
            if (t == null || t.status.equals("0")) return Server.reply(400, "参与人不存在", null);
            if (enrolled(actId, null).contains(t)) return Server.reply(400, t.attName + "已报名", null);
            chosen.add(t);
        }
        synchronized (enrolments) {
            if (enrolled(actId, null).size() + chosen.size() > a.get("enrollLimit").getAsInt()) {
                return Server.reply(400, "报名人数已满", null);
            }
            for (Attendee t : chosen) enrolments.add(new int[] {Integer.parseInt(actId), t.attId});
        }
        return Server.reply(200, "报名成功", null);
    }

    /** Copies the participant's fields from the request; false when a required one is empty. */
    private static boolean fill(Attendee t, Server.Request r) {
        String[] required = {r.param("attName"), r.param("attSex"), r.param("attPhone"), r.param("attIdNum"), r.param("bornDate")};
        for (String v : required) if (v == null || v.trim().isEmpty()) return false;
        t.attName = required[0];
        t.attSex = required[1];
        t.attPhone = required[2];
        t.attIdNum = required[3];
        t.bornDate = required[4];
        t.attComment = r.param("attComment") == null ? "" : r.param("attComment");
        return true;
    }

    /** 1 while it can be signed up for, 2 while it runs, 3 once it has ended. */
    private static int state(JsonObject a, long now) {
        return now < a.get("beginTime").getAsLong() ? 1 : now <= a.get("endTime").getAsLong() ? 2 : 3;
    }

    private static JsonObject activity(String actId) {
        List<JsonObject> found = selectActivities(a -> a.get("actId").getAsString().equals(actId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> selectActivities(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (activities) {
            for (JsonObject a : activities) if (test.test(a)) list.add(a);
        }
        return list;
    }

    private static Attendee attendee(String attId) {
        List<Attendee> found = selectAttendees(t -> String.valueOf(t.attId).equals(attId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Attendee> selectAttendees(Predicate<Attendee> test) {
        List<Attendee> list = new ArrayList<>();
        synchronized (attendees) {
            for (Attendee t : attendees) if (test.test(t)) list.add(t);
        }
        return list;
    }

    /** The participants enrolled in the activity, only the account's when accId is given. */
    private static List<Attendee> enrolled(String actId, String accId) {
        List<Integer> ids = new ArrayList<>();
        synchronized (enrolments) {
            for (int[] e : enrolments) if (String.valueOf(e[0]).equals(actId)) ids.add(e[1]);
        }
        return selectAttendees(t -> ids.contains(t.attId) && (accId == null || String.valueOf(t.accountId).equals(accId)));
    }

    private static Favourite favourite(String accId, String actId) {
        synchronized (favourites) {
            for (Favourite f : favourites) if (f.accId.equals(accId) && f.actId.equals(actId)) return f;
        }
        return null;
    }

    /** One page of the rows, with the counts the app's list beans read. */
    private static Map<String, Object> page(Server.Request r, List<?> rows) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int no = Math.max(1, r.intParam("pageNo", 1));
        int pages = (rows.size() + size - 1) / size;
        List<Integer> pageList = new ArrayList<>();
        for (int i = 1; i <= pages; i++) pageList.add(i);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageSize", size);
        page.put("pageNo", no);
        page.put("rowCount", rows.size());
        page.put("pageCount", pages);
        page.put("pageSizeList", pageList);
        page.put("resultList", rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size)));
        return page;
    }
}
