package com.example.yangletang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Accounts;
import backend.Server;

import com.example.yangletang.application.MyApplication;
import com.example.yangletang.module.bean.LoginMessage;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once per JVM and waits for the app's callbacks. */
public final class Backend {
    private Backend() {
    }

    public static void start() throws Exception {
        Server.startOnce();
    }

    /**
     * A new account in the stand-in, signed in as a login would leave the app (for screens that
     * the tests open without going through the login).
     */
    public static Accounts.Account signIn(String mobile, String nickname) throws Exception {
        start();
        return signInAs(Accounts.create(mobile, nickname));
    }

    /** Signed in as an account the stand-in already has. */
    public static Accounts.Account signInAs(Accounts.Account account) throws Exception {
        start();
        String json = Server.GSON.toJson(Server.reply(200, "登录成功", Accounts.loginResult(account)));
        MyApplication.getInstance().setMessage(Server.GSON.fromJson(json, LoginMessage.class));
        // the login screen builds the cookie store before any request
        MyApplication app = MyApplication.getInstance();
        app.initCookieStore(app);
        // and MainActivity stores the screen size
        app.setScreenWidth(app.getResources().getDisplayMetrics().widthPixels);
        app.setScreenHeight(app.getResources().getDisplayMetrics().heightPixels);
        return account;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
