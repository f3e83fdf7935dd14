package com.example.yangletang.forum;

import static com.example.yangletang.AppTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.MainActivity;
import com.example.yangletang.fragment.main.ForumFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the forum's tests do on the screens and on the server. */
final class Screens {
    private Screens() {
    }

    /** The forum tab of MainActivity: its first tab, shown when the app starts. */
    static ForumFragment forum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (ForumFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":0");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens a screen the way the app does: with its data in the extra "bundle". */
    static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        return open(screen, new Intent().putExtra("bundle", bundle));
    }

    /** The view of the page at that position of a pager of the fragments that manager holds. */
    static View page(FragmentManager fragments, int pager, int position) {
        return fragments.findFragmentByTag("android:switcher:" + pager + ":" + position).getView();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void toast(String text) throws InterruptedException {
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets the replies still on their way arrive and be handled. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void waitForRows(ListView list, int count) throws InterruptedException {
        Backend.waitUntil(() -> list.getAdapter().getCount() == count);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, 0);
    }

    /** Scrolls the list to its end and drags it up past the footer, as a finger does to load more. */
    static void pullUp(View view, ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int bottom = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, bottom, 0));
        for (int y = bottom; y >= 10; y -= 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 10, 0));
    }

    /** A request to the server as the app sends it; returns the reply's body. */
    static String call(String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/" + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
