/*
 * Drives the register screen against the backend: it asks for a code, types the fields and taps
 * register, then checks the toast and the backend's account and code records. Each test uses its
 * own phone number, so accounts and codes left by other tests stay apart.
 */
package com.example.yangletang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.Accounts;

import com.example.yangletang.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits for the success toast, so the code exists on the backend before a test reads it with
     * codeFor.
     */
    private void askCode(String phone) throws InterruptedException {
        type(R.id.et_cellphone_no, phone);
        activity.findViewById(R.id.rl_get_auto_code).performClick();
        Backend.waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registersAnAccountWithTheCodeTheServerSent() throws Exception {
        askCode("13900000001");
        type(R.id.et_auto_code, Accounts.codeFor("register", "13900000001"));
        type(R.id.et_user_name, "新用户一号");
        activity.findViewById(R.id.rl_register).performClick();
        // A successful registration finishes the screen, so finishing is the signal to check the
        // toast.
        Backend.waitUntil(activity::isFinishing);
        assertEquals("注册成功，详细信息请到PC端修改", ShadowToast.getTextOfLatestToast());
        assertEquals("新用户一号", Accounts.byMobile("13900000001").nickname);
    }

    @Test
    public void shortNicknameIsRefusedBeforeSending() throws Exception {
        askCode("13900000002");
        String code = Accounts.codeFor("register", "13900000002");
        type(R.id.et_auto_code, code);
        type(R.id.et_user_name, "abc");
        activity.findViewById(R.id.rl_register).performClick();
        assertEquals("昵称的长度必须为4-20个字符", ShadowToast.getTextOfLatestToast());
        // Gives any request time to arrive; no account made and the same code still issued show
        // that nothing was sent.
        Thread.sleep(300);
        assertNull(Accounts.byMobile("13900000002"));
        assertEquals(code, Accounts.codeFor("register", "13900000002"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        askCode("13900000003");
        String code = Accounts.codeFor("register", "13900000003");
        // Chooses a code sure to differ from the one the backend issued.
        type(R.id.et_auto_code, code.equals("0000") ? "1111" : "0000");
        type(R.id.et_user_name, "新用户三号");
        activity.findViewById(R.id.rl_register).performClick();
        Backend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Accounts.byMobile("13900000003"));
        // The screen stays open after a refused code.
        assertTrue(!activity.isFinishing());
    }
}
