/*
 * Tests the activity details screen: its fields, the related activities, the full description,
 * collecting and cancelling, asking the service desk by chat, the sign-up handoff and an unknown
 * id. `open` builds `L_ActivitisDetails` from an intent carrying `actid` and waits until the
 * screen has either related items or its no-data view, the two outcomes of a finished load.
 * `collectIcon` tells the collect state by the drawable resource the icon was created from.
 */
package com.example.yangletang.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.L_ActivitisDetails;
import com.example.yangletang.activity.L_MoreDetail;
import com.example.yangletang.activity.L_ParticipateChooseActivity;
import com.example.yangletang.activity.L_PriviteLettterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** An activity's details, its full description, collecting it and asking the service desk. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends Ui {

    /** The details screen, as a grid cell or a related activity opens it, once it has loaded. */
    static L_ActivitisDetails open(Intent intent) throws InterruptedException {
        L_ActivitisDetails details = Robolectric.buildActivity(L_ActivitisDetails.class, intent).setup().get();
        RecyclerView related = (RecyclerView) details.findViewById(R.id.rl_interest);
        View noData = details.findViewById(R.id.rl_no_data);
        // A successful load fills the related list, and a failed one shows no-data, so waiting for
        // either covers both cases.
        Backend.waitUntil(() -> related.getAdapter().getItemCount() > 0 || noData.getVisibility() == View.VISIBLE);
        return details;
    }

    static L_ActivitisDetails open(String actId) throws InterruptedException {
        return open(new Intent().putExtra("actid", actId));
    }

    private static String text(L_ActivitisDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static int collectIcon(L_ActivitisDetails details) {
        // `getCreatedFromResId` gives the resource id the drawable came from, so the icon state
        // can be compared with `R.drawable` constants.
        return shadowOf(((ImageView) details.findViewById(R.id.iv_detailcollecticon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAnActivityAndOpensARelatedOne() throws Exception {
        Ui.signIn("13810000301", "详情测试");
        L_ActivitisDetails details = open("101");
        assertEquals("孕期瑜伽体验课", text(details, R.id.tv_detailTitle));
        // The expected date is now plus 10 days: 10 × 24 × 3600 × 1000 = 864,000,000 ms, formatted
        // as yyyy-MM-dd.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 10 * 24 * 3600 * 1000L));
        assertEquals("时间：" + day, text(details, R.id.tv_detail_time));
        assertEquals("地点：活动中心二楼", text(details, R.id.tv_detail_address));
        // The confirmed count may be any number; only the sentence and its limit of 20 are fixed.
        assertTrue(text(details, R.id.tv_detaillimit).matches("已确认参与\\d+人（参加上限20人）"));
        // The right title-bar button, used on other screens, is hidden here.
        assertEquals(View.GONE, details.findViewById(R.id.rl_backtitlebar_TwoMessage).getVisibility());
        assertEquals(R.drawable.l_collecticon, collectIcon(details));

        RecyclerView related = (RecyclerView) details.findViewById(R.id.rl_interest);
        assertEquals(2, related.getAdapter().getItemCount()); // the yoga classes 101 and 103
        RecyclerView.ViewHolder holder = related.getAdapter().createViewHolder(related, 0);
        // Binding position 1 gives the second related item; clicking its picture starts the
        // details screen for that activity.
        related.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.iv_GriviewPic).performClick();
        assertEquals("产后恢复瑜伽", text(open(shadowOf(details).getNextStartedActivity()), R.id.tv_detailTitle));
    }

    @Test
    public void readsTheFullDescription() throws Exception {
        Ui.signIn("13810000311", "更多详情");
        L_ActivitisDetails details = open("102");
        details.findViewById(R.id.ll_moredetail).performClick();
        L_MoreDetail more = Ui.next(details, L_MoreDetail.class);
        // The full description reaches `L_MoreDetail` as the raw HTML string, tags included.
        assertEquals("<p>儿科医生讲解新生儿喂养与护理。</p>", more.getIntent().getStringExtra("mDetail"));
    }

    @Test
    public void collectsAndCancelsTheCollection() throws Exception {
        Ui.signIn("13810000321", "收藏测试");
        L_ActivitisDetails details = open("104");
        details.findViewById(R.id.ll_detailcollect).performClick();
        // Collecting asks for confirmation first; the request goes out only after the dialog is
        // confirmed.
        Ui.confirmDialog();
        Ui.waitToast("收藏成功");
        assertEquals(R.drawable.collectedicon, collectIcon(details));
        // The id of a collection made on this visit is only known once the details load again.
        details.findViewById(R.id.ll_detailcollect).performClick();
        Ui.confirmDialog();
        // Cancelling in the same visit fails with a toast asking the user to enter the activity
        // again.
        assertEquals("取消失败，请重新进入活动进行操作", ShadowToast.getTextOfLatestToast());

        // Loading again shows the activity still collected, so the failed cancel changed nothing;
        // this load also provides the collection id that cancelling needs.
        details = open("104");
        assertEquals(R.drawable.collectedicon, collectIcon(details));
        details.findViewById(R.id.ll_detailcollect).performClick();
        Ui.confirmDialog();
        Ui.waitToast("取消收藏");
        // A fresh load after the cancel shows the uncollected icon, so the cancel was stored on
        // the backend.
        assertEquals(R.drawable.l_collecticon, collectIcon(open("104")));
    }

    @Test
    public void asksTheServiceDeskByChat() throws Exception {
        Ui.signIn("13810000331", "咨询测试");
        L_ActivitisDetails details = open("103");
        details.findViewById(R.id.ll_detailAdvisory).performClick();
        Ui.confirmDialog();
        // The chat opens only after an asynchronous step following the confirmation, so the test
        // waits for a started activity before taking it.
        Backend.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        L_PriviteLettterActivity chat = Ui.next(details, L_PriviteLettterActivity.class);
        assertEquals("服务咨询", ((TextView) chat.findViewById(R.id.tv_backtitlebar_message)).getText().toString());
        // The chat opened here sends like any other: one message gives one row.
        assertEquals(1, ChatTest.send(chat, "产后多久可以参加？").getAdapter().getCount());
        // The service desk is a fixed chat account, not the activity's organiser.
        assertEquals("kefu_yangletang", chat.getIntent().getStringExtra("TargetId"));
    }

    @Test
    public void signUpOpensTheParticipantChoiceForThisActivity() throws Exception {
        Accounts.Account me = Ui.signIn("13810000341", "报名入口");
        L_ActivitisDetails details = open("102");
        // Sign-up passes on both the activity id and the signed-in account id, which the choose
        // screen needs.
        details.findViewById(R.id.tv_detailSignUpNow).performClick();
        L_ParticipateChooseActivity choose = Ui.next(details, L_ParticipateChooseActivity.class);
        assertEquals("102", choose.getIntent().getStringExtra("actid"));
        assertEquals(me.id, choose.getIntent().getStringExtra("accid"));
    }

    @Test
    public void anUnknownActivityShowsTheNoDataView() throws Exception {
        Ui.signIn("13810000351", "无此活动");
        L_ActivitisDetails details = open("999");
        // An unknown id gives a generic error toast, shows the no-data view and hides the loading
        // view.
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_loading).getVisibility());
    }
}
