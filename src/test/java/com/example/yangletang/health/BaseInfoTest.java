/*
 * Exercises BaseInfoActivity against the test backend. It loads an account's profile into the
 * form, changes the avatar through ChangeHeadActvitiy, and edits sex, blood type, native place,
 * weight and the periodic-check radio. It then reopens the screen to read the saved values back.
 * Each test signs a new account in, opens the screen, and treats the load as done once the
 * nickname field shows that account's nickname. Choices are made in dialogs and, for province and
 * city, in popup lists, each reached as the latest one shown. A save needs the top-right button
 * plus the confirm dialog's submit and counts as done when the activity finishes. The Account
 * returned by signIn is then read to see what the server stored.
 */
package com.example.yangletang.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.BaseInfoActivity;
import com.example.yangletang.activity.ChangeHeadActvitiy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseInfoTest extends AppTest {

    /** Opens the screen as the health centre's iv_base_info does and waits for the load. */
    private BaseInfoActivity open(String nickname) throws InterruptedException {
        // Built without an intent, so the screen loads the signed-in account's data on its own.
        BaseInfoActivity activity = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        Backend.waitUntil(() -> nickname.equals(text(activity, R.id.et_name)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapInLatestDialog(int id) {
        // Relies on the click just before having opened this dialog. A click that opened none
        // would tap into an older dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    private static void pickInPopup(int opener, int position) {
        tapInLatestDialog(opener);
        // The popup's content view is the list itself. The item click passes the list as the view
        // and reuses the position as the id.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list, position, position);
    }

    private static void save(BaseInfoActivity activity) throws InterruptedException {
        activity.findViewById(R.id.rl_right_button).performClick();
        tapInLatestDialog(R.id.tv_submit);
        // The activity finishing is taken as the end of the save round trip.
        Backend.waitUntil(activity::isFinishing);
    }

    @Test
    public void changesTheAvatarFromTheBaseInfo() throws Exception {
        Accounts.Account account = Backend.signIn("13830000002", "头像用户二号");
        BaseInfoActivity info = open("头像用户二号");
        info.findViewById(R.id.rl_head).performClick();
        // The avatar screen is started for a result, and its intent is replayed into a separately
        // built ChangeHeadActvitiy.
        Intent toHead = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeHeadActvitiy head = Robolectric.buildActivity(ChangeHeadActvitiy.class, toHead).setup().get();
        head.findViewById(R.id.rl_userheandsave).performClick();
        // Saving before an image is picked must be refused with this toast.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        head.findViewById(R.id.rl_userheandchanger).performClick();
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Serves a 40×40 PNG for this content URI, so the picker's result can be read through the
        // content resolver.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(head.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        head.findViewById(R.id.rl_userheandsave).performClick();
        Backend.waitUntil(head::isFinishing);
        // The server stores the upload under a .jpg file name and leaves the nickname unchanged.
        assertTrue(account.userHead.endsWith(".jpg"));
        assertEquals("头像用户二号", account.nickname);

        // Back on the base info, the new avatar is the one shown and passed on.
        shadowOf(info).receiveResult(toHead, Activity.RESULT_OK, shadowOf(head).getResultIntent());
        info.findViewById(R.id.rl_head).performClick();
        String image = shadowOf(info).getNextStartedActivityForResult().intent.getStringExtra("Image");
        // After the head screen's result is fed back, the next start of the avatar screen must
        // pass a URL ending in the upload path plus the stored file name.
        assertTrue(image, image.endsWith("/upload/enterprice/image/" + account.userHead));
    }

    @Test
    public void savingWithoutChoosingASexLeavesItUnset() throws Exception {
        Accounts.Account account = Backend.signIn("13830000003", "基础信息三号");
        BaseInfoActivity activity = open("基础信息三号");
        // An account with no sex shows an empty field. Saving without a choice must store an empty
        // string, not a default.
        assertEquals("", text(activity, R.id.tv_sex));
        save(activity);
        assertEquals("", account.sex);
    }

    @Test
    public void editsTheBaseInfoAndReadsItBack() throws Exception {
        Accounts.Account account = Backend.signIn("13830000001", "基础信息一号");
        // Set on the stored account before opening, so the load must show 女 for F.
        account.sex = "F";
        BaseInfoActivity activity = open("基础信息一号");
        assertEquals("女", text(activity, R.id.tv_sex));
        activity.findViewById(R.id.rl_select_sex).performClick();
        tapInLatestDialog(R.id.ll_male);
        activity.findViewById(R.id.rl_blood_type).performClick();
        tapInLatestDialog(R.id.ll_b);
        activity.findViewById(R.id.iv_periodic_check_yes).performClick();
        activity.findViewById(R.id.ll_native_place).performClick();
        tapInLatestDialog(R.id.rl_submit);
        // Submitting the native place before both a province and a city are picked is refused. The
        // same dialog is then used for the picks below.
        assertEquals("请选择完整的省市", ShadowToast.getTextOfLatestToast());
        // Position 2 of the province list and position 1 of the city list give 上海 黄浦, which is
        // checked after reopening.
        pickInPopup(R.id.ll_province, 2);
        pickInPopup(R.id.ll_city, 1);
        tapInLatestDialog(R.id.rl_submit);
        ((EditText) activity.findViewById(R.id.et_weight)).setText("61");
        save(activity);
        // The account screen reads the same letter: 男 is "M".
        assertEquals("M", account.sex);

        // Reopening loads from the server again, so these checks show what was stored rather than
        // what the old form held.
        activity = open("基础信息一号");
        assertEquals("男", text(activity, R.id.tv_sex));
        assertEquals("B型", text(activity, R.id.tv_blood_type));
        assertEquals("61", text(activity, R.id.et_weight));
        assertEquals("上海 黄浦", text(activity, R.id.tv_native_place));
        // Saving again without touching the radios keeps what was loaded.
        save(activity);
        activity = open("基础信息一号");
        ImageView periodicCheckYes = (ImageView) activity.findViewById(R.id.iv_periodic_check_yes);
        // The yes radio loads with the selected drawable after the second save, so the answer
        // tapped before the first save survived.
        assertEquals(R.drawable.m_radio_button_select, shadowOf(periodicCheckYes.getDrawable()).getCreatedFromResId());
    }
}
