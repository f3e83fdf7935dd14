/*
 * Exercises the account-info screen against the backend. A signed-in account is loaded into the
 * form, edited through its dialog, image picker and text fields, and saved; the test then checks
 * the toast and the account's stored fields and avatar. The second test checks that the form's own
 * checks refuse bad input before anything is saved.
 */
package com.example.yangletang.aboutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.L_AboutMeUserInfomation;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 账户信息, opened from the avatar on the Me page. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest extends AppTest {
    private L_AboutMeUserInfomation screen;

    /**
     * Launched from a plain activity; the phone field showing the mobile means the account has
     * loaded from the backend.
     */
    private void open(String mobile) throws Exception {
        Activity me = Robolectric.setupActivity(Activity.class);
        screen = Robolectric.buildActivity(L_AboutMeUserInfomation.class, new Intent(me, L_AboutMeUserInfomation.class)).setup().get();
        Backend.waitUntil(() -> mobile.equals(text(R.id.et_UserInfoMationPhone)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void editsTheAccountAndUploadsThePickedAvatar() throws Exception {
        Accounts.Account me = Backend.signIn("13850000201", "资料用户一");
        open("13850000201");
        assertEquals("资料用户一", text(R.id.et_UserInfoMationName));

        screen.findViewById(R.id.ll_UserInfoMationSex).performClick();
        // Choosing man in the sex dialog shows 男 in the field.
        Stand.dialog().findViewById(R.id.cb_man).performClick();
        assertEquals("男", text(R.id.et_UserInfoMationSex));

        screen.findViewById(R.id.ll_UserinfoMationPic).performClick();
        // Tapping the avatar row asks for content with startActivityForResult, and the test
        // answers with a 1200x900 JPEG written to a temp file.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        type(R.id.et_UserInfoMationName, "新的名字");
        type(R.id.et_UserInfoMationPhone, "13850000202");
        type(R.id.et_UserInfoMationIntroduction, "每天 散步");
        screen.findViewById(R.id.tv_SaveUserInfo).performClick();
        Backend.waitUntil(screen::isFinishing);
        assertEquals("用户信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新的名字", me.nickname);
        assertEquals("M", me.sex);
        assertEquals("13850000202", me.mobile);
        // The intro was typed with a space and is expected to be saved without it.
        assertEquals("每天散步", me.view1);
        // Reads the uploaded avatar back by the name stored in userHead and checks that it decodes
        // as an image.
        try (InputStream in = new URL("http://app.example/upload/enterprice/image/" + me.userHead).openStream()) {
            assertNotNull(ImageIO.read(new ByteArrayInputStream(in.readAllBytes())));
        }
    }

    @Test
    public void savingWantsEveryFieldAndAMobileNumber() throws Exception {
        Accounts.Account me = Backend.signIn("13850000203", "资料用户三");
        open("13850000203");
        // With fields still empty, the save is refused.
        screen.findViewById(R.id.tv_SaveUserInfo).performClick();
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        type(R.id.et_UserInfoMationIntroduction, "签名");
        // A number starting with 12 is refused as a mobile.
        type(R.id.et_UserInfoMationPhone, "12850000203");
        screen.findViewById(R.id.tv_SaveUserInfo).performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        // Gives any request time to land; the screen stays open and the stored intro stays empty.
        Thread.sleep(300);
        assertFalse(screen.isFinishing());
        assertEquals("", me.view1);
    }
}
