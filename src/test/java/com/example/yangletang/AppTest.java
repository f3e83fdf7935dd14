package com.example.yangletang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManagerGlobal;

import org.junit.After;

import java.time.Duration;

/**
 * Base of the app's tests: lets replies still on their way, and the redraws they ask for, reach
 * this test's screens, then takes this test's windows down, so that what the app's own timers
 * post later draws nothing while the next test starts.
 */
public abstract class AppTest {
    @After
    public void settle() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }
}
