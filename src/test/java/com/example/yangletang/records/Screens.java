package com.example.yangletang.records;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.example.yangletang.Backend;

/** Steps a user takes on the health-centre screens. */
final class Screens {
    private Screens() {
    }

    private static int users;

    /** Signs a new user in, as a login leaves the app. */
    static void signIn() throws Exception {
        Backend.signIn(String.format("1384%07d", ++users), "健康中心用户");
    }

    /** Hands the finished screen's result back to the one that started it for a result. */
    static void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), null);
    }

    /** Row view of a list, bound as the list shows it. */
    /** Drags the list's end upwards and lets go, as a user asks for the next page. */
    static void pullUp(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y - step * 80, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y - 800, 0));
    }
}
