/*
 * Opens a seeded person's profile with the extras a list row would pass, then drives its hot and
 * latest post tabs, the follow button, the top-right menu (group move, report, blacklist) and the
 * private message button. Each test signs in its own account, so follows, groups, reports and
 * blacklist entries made by one test stay apart from the others. The helpers build on each other:
 * profile gets its bundle from person, posts reads one pager tab's list, menu opens the popup and
 * then clicks one item in it, and follow taps the follow button, confirms the dialog and waits for
 * the expected toast.
 */
package com.example.yangletang.forum;

import static com.example.yangletang.forum.Screens.call;
import static com.example.yangletang.AppTest.confirm;
import static com.example.yangletang.forum.Screens.dialog;
import static com.example.yangletang.forum.Screens.open;
import static com.example.yangletang.forum.Screens.popup;
import static com.example.yangletang.AppTest.row;
import static com.example.yangletang.forum.Screens.text;
import static com.example.yangletang.forum.Screens.toast;
import static com.example.yangletang.forum.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.Accounts;
import backend.Forum;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.activity.L_FriendsGroupManager;
import com.example.yangletang.activity.L_PriviteLettterActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 and 6: a person's profile and posts, follow, group, report, blacklist, private chat. */
@RunWith(RobolectricTestRunner.class)
public class CelebrityTest extends AppTest {

    /** The profile of a seeded person, opened as a list row opens it. */
    static CelebrityIntroductionActivity profile(String mobile) {
        return open(CelebrityIntroductionActivity.class, person(mobile));
    }

    /**
     * Looks the account up by mobile and copies its id, nickname, view1, head and mobile into the
     * bundle; designation is always 专家. The id goes in as an int, so Integer.parseInt throws if
     * the account id is not numeric.
     */
    static Bundle person(String mobile) {
        Accounts.Account a = Accounts.byMobile(mobile);
        Bundle b = new Bundle();
        b.putInt("id", Integer.parseInt(a.id));
        b.putString("name", a.nickname);
        b.putString("designation", "专家");
        b.putString("view1", a.view1);
        b.putString("userHead", a.userHead);
        b.putString("mobile", a.mobile);
        return b;
    }

    /**
     * Tab 0 holds the hot posts and tab 1 the latest posts, as the title checks below compare
     * them.
     */
    static ListView posts(CelebrityIntroductionActivity screen, int tab) {
        return (ListView) Screens.page(screen.getSupportFragmentManager(), R.id.vp_celebrity_introduction, tab).findViewById(R.id.lv_celebrity_introduction);
    }

    /**
     * The popup only exists after the right button has been clicked, so its content view is
     * searched for the item second.
     */
    static void menu(CelebrityIntroductionActivity screen, int item) {
        screen.findViewById(R.id.rl_right_button).performClick();
        popup().getContentView().findViewById(item).performClick();
    }

    static void follow(CelebrityIntroductionActivity screen, String done) throws InterruptedException {
        // Holds the tap back until the follow button reports itself clickable, then confirms the
        // dialog and waits for the toast text passed in as done.
        Backend.waitUntil(() -> screen.findViewById(R.id.rl_add_focus).isClickable());
        screen.findViewById(R.id.rl_add_focus).performClick();
        confirm();
        toast(done);
    }

    @Test
    public void showsThePersonAndTheirPostsHotAndNew() throws Exception {
        Accounts.Account me = Backend.signIn("13820000501", "粉丝五零一");
        // The like on news item 7 is made before the profile loads, so the hot and latest tabs can
        // each put a different post first.
        call("POST", "app/news/doLike/add", "accId=" + me.id + "&newsId=7");
        CelebrityIntroductionActivity screen = profile("13829990006");
        assertEquals("赵丽萍", text(screen, R.id.tv_name));
        // The shown designation is the passed 专家 followed by " -".
        assertEquals("专家 -", text(screen, R.id.tv_designation));
        assertEquals("四季养生、药膳调理。", text(screen, R.id.tv_view1));
        ListView hot = posts(screen, 0), latest = posts(screen, 1);
        waitForRows(hot, 2);
        waitForRows(latest, 2);
        assertEquals("春季养肝，推荐三款药膳", text(row(hot, 0), R.id.tv_title));
        assertEquals("泡脚的正确方法", text(row(latest, 0), R.id.tv_title));
    }

    @Test
    public void morePostsAnsweredAfterTheProfileClosesAreLeftAlone() throws Exception {
        Backend.signIn("13820000507", "用户五零七");
        // setup runs the screen through create, start and resume. The controller is kept so the
        // test can destroy the screen itself at a chosen moment.
        ActivityController<CelebrityIntroductionActivity> closing = Robolectric.buildActivity(CelebrityIntroductionActivity.class,
                new Intent().putExtra("bundle", person("13829990006"))).setup();
        ListView hot = posts(closing.get(), 0);
        waitForRows(hot, 2);
        // the stand-in answers the load-more only once the profile is gone
        synchronized (Forum.class) {
            // The list's parent is passed as the pull container. Both the pull and the teardown
            // happen inside the Forum.class lock, so the screen is destroyed before the lock is
            // released.
            Screens.pullUp((View) hot.getParent(), hot);
            closing.pause().stop().destroy();
        }
        // No assertion follows: the test passes as long as the late answer reaching the destroyed
        // screen throws nothing while things settle.
        Screens.settle();
    }

