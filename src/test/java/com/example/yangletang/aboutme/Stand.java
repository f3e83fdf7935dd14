package com.example.yangletang.aboutme;

import android.app.Dialog;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.Backend;
import com.example.yangletang.application.MyApplication;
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

    /** A request as the app makes it, e.g. call("POST", "users/newFocus?accountId=1&targetAccountId=2"). */
    static JsonObject call(String method, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/" + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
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
