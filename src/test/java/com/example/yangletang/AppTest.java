package com.example.yangletang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;

import java.time.Duration;

/**
 * Base of the app's tests: lets replies still on their way, and the redraws they ask for, reach
 * this test's screens, so none lands in the next test after its screens are gone.
 */
public abstract class AppTest {
    @After
    public void settle() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
