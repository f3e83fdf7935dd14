package com.example.yangletang.aboutme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import backend.Accounts;
import backend.Server;

import com.example.yangletang.Backend;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.module.bean.LoginMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What other screens or other users do, straight to the backend stand-in; and the dialogs the screens open. */
final class Stand {
    private Stand() {
    }

    /** Backend.signIn, plus the cookie store that the login screen sets up before any request. */
    static Accounts.Account signIn(String mobile, String nickname) throws Exception {
        Accounts.Account account = Backend.signIn(mobile, nickname);
        MyApplication.getInstance().initCookieStore(RuntimeEnvironment.getApplication());
        return account;
    }

    /** Signed in as an account the stand-in already has (a forum author, whose news only staff publish). */
    static Accounts.Account signInAs(String mobile) throws Exception {
        Backend.start();
        Accounts.Account account = Accounts.byMobile(mobile);
        String json = Server.GSON.toJson(Server.reply(200, "登录成功", Accounts.loginResult(account)));
        MyApplication.getInstance().setMessage(Server.GSON.fromJson(json, LoginMessage.class));
        MyApplication.getInstance().initCookieStore(RuntimeEnvironment.getApplication());
        return account;
    }

    /** A request as the app makes it, e.g. call("POST", "users/newFocus?accountId=1&targetAccountId=2"). */
    static JsonObject call(String method, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/" + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Lets the replies still on their way (other tabs' lists) land in this test rather than the next. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the latest dialog's field and presses the button. */
    static void enter(int field, String text, int button) {
        ((TextView) dialog().findViewById(field)).setText(text);
        dialog().findViewById(button).performClick();
    }
}
