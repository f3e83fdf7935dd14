// Part of the backend stand-in: health records (one per user and day), the statistics computed from
// them, and the basic health info. (The statistics tips, app/news/tips, are served by Forum.java.)
package backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class Health {
    /** How many of the latest records the statistics cover (the screens count over 30 days). */
    static final int STATISTICS_DAYS = 30;
    private static final Type NAMES = new TypeToken<List<Name>>() { }.getType();
    private static final List<Day> days = new ArrayList<>();
    private static final Map<String, BaseInfo> baseInfos = new LinkedHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    static class Name {
        String name;
    }

    static class Sleep {
        String id;
        long hypnagogicTime;
        String sleepTime, sleepQuality, afternoonNap;
    }

    /** One user's record of one day, in the shape users/getDynamicByTime returns. */
    static class Day {
        String id;
        List<Name> emotion = new ArrayList<>(), sports = new ArrayList<>();
        String defecate, smoothBowel, temperature, systolicPressure, diastolicPressure, bloodGlucose,
                heartRate, appetite, waterIntake, runDuration;
        Sleep sleep = new Sleep();
        transient String accountId;
        transient long checkTime;
    }

    static class Contact {
        String id, name, relation, phone;
    }

    /** The basic health info of one account (users/getDataByAccountId's result less the account). */
    static class BaseInfo {
        String id, cardNumber, bloodType, weight, height, nativePlace, temperature, retiringJob, retiringAge,
                interest, dietatyHabit, presentJob, alergy, haveDisease, familyHistory, familyStatus;
        String healthCare = "0", periodicCheck = "0";
        transient Long birthday;
        transient List<Contact> contacts = new ArrayList<>();
    }

    /** The values users/getByFiled serves for each type it is asked for. */
    private static final Map<String, Function<Day, String>> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("defecate", d -> d.defecate);
        FIELDS.put("temperature", d -> d.temperature);
        FIELDS.put("SYSTOLIC_PRESSEURE", d -> d.systolicPressure);
        FIELDS.put("DIASTOLIC_PRESSURE", d -> d.diastolicPressure);
        FIELDS.put("BLOOD_GLUCOSE", d -> d.bloodGlucose);
        FIELDS.put("HEART_RATE", d -> d.heartRate);
        FIELDS.put("APPETITE", d -> d.appetite);
        FIELDS.put("WATER_INTAKE", d -> d.waterIntake);
    }

    static void register(Server server) {
        server.route("POST", "/users/addDynamic", r -> {
            if (Accounts.byId(String.valueOf(r.param("accountId"))) == null) return Server.reply(400, "用户不存在", null);
            Long time = day(r.param("checkTime"));
            if (time == null) return Server.reply(400, "日期格式错误", null);
            synchronized (days) {
                if (find(r.param("accountId"), time) != null) return Server.reply(400, "该日已有记录，请修改", null);
                Day day = new Day();
                day.id = String.valueOf(nextId.getAndIncrement());
                day.sleep.id = day.id;
                day.accountId = r.param("accountId");
                day.checkTime = time;
                String error = fill(day, r);
                if (error != null) return Server.reply(400, error, null);
                days.add(day);
                return Server.reply(200, "保存成功", day.id);
            }
        });
        server.route("POST", "/users/editDynamicData", r -> {
            synchronized (days) {
                for (Day day : days) {
                    if (!day.id.equals(r.param("id"))) continue;
                    String error = fill(day, r);
                    return error == null ? Server.reply(200, "修改成功", day.id) : Server.reply(400, error, null);
                }
            }
            return Server.reply(400, "记录不存在", null);
        });
        server.route("GET", "/users/getDynamicByTime/(\\w+)", r -> {
            Long time = day(r.param("checkTime"));
            if (time == null) return Server.reply(400, "日期格式错误", null);
            synchronized (days) {
                return Server.ok(find(r.arg(1), time));
            }
        });
        server.route("GET", "/users/getByFiled/(\\w+)", r -> {
            String type = String.valueOf(r.param("type"));
            // Nothing records 排便通畅 yet: each record of a defecation carries its (empty) value.
            Function<Day, String> field = type.equals("SMOOTH_BOWEL") ? d -> d.smoothBowel : FIELDS.get(type);
            Function<Day, String> present = type.equals("SMOOTH_BOWEL") ? d -> d.defecate : field;
            if (field == null) return Server.reply(400, "未知的统计类型", null);
            List<Object> result = new ArrayList<>();
            for (Day day : latest(r.arg(1))) {
                if (empty(present.apply(day))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(type, field.apply(day));
                item.put("check_Time", day.checkTime);
                result.add(item);
            }
            return Server.ok(result);
        });
        server.route("GET", "/users/getEmotionsByTime/(\\w+)", r -> byTime(r.arg(1), "emotion", d -> d.emotion));
        server.route("GET", "/users/getSportsByTime/(\\w+)", r -> byTime(r.arg(1), "sports", d -> d.sports));
        server.route("GET", "/users/getSleepByTime/(\\w+)", r -> byTime(r.arg(1), "sleep",
                d -> empty(d.sleep.sleepTime) && d.sleep.sleepQuality == null && !"1".equals(d.sleep.afternoonNap)
                        ? null : d.sleep));
        server.route("GET", "/users/getDataByAccountId/(\\w+)", r -> {
            Accounts.Account account = Accounts.byId(r.arg(1));
            if (account == null) return Server.reply(400, "用户不存在", null);
            BaseInfo info = baseInfo(account.id);
            JsonObject result = Server.GSON.toJsonTree(info).getAsJsonObject();
            JsonObject user = Server.GSON.toJsonTree(account).getAsJsonObject();
            user.addProperty("birthday", info.birthday);
            user.add("emergencyContacts", Server.GSON.toJsonTree(info.contacts));
            result.add("account", user);
            return Server.ok(result);
        });
        server.route("POST", "/users/editBaseData", r -> {
            Accounts.Account account = Accounts.byId(String.valueOf(r.param("accountId")));
            if (account == null) return Server.reply(400, "用户不存在", null);
            BaseInfo info = baseInfo(account.id);
            if (!info.id.equals(r.param("dynamicId"))) return Server.reply(400, "档案不存在", null);
            Long birthday = day(r.param("birthday"));
            if (birthday == null && !empty(r.param("birthday"))) return Server.reply(400, "出生日期格式错误", null);
            synchronized (info) {
                JsonObject form = Server.GSON.toJsonTree(r.params).getAsJsonObject();
                BaseInfo edited = Server.GSON.fromJson(form, BaseInfo.class);
                edited.id = info.id;
                edited.birthday = birthday;
                edited.contacts = info.contacts;
                baseInfos.put(account.id, edited);
                account.nickname = r.param("nickname");
                account.sex = r.param("sex");
                Contact contact = null;
                for (Contact c : info.contacts) if (c.id.equals(r.param("contactId"))) contact = c;
                if (contact == null && !(empty(r.param("name")) && empty(r.param("phone")))) {
                    contact = new Contact();
                    contact.id = String.valueOf(nextId.getAndIncrement());
                    info.contacts.add(contact);
                }
                if (contact != null) {
                    contact.name = r.param("name");
                    contact.relation = r.param("relation");
                    contact.phone = r.param("phone");
                }
            }
            return Server.reply(200, "保存成功", null);
        });
    }

    /** Writes the form of users/addDynamic or editDynamicData into the day; an error message, or null. */
    private static String fill(Day day, Server.Request r) {
        Map<String, String> p = r.params;
        if (!matches(p.get("waterIntake"), "\\d+")) return "饮水量格式错误，请填写整数毫升数";
        String number = "\\d+(\\.\\d+)?";
        if (!matches(p.get("heartRate"), number)) return "心率格式错误，请重新填写";
        if (!matches(p.get("systolicPressure"), number) || !matches(p.get("diastolicPressure"), number)) {
            return "血压格式错误，请重新填写";
        }
        long bedtime = 0;
        try {
            if (!empty(p.get("sleep.hypnagogicTime"))) {
                bedtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.get("sleep.hypnagogicTime")).getTime();
            }
        } catch (ParseException e) {
            return "入睡时间格式错误";
        }
        day.sleep.hypnagogicTime = bedtime;
        day.sleep.sleepTime = p.get("sleep.sleepTime");
        day.sleep.sleepQuality = p.get("sleep.sleepQuality");
        day.sleep.afternoonNap = p.containsKey("sleep.afternoonNap") ? p.get("sleep.afternoonNap") : "0";
        day.defecate = p.containsKey("defecate") ? p.get("defecate") : "0";
        day.smoothBowel = p.get("smoothBowel");
        day.temperature = p.get("temperature");
        day.systolicPressure = p.get("systolicPressure");
        day.diastolicPressure = p.get("diastolicPressure");
        day.bloodGlucose = p.get("bloodGlucose");
        day.heartRate = p.get("heartRate");
        day.appetite = p.get("appetite");
        day.waterIntake = p.get("waterIntake");
        day.runDuration = p.get("runDuration");
        // Lists come as [{'name':'散步'}]; left out when nothing is ticked.
        day.sports = p.containsKey("sport") ? Server.GSON.fromJson(p.get("sport"), NAMES) : new ArrayList<>();
        day.emotion = p.containsKey("emotions") ? Server.GSON.fromJson(p.get("emotions"), NAMES) : new ArrayList<>();
        return null;
    }

    /** One item per latest day that has the value: {key: value, check_Time}. */
    private static Object byTime(String accountId, String key, Function<Day, Object> value) {
        List<Object> result = new ArrayList<>();
        for (Day day : latest(accountId)) {
            if (value.apply(day) == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(key, value.apply(day));
            item.put("check_Time", day.checkTime);
            result.add(item);
        }
        return Server.ok(result);
    }

    /** The account's latest records, newest first. */
    private static List<Day> latest(String accountId) {
        List<Day> mine = new ArrayList<>();
        synchronized (days) {
            for (Day day : days) if (day.accountId.equals(accountId)) mine.add(day);
        }
        mine.sort((a, b) -> Long.compare(b.checkTime, a.checkTime));
        return mine.subList(0, Math.min(STATISTICS_DAYS, mine.size()));
    }

    private static Day find(String accountId, long time) {
        for (Day day : days) if (day.accountId.equals(accountId) && day.checkTime == time) return day;
        return null;
    }

    private static synchronized BaseInfo baseInfo(String accountId) {
        BaseInfo info = baseInfos.get(accountId);
        if (info == null) {
            info = new BaseInfo();
            info.id = String.valueOf(nextId.getAndIncrement());
            baseInfos.put(accountId, info);
        }
        return info;
    }

    /** Local midnight of a yyyy-MM-dd day, or null. */
    private static Long day(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return text == null ? null : format.parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** An empty value, or one of the given form. */
    private static boolean matches(String value, String regex) {
        return empty(value) || value.matches(regex);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
