package com.example.yangletang.events;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.library.pullview.AbListViewFooter;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.WeChatUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Steps the events tests share: opening the screen an action starts, dialogs, pulls, toasts. */
class Ui extends AppTest {
    /** Signed in as the password login leaves the app, chat login included. */
    static Accounts.Account signIn(String mobile, String nickname) throws Exception {
        Accounts.Account account = Backend.signIn(mobile, nickname);
        WeChatUtils.Login(MyApplication.getInstance(), mobile, account.password);
        return account;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
    }

    static void waitToast(String text) throws InterruptedException {
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void waitRows(AdapterView<?> list, int count) throws InterruptedException {
        Backend.waitUntil(() -> list.getAdapter().getCount() == count);
    }

    /** A row of the list, as its adapter binds it. */
    /** Drags the pull-to-refresh view up, as a finger asking for the next page, until it has loaded. */
    static void pullUp(ViewGroup view) throws InterruptedException {
        AbsListView l = (AbsListView) view.getChildAt(1);
        l.setSelection(l.getCount() - 1);
        l.measure(View.MeasureSpec.makeMeasureSpec(l.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(l.getHeight(), View.MeasureSpec.EXACTLY));
        l.layout(l.getLeft(), l.getTop(), l.getRight(), l.getBottom());
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 0}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        AbListViewFooter footer = (AbListViewFooter) view.getChildAt(2);
        assertTrue("no load started", footer.getVisibleHeight() > 0);
        Backend.waitUntil(() -> footer.getVisibleHeight() == 0);
    }

    /** A request straight to the backend stand-in, as another screen of the app would send it. */
    static JSONObject call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpUtils.ip + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Adds a participant to the account, as the add screen does. */
    static void addParticipant(String accountId, String name, String phone) throws Exception {
        call("POST", "app/attendee/newAtt", "accountId=" + accountId + "&attName=" + URLEncoder.encode(name, "UTF-8")
                + "&attSex=%E5%A5%B3&bornDate=1990-1-1&attPhone=" + phone + "&attIdNum=110101199001011234&attComment=");
    }
}
