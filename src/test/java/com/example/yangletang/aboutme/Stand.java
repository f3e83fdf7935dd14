package com.example.yangletang.aboutme;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowDialog;

/** What other screens or other users do, straight to the backend stand-in; and the dialogs the screens open. */
final class Stand {
    private Stand() {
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
