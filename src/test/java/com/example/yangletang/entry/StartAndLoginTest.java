/*
 * Drives the app's entry flow under Robolectric against the local test backend, following each
 * screen into the next one through the intent it starts. `setUp` starts the backend, empties the
 * first-use and login preference files and clears in-memory login state, so every test begins like
 * a fresh install. Tests that need a later start write the first-use flag first. `start` and
 * `open` chain screens. `page` and `type` reach fields inside the login pager's fragments, with
 * page 0 for the SMS login and page 1 for the password login. `restart` imitates a new process
 * between logins. Assertions check the latest toast, the next activity's class, the login held by
 * `MyApplication`, the saved userId and the chat client's current user.
 */
package com.example.yangletang.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.LoginActivity;
import com.example.yangletang.activity.RegisterActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.main_entrance.GuidancePageActivity;
import com.example.yangletang.main_entrance.SplashActivity;
import com.example.yangletang.utils.SpUtil;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app from its launcher: first-use guide, SMS and password login, automatic login, register. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends AppTest {
    /**
     * Kept as a class-name string because every check compares it with
     * `getComponent().getClassName()` of the intent a finishing screen started.
     */
    private static final String MAIN = "com.example.yangletang.activity.MainActivity";

    @Before
    public void setUp() throws Exception {
        // Started before the preferences are cleared and the activities are built, because the
        // login screens send their requests to this backend.
        Backend.start();
        // SpUtil keeps its preference files across tests: start each one as a fresh install
        SpUtil.clear(MyApplication.getInstance(), SpUtil.IS_FIRST_USERAPP);
        SpUtil.clear(MyApplication.getInstance(), SpUtil.LOGIN_SP_NAME);
        // Clears in-memory login left by an earlier test in the same process; the preference files
        // alone would not reset `MyApplication` or the chat client.
        restart();
    }

    /** Starts the app from its launcher and returns the screen the launcher opened. */
    private Activity start() throws Exception {
        // `setup()` runs the splash through create, start and resume. Asserting it is already
        // finishing shows it hands off at once instead of staying on screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return open(splash);
    }

    private Activity open(Activity from) throws Exception {
        // `getNextStartedActivity` consumes the recorded intent, so a second `open` on the same
        // screen sees the following start, or null if there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolving the class from the intent's component lets one helper follow a hop to any
        // screen, for example the guide, the login or the register screen.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The started intent is passed on so the new screen sees the extras its caller put in.
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted to the main looper, such as the pager creating its page fragments,
        // before a test looks up views inside them.
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** The login screen of a later start (the guide was seen before). */
    private LoginActivity loginScreen() throws Exception {
        // The same constant serves as file name and key. With the flag set to "false", the splash
        // goes straight to `LoginActivity`, which the cast relies on.
        SpUtil.write(MyApplication.getInstance(), SpUtil.IS_FIRST_USERAPP, SpUtil.IS_FIRST_USERAPP, "false");
        return (LoginActivity) start();
    }

    /** A view of the pager's page i (both login pages use the same ids). */
    private static View page(Activity a, int pager, int i, int id) {
        // Both pager ids used here hold a `FragmentPagerAdapter`. `getItem(i)` must return the
        // fragment the pager has already attached, otherwise `getView()` would be null.
        ViewPager vp = (ViewPager) a.findViewById(pager);
        return ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(id);
    }

    /**
     * The same two ids exist on both login pages. On page 1 the code field receives the password,
     * as `passLogin` shows.
     */
    private static void type(Activity a, int i, String phone, String code) {
        ((EditText) page(a, R.id.vp_logincontent, i, R.id.et_cellphone_no)).setText(phone);
        ((EditText) page(a, R.id.vp_logincontent, i, R.id.et_auto_code)).setText(code);
    }

    private static String askCode(LoginActivity login, String phone) throws Exception {
        // Clears the code field and puts the phone in place before the code button is pressed,
        // since the request is made for whatever phone the field holds.
        type(login, 0, phone, "");
        page(login, R.id.vp_logincontent, 0, R.id.rl_get_auto_code).performClick();
        // The code request completes asynchronously; `codeFor` returns null for this phone and
        // purpose until the backend has issued one.
        Backend.waitUntil(() -> Accounts.codeFor("login", phone) != null);
        return Accounts.codeFor("login", phone);
    }

    private static void smsLogin(LoginActivity login, String phone) throws Exception {
        // `askCode` runs first and types only the phone; this call then types the phone again
        // together with the issued code.
        type(login, 0, phone, askCode(login, phone));
        page(login, R.id.vp_logincontent, 0, R.id.rl_login).performClick();
    }

    private void passLogin(LoginActivity login, Accounts.Account account) throws Exception {
        // Switches the pager to the password page before its fields are filled.
        login.findViewById(R.id.ll_passlogin).performClick();
        type(login, 1, account.mobile, account.password);
        page(login, R.id.vp_logincontent, 1, R.id.rl_login).performClick();
        // The login screen finishing is the sign that the password login went through.
        Backend.waitUntil(login::isFinishing);
    }

    /** What a new start of the process would have: no login in memory, no cookie store, no chat user. */
    private static void restart() {
        // Removes the in-memory login result, so anything shown afterwards has to come from the
        // saved login.
        MyApplication.getInstance().setMessage(null);
        MyApplication.getInstance().setCookieStore(null);
        // Logs the chat client out, so an automatic login must sign into chat again for the later
        // `getCurrentUser` checks to pass.
        EMClient.getInstance().logout(true);
    }

    @Test
    public void firstUseShowsTheGuideThenTheLogin() throws Exception {
        Activity guide = start();
        assertTrue(guide instanceof GuidancePageActivity);
        // On the first guide page the pass button is hidden; it becomes usable only on the page
        // set below.
        assertEquals(View.GONE, page(guide, R.id.vp_guidance_page, 0, R.id.rl_pass).getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guidance_page)).setCurrentItem(1);
        // Clicking pass on page 1 finishes the guide and starts the login screen.
        page(guide, R.id.vp_guidance_page, 1, R.id.rl_pass).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(open(guide) instanceof LoginActivity);
        // A second start skips the guide, which shows that passing it recorded the first use as
        // done.
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void smsLoginSavesTheLoginAndOpensTheMainScreen() throws Exception {
        // Creates a backend account with this mobile; the test reads the returned record's id,
        // mobile and password.
        Accounts.Account account = Accounts.create("13860000001", "短信登录");
        LoginActivity login = loginScreen();
        smsLogin(login, account.mobile);
        Backend.waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MAIN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The whole login response is kept in `MyApplication`; its user id must be the backend
        // account's id.
        assertEquals(account.id, MyApplication.getInstance().getMessage().getResult().getUser().getId());
        // The saved userId is the mobile number, not the account id checked on the line above.
        assertEquals(account.mobile, SpUtil.read(login, SpUtil.LOGIN_SP_NAME, "userId"));
        // The chat login uses the mobile number as the chat user name.
        assertEquals(account.mobile, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void passwordLoginSavesTheLoginAndOpensTheMainScreen() throws Exception {
        Accounts.Account account = Accounts.create("13860000002", "密码登录");
        LoginActivity login = loginScreen();
        passLogin(login, account);
        assertEquals(MAIN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(account.id, MyApplication.getInstance().getMessage().getResult().getUser().getId());
        assertEquals(account.mobile, SpUtil.read(login, SpUtil.LOGIN_SP_NAME, "userId"));
    }

    @Test
    public void theNextStartLogsInByItself() throws Exception {
        Accounts.Account account = Accounts.create("13860000003", "自动登录");
        passLogin(loginScreen(), account);
        // Only memory and the chat session are cleared; the saved login in preferences stays, and
        // it is all the next start can log in with.
        restart();
        Activity login = start();
        // The login screen opened by the splash finishes by itself once the saved login is
        // accepted, with nobody typing.
        Backend.waitUntil(login::isFinishing);
        assertEquals(MAIN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(account.id, MyApplication.getInstance().getMessage().getResult().getUser().getId());
        assertEquals(account.mobile, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void aRefusedTokenClearsTheSavedLoginAndShowsTheForm() throws Exception {
        Accounts.Account account = Accounts.create("13860000004", "过期登录");
        passLogin(loginScreen(), account);
        // Changing the token on the backend account makes the token saved by the earlier login be
        // refused on the next start.
        account.token = "expired";
        restart();
        Activity login = start();
        Backend.waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused automatic login leaves the login screen open, with its saved userId and
        // in-memory login removed, as the following two checks show.
        assertFalse(login.isFinishing());
        assertNull(SpUtil.read(login, SpUtil.LOGIN_SP_NAME, "userId"));
        assertNull(MyApplication.getInstance().getMessage());
    }

    @Test
    public void registerOpensFromTheLoginScreen() throws Exception {
        LoginActivity login = loginScreen();
        // The title bar's right button opens registration; the login screen stays open beneath it.
        login.findViewById(R.id.rl_right_button).performClick();
        assertTrue(open(login) instanceof RegisterActivity);
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsLoginChecksPhoneAndCodeFirst() throws Exception {
        Accounts.create("13860000005", "短信规则");
        LoginActivity login = loginScreen();
        // A 10-digit number, one digit short of an 11-digit mobile, is rejected before any request
        // is made.
        type(login, 0, "1386000000", "");
        page(login, R.id.vp_logincontent, 0, R.id.rl_get_auto_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Gives a stray request time to arrive before checking that no code was issued for the
        // short number.
        Thread.sleep(300);
        assertNull(Accounts.codeFor("login", "1386000000"));
        String code = askCode(login, "13860000005");
        // Dropping the first character leaves three digits; for example "4821" becomes "821",
        // which fails the four-digit rule before being sent.
        type(login, 0, "13860000005", code.substring(1));
        page(login, R.id.vp_logincontent, 0, R.id.rl_login).performClick();
        assertEquals("验证码的位数必须为4", ShadowToast.getTextOfLatestToast());
        // Picks a four-digit code sure to differ from the issued one: "1111" if the issue was
        // "0000", otherwise "0000".
        type(login, 0, "13860000005", code.equals("0000") ? "1111" : "0000");
        page(login, R.id.vp_logincontent, 0, R.id.rl_login).performClick();
        Backend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The failed attempt leaves the issued code unchanged for the phone.
        assertEquals(code, Accounts.codeFor("login", "13860000005"));
    }

    @Test
    public void passwordLoginChecksItsFieldsAndRefusesAWrongPassword() throws Exception {
        Accounts.Account account = Accounts.create("13860000006", "密码规则");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.ll_passlogin).performClick();
        // A five-digit password fails the length check locally and shows the six-digit toast.
        type(login, 1, account.mobile, "12345");
        page(login, R.id.vp_logincontent, 1, R.id.rl_login).performClick();
        assertEquals("请正确输入6位数号码", ShadowToast.getTextOfLatestToast());
        // The password is right this time, but the 10-digit phone trips the phone check.
        type(login, 1, "1386000000", account.password);
        page(login, R.id.vp_logincontent, 1, R.id.rl_login).performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        // A six-digit password sure to differ from the real one reaches the backend and is
        // refused.
        type(login, 1, account.mobile, account.password.equals("000000") ? "111111" : "000000");
        page(login, R.id.vp_logincontent, 1, R.id.rl_login).performClick();
        Backend.waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused password saves nothing to the login preference file.
        assertNull(SpUtil.read(login, SpUtil.LOGIN_SP_NAME, "userId"));
    }
}
