// Part of the backend stand-in: accounts, SMS codes (printed on the console, as no SMS gateway can
// be had), logins and sessions.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<Account> accounts = new ArrayList<>();
    private static final Map<String, String> codes = new LinkedHashMap<>();
    private static final Map<String, Account> sessions = new LinkedHashMap<>();
    private static int nextId = 1;

    /** One user's account; password and token are never sent with it. */
    public static class Account {
        public String id;
        public String mobile;
        public String nickname;
        public String sex = "";
        public String view1 = "";
        public String userHead = "";
        public transient String password;
        public transient String token;
    }

    static void register(Server server) {
        server.route("GET", "/message/getMobileAuthCode/(register|login)/(.+)", r -> sendCode(r.arg(1), r.arg(2)));
        server.route("POST", "/member/addMemberByMobile", r -> {
            String mobile = r.param("mobile");
            if (!checkCode("register", mobile, r.param("code"))) return Server.reply(400, "验证码错误", null);
            if (byMobile(mobile) != null) return Server.reply(400, "该手机号已注册", null);
            Account account = create(mobile, r.param("nickname"));
            System.out.println("[backend] account " + mobile + " registered, password " + account.password);
            return Server.reply(200, "注册成功", null);
        });
        server.route("POST", "/member/loginBySms", r -> {
            Account account = byMobile(r.param("mobile"));
            if (account == null) return Server.reply(400, "该手机号未注册", null);
            if (!checkCode("login", r.param("mobile"), r.param("code"))) return Server.reply(400, "验证码错误", null);
            return login(r, account);
        });
        server.route("POST", "/member/loginByMobile", r -> {
            Account account = byMobile(r.param("mobile"));
            if (account == null || !account.password.equals(r.param("password"))) {
                return Server.reply(400, "手机号或密码错误", null);
            }
            return login(r, account);
        });
        server.route("POST", "/member/verifyToken", r -> {
            Account account = byMobile(r.param("username"));
            if (account == null || account.token == null || !account.token.equals(r.param("token"))) {
                return Server.reply(400, "登录已过期，请重新登录", null);
            }
            startSession(r, account);
            return Server.reply(200, "登录成功", null);
        });
    }

    private static Object sendCode(String business, String mobile) {
        boolean known = byMobile(mobile) != null;
        if (business.equals("register") && known) return Server.reply(400, "该手机号已注册", null);
        if (business.equals("login") && !known) return Server.reply(400, "该手机号未注册", null);
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (codes) {
            codes.put(business + ":" + mobile, code);
        }
        System.out.println("[backend] " + business + " code for " + mobile + ": " + code);
        return Server.reply(200, "验证码已发送", null);
    }

    private static boolean checkCode(String business, String mobile, String code) {
        synchronized (codes) {
            String kept = codes.get(business + ":" + mobile);
            if (kept == null || !kept.equals(code)) return false;
            codes.remove(business + ":" + mobile);
            return true;
        }
    }

    public static Account create(String mobile, String nickname) {
        Account account = new Account();
        synchronized (accounts) {
            account.id = String.valueOf(nextId++);
            account.mobile = mobile;
            account.nickname = nickname;
            account.password = String.format("%06d", RANDOM.nextInt(1000000));
            accounts.add(account);
        }
        return account;
    }

    private static Object login(Server.Request r, Account account) {
        startSession(r, account);
        return Server.reply(200, "登录成功", loginResult(account));
    }

    /** A new token and what a login returns with it. */
    public static Map<String, Object> loginResult(Account account) {
        account.token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", account.token);
        result.put("user", account);
        Map<String, Object> hxUser = new LinkedHashMap<>();
        hxUser.put("hxName", account.mobile);
        result.put("hxUser", hxUser);
        return result;
    }

    private static void startSession(Server.Request r, Account account) {
        String session = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        synchronized (sessions) {
            sessions.put(session, account);
        }
        r.setCookies.put("JSESSIONID", session);
    }

    /** The code last sent to this phone for register or login, as the console shows it. */
    public static String codeFor(String business, String mobile) {
        synchronized (codes) {
            return codes.get(business + ":" + mobile);
        }
    }

    public static Account byMobile(String mobile) {
        synchronized (accounts) {
            for (Account a : accounts) if (a.mobile.equals(mobile)) return a;
            return null;
        }
    }

    public static Account byId(String id) {
        synchronized (accounts) {
            for (Account a : accounts) if (a.id.equals(id)) return a;
            return null;
        }
    }
}