    @Test
    public void followsMovesThePersonIntoAGroupAndUnfollows() throws Exception {
        Accounts.Account me = Backend.signIn("13820000502", "粉丝五零二");
        // A focus group named tongxue is created for this fresh account beforehand, so the group
        // screen has the single row waited for below.
        call("POST", "users/newFocusType", "accountId=" + me.id + "&name=tongxue");
        CelebrityIntroductionActivity screen = profile("13829990003");
        follow(screen, "关注成功");
        assertEquals("取消关注", text(screen, R.id.tv_add_focus));
        Screens.settle();
        menu(screen, R.id.rl_fenzu);
        Intent move = Screens.next(screen);
        assertEquals(L_FriendsGroupManager.class.getName(), move.getComponent().getClassName());
        L_FriendsGroupManager groups = Screens.open(L_FriendsGroupManager.class, move);
        ListView list = groups.findViewById(R.id.lv_GroupManagerContent);
        waitForRows(list, 1);
        Screens.tapRow(list, 0);
        confirm();
        toast("移动成功");
        // The account lookup must now name the group, which shows the move reached the backend and
        // not only the screen.
        assertTrue(call("GET", "users/getByAccountId/" + me.id, null).contains("tongxue"));

        // Following an already followed person unfollows through the same confirm and toast path,
        // and the label returns to 关注.
        follow(screen, "取消关注成功");
        assertEquals("关注", text(screen, R.id.tv_add_focus));
    }

    @Test
    public void reportsThePersonOnceWithTheReason() throws Exception {
        Accounts.Account me = Backend.signIn("13820000503", "举报者五零三");
        CelebrityIntroductionActivity screen = profile("13829990008");
        menu(screen, R.id.rl_jubao);
        // Submitting with the reason left empty must be turned down with a prompt before any
        // report is sent.
        dialog().findViewById(R.id.tv_groupsubmit).performClick();
        toast("请输入举报原因");
        ((EditText) dialog().findViewById(R.id.et_EditDialogText)).setText("发布虚假广告");
        dialog().findViewById(R.id.tv_groupsubmit).performClick();
        toast("举报成功！");
        Screens.settle();
        // Exactly one report, carrying the typed reason, is stored, so the refused empty submit
        // added none.
        assertEquals(Collections.singletonList("发布虚假广告"), Forum.reportsAgainst(Accounts.byMobile("13829990008").id));
        // Reporting creates no focus groups for the reporter, so this account's group list comes
        // back empty.
        assertEquals("{\"status\":\"200\",\"message\":\"操作成功\",\"result\":[]}",
                call("GET", "users/getFocusTypeByAccouId/" + me.id, null));
    }

    @Test
    public void blacklistsThePersonOnlyOnce() throws Exception {
        Backend.signIn("13820000504", "用户五零四");
        CelebrityIntroductionActivity screen = profile("13829990007");
        // Following first lets the test see the blacklist end the follow, since the label returns
        // to 关注 afterwards.
        follow(screen, "关注成功");
        menu(screen, R.id.rl_heimingdan);
        confirm();
        toast("孙德胜已成功加入黑名单");
        assertEquals("关注", text(screen, R.id.tv_add_focus));
        // A second blacklist attempt is refused with its own toast, so the person is listed only
        // once.
        menu(screen, R.id.rl_heimingdan);
        confirm();
        toast("已在黑名单中");
    }

    @Test
    public void privateMessageOpensTheChatWithThePerson() throws Exception {
        Backend.signIn("13820000505", "用户五零五");
        CelebrityIntroductionActivity screen = profile("13829990009");
        screen.findViewById(R.id.rl_private_message).performClick();
        Intent chat = Screens.next(screen);
        // The chat intent addresses the person by mobile number in the TargetId extra.
        assertEquals("13829990009", chat.getStringExtra("TargetId"));
        L_PriviteLettterActivity letter = Screens.open(L_PriviteLettterActivity.class, chat);
        assertEquals("吴桂兰", text(letter, R.id.tv_backtitlebar_message));
    }

    @Test
    public void noChatWithOneself() throws Exception {
        Backend.signIn("13820000506", "用户五零六");
        // The bundle is built by hand for the signed-in account itself and has no designation, and
        // the designation label stays hidden.
        Bundle b = new Bundle();
        b.putInt("id", Integer.parseInt(Accounts.byMobile("13820000506").id));
        b.putString("name", "用户五零六");
        b.putString("mobile", "13820000506");
        CelebrityIntroductionActivity screen = open(CelebrityIntroductionActivity.class, b);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_designation).getVisibility());
        // Messaging one's own profile answers with a toast.
        screen.findViewById(R.id.rl_private_message).performClick();
        toast("不能和自己聊天哦~");
    }
}
