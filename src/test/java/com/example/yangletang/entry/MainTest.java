/*
 * Checks MainActivity as a fresh sign-in leaves it. setUp signs in a new account and builds the
 * activity, and each test then clicks its views. Tests cover tab switching and label colours,
 * double Back to leave, the Me page's profile and the screens its entries start, and logging out
 * back to the login screen.
 */
package com.example.yangletang.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.AboutMeMyTopics;
import com.example.yangletang.activity.L_AboutMeActivityManager;
import com.example.yangletang.activity.L_AboutMeAllOrders;
import com.example.yangletang.activity.L_AboutMeCardBind;
import com.example.yangletang.activity.L_AboutMeGoodManager;
import com.example.yangletang.activity.L_AboutMeMyFriends;
import com.example.yangletang.activity.L_AboutMeShippingAddress;
import com.example.yangletang.activity.L_AboutMeShoppingCat;
import com.example.yangletang.activity.L_AboutMeUserInfomation;
import com.example.yangletang.activity.LoginActivity;
import com.example.yangletang.activity.MainActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.fragment.aboutme.L_MessageCenter;
import com.example.yangletang.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main tabs and the Me page, as a login leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {
    /**
     * The counter is static, so it keeps counting across tests in the class, and each test signs
     * in with a distinct mobile whose last four digits are 0000, 0001 and so on.
     */
    private static int accounts;
    private Accounts.Account me;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // String.format pads the counter to four digits, so the third test's mobile ends in 0002.
        me = Backend.signIn("1386100" + String.format("%04d", accounts++), "主页用户");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void tabsSwitchPagesAndColours() {
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_main);
        // Each triple is the tab to click, its label, and the pager page it should select. Forum
        // comes last, so the loop ends back on page 0.
        int[][] tabs = {{R.id.rl_activities, R.id.tv_activities, 1}, {R.id.rl_health_center, R.id.tv_health_center, 2},
                {R.id.rl_about_me, R.id.tv_about_me, 3}, {R.id.rl_forum, R.id.tv_forum, 0}};
        for (int[] tab : tabs) {
            click(tab[0]);
            assertEquals(tab[2], vp.getCurrentItem());
            // The selected tab's label takes the highlight colour. After leaving Me, its label
            // must show the other colour, checked below.
            assertEquals(Color.rgb(203, 176, 116), ((TextView) main.findViewById(tab[1])).getCurrentTextColor());
        }
        assertEquals(Color.rgb(147, 128, 85), ((TextView) main.findViewById(R.id.tv_about_me)).getCurrentTextColor());
    }

    @Test
    public void backTwiceLeaves() {
        // The first Back only shows a toast and keeps the activity; a second Back straight after
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("2S内再次点击将退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mePageShowsTheProfileAndOpensItsScreens() throws Exception {
        click(R.id.rl_about_me);
        // The profile loads from the server, so the wait is for the name and a zero fan count,
        // which a new account has.
        Backend.waitUntil(() -> "主页用户".equals(((TextView) main.findViewById(R.id.tv_AboutMeName)).getText().toString())
                && ((TextView) main.findViewById(R.id.tv_AboutMeFansNum)).getText().toString().equals("0  粉丝"));
        assertEquals("关注  0", ((TextView) main.findViewById(R.id.tv_AboutMeFocusNum)).getText().toString());
        Object[][] entries = {{R.id.civ_AboutMePic, L_AboutMeUserInfomation.class}, {R.id.tv_AboutMeFocusNum, L_AboutMeMyFriends.class},
                {R.id.rl_AboutMeActivitisManager, L_AboutMeActivityManager.class}, {R.id.rl_AboutMeTopicManager, AboutMeMyTopics.class},
                {R.id.rl_AboutMeShoppingCat, L_AboutMeShoppingCat.class}, {R.id.rl_AboutMeOrderDetails, L_AboutMeAllOrders.class},
                {R.id.rl_AboutMeAddress, L_AboutMeShippingAddress.class}, {R.id.rl_AboutMeGoodManager, L_AboutMeGoodManager.class},
                {R.id.rl_AboutMeCardManager, L_AboutMeCardBind.class}, {R.id.rl_AboutMeMessage, L_MessageCenter.class}};
        for (Object[] entry : entries) {
            // Each entry click must start the paired class; next intent is consumed per click, so
            // one read per click matches.
            click((Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        View details = main.findViewById(R.id.ll_AboutMeDetailsItem);
        // The order row toggles its details panel between visible and gone.
        click(R.id.rl_AboutMeOrderManager);
        assertEquals(View.VISIBLE, details.getVisibility());
        click(R.id.rl_AboutMeOrderManager);
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void logOutReturnsToTheLogin() {
        // A saved user id is written first so that logging out has one to remove, which the last
        // assert checks.
        SpUtil.write(MyApplication.getInstance(), "com.example.yangletang.login", "userId", me.mobile);
        click(R.id.rl_about_me);
        click(R.id.tv_AboutMeLogOut);
        // Confirming the logout dialog starts the login screen, finishes the main one and clears
        // the saved user id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(SpUtil.read(MyApplication.getInstance(), "com.example.yangletang.login", "userId"));
    }
}
