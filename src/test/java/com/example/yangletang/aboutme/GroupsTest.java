/*
 * Drives the follow-group screens against the backend. Each test signs a user in and seeds groups
 * or follows through Stand.call. It then works the screen through clicks, dialogs and hand-built
 * touch events, and reads the groups back from the server to check what was stored. groups and
 * names read the account's groups in server order, addGroup creates one, and manager opens the
 * group manager and blocks until its list shows the expected number of rows. dragFirstRowDown
 * builds on these to reorder rows by touch, and each UI wait comes before the server read that
 * checks its outcome.
 */
package com.example.yangletang.aboutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.L_AboutMeGroupManager;
import com.example.yangletang.activity.L_FriendsGroupManager;
import com.example.yangletang.custom_commonent.dialog.L_GroupDialog;
import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Follow groups: 分组管理 (from 我的好友) and 移动好友分组 (from a person's page). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppTest {

    /**
     * Every call is a fresh GET, so the array reflects the server at that moment; the "result"
     * array is taken as the account's groups in the order the server keeps them.
     */
    private static JsonArray groups(Accounts.Account me) throws Exception {
        return Stand.call("GET", "users/getFocusTypeByAccouId/" + me.id).getAsJsonArray("result");
    }

    private static List<String> names(Accounts.Account me) throws Exception {
        List<String> names = new ArrayList<>();
        // The loop calls groups(me) once per size check and once per element, so n groups cost
        // 2n+1 requests, and the groups must not change while it runs.
        for (int i = 0; i < groups(me).size(); i++) names.add(groups(me).get(i).getAsJsonObject().get("name").getAsString());
        return names;
    }

    private static void addGroup(Accounts.Account me, String name) throws Exception {
        // The name is URL-encoded as UTF-8 so Chinese text and spaces survive the query string.
        Stand.call("POST", "users/newFocusType?accountId=" + me.id + "&name=" + java.net.URLEncoder.encode(name, "UTF-8"));
    }

    /** 分组管理 as 我的好友's title-bar button opens it, once its list has come. */
    private static L_AboutMeGroupManager manager(int rows) throws Exception {
        // The intent is built on a plain activity as its context, and setup() takes the screen
        // through create, start and resume before the wait begins.
        L_AboutMeGroupManager screen = Robolectric.buildActivity(L_AboutMeGroupManager.class,
                new Intent(Robolectric.setupActivity(Activity.class), L_AboutMeGroupManager.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcvlist);
        // Three conditions must all hold: the submit button is visible, the adapter holds exactly
        // rows items, and the same number of row views are laid out. Only then can row() find a
        // view holder for each of those positions; with rows 0 the wait ends once the button shows
        // over an empty list.
        Backend.waitUntil(() -> screen.findViewById(R.id.tv_GroupManagerSubmit).getVisibility() == View.VISIBLE
                && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return screen;
    }

    private static View row(L_AboutMeGroupManager screen, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out row, so
        // callers rely on a prior wait on the child count.
        return ((RecyclerView) screen.findViewById(R.id.rcvlist)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addsRenamesAndDeletesAGroup() throws Exception {
        Accounts.Account me = Backend.signIn("13850000101", "分组用户一");
        // A fresh account has no groups, so the screen opens empty and shows the empty-list toast
        // asserted next.
        L_AboutMeGroupManager screen = manager(0);
        assertEquals("您没有好友列表，请点击添加吧", ShadowToast.getTextOfLatestToast());

        // The title bar's second button opens the name dialog; Stand.enter types into its field
        // and presses its submit button.
        screen.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        Stand.enter(R.id.et_EditDialogText, "同学", R.id.tv_groupsubmit);
        // The wait is on the shown row, not the server, so names() runs only after the screen has
        // applied the new group.
        Backend.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.rcvlist)).getChildCount() == 1);
        assertEquals(List.of("同学"), names(me));

        // Tapping a row's name reopens the edit dialog as a rename. The row count does not change,
        // so the wait is on the success toast instead.
        row(screen, 0).findViewById(R.id.tv_GroupManagerName).performClick();
        Stand.enter(R.id.et_EditDialogText, "老同学", R.id.tv_groupsubmit);
        Backend.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("老同学"), names(me));

        // Delete asks for confirmation first, and tv_submit in that latest dialog confirms it.
        row(screen, 0).findViewById(R.id.ll_GroupManagerDelete).performClick();
        Stand.dialog().findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.rcvlist)).getAdapter().getItemCount() == 0);
        assertEquals(0, groups(me).size());
    }

    /** Opens 分组管理 on these groups, long-presses the first row and drags it below the second, as a finger does. */
    private static L_AboutMeGroupManager dragFirstRowDown(Accounts.Account me, String... groups) throws Exception {
        // Groups are created in argument order, and the tests expect the screen to list them top
        // to bottom in that order, so row 0 is the first name given.
        for (String name : groups) addGroup(me, name);
        L_AboutMeGroupManager screen = manager(groups.length);
        RecyclerView list = screen.findViewById(R.id.rcvlist);
        View first = row(screen, 0);
        // The touch point is the middle of the first row, in the list's coordinates, because
        // getTop is relative to the list.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        // t is both the down time and the first event time; every later event keeps the same down
        // time so the list treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs the main looper past the long-press timeout, plus 100 ms, so the long press fires
        // and dragging has started before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Eight moves of a fifth of a row each carry the finger 1.6 rows down; with a 100 px row
        // it goes +20, +40 … +160. Idling after each move lets the drag handling react as rows are
        // crossed.
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 + i * 20, MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() / 5f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The release is at the last move's spot. The first row's middle starts at 0.5 rows and
        // ends at 2.1 rows, inside the third row's span but short of its middle; the tests expect
        // only the first two rows to swap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.6f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aGroupDraggedDownKeepsItsPlaceOnceSavedOnLeaving() throws Exception {
        Accounts.Account me = Backend.signIn("13850000102", "分组用户二");
        // With three groups, the tests expect the second name first after the drag and the third
        // to stay last.
        L_AboutMeGroupManager screen = dragFirstRowDown(me, "家人", "同事", "朋友");

        // Back with a changed order asks whether to save. Confirming finishes the screen, which is
        // asserted before the save toast because that toast only comes after the request answers.
        screen.findViewById(R.id.rl_backtitlebar_back).performClick();
        Stand.dialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(screen.isFinishing());
        Backend.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server order now matches the dragged order, so the reorder was saved and not only
        // shown.
        assertEquals(List.of("同事", "家人", "朋友"), names(me));
    }

    @Test
    public void theSubmitButtonSavesADraggedOrderAndAReopenedScreenHasNoneToSave() throws Exception {
        Accounts.Account me = Backend.signIn("13850000106", "分组用户六");
        L_AboutMeGroupManager screen = dragFirstRowDown(me, "早班", "中班", "晚班");
        // The submit button saves and finishes without asking first.
        screen.findViewById(R.id.tv_GroupManagerSubmit).performClick();
        assertTrue(screen.isFinishing());
        // names() throws a checked exception that this condition cannot pass on, so it is rethrown
        // as an AssertionError, which fails the test.
        Backend.waitUntil(() -> {
            try {
                return names(me).equals(List.of("中班", "早班", "晚班"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the last visit's order is not offered again: Back closes at once
        L_AboutMeGroupManager again = manager(3);
        again.findViewById(R.id.rl_backtitlebar_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFollowedPersonMovesIntoTheGroupPicked() throws Exception {
        Accounts.Account me = Backend.signIn("13850000103", "分组用户三");
        // The friend account is only created, not signed in, so the screen's session stays that of
        // the first user.
        Accounts.Account friend = Accounts.create("13850000104", "好友四号");
        addGroup(me, "家人");
        addGroup(me, "同事");
        // The same account pair query is used both to follow and to look the follow up.
        String pair = "?accountId=" + me.id + "&targetAccountId=" + friend.id;
        Stand.call("POST", "users/newFocus" + pair);
        // the person's page reads the follow record's id from users/isFocus
        String followId = Stand.call("GET", "users/isFocus" + pair).getAsJsonObject("result").get("id").getAsString();
        Activity person = Robolectric.setupActivity(Activity.class);
        // ToManagerFriendsGroup starts the screen from the person activity. That recorded intent
        // is then built into the real activity, so the follow id reaches it the way the app passes
        // it.
        L_FriendsGroupManager.ToManagerFriendsGroup(person, followId);
        L_FriendsGroupManager screen = Robolectric.buildActivity(L_FriendsGroupManager.class,
                shadowOf(person).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.lv_GroupManagerContent);
        // There is one row per group, in the order the groups were created, so position 1 is the
        // second group.
        Backend.waitUntil(() -> list.getCount() == 2);
        // ShopTest.row lays the list out so a real row view exists to pass to performItemClick.
        list.performItemClick(ShopTest.row(list, 1), 1, 0);
        Stand.dialog().findViewById(R.id.tv_submit).performClick();
        // The screen finishes after the move, so the toast and the server are read only after this
        // wait.
        Backend.waitUntil(screen::isFinishing);
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        // The account follows only this one person, so the first follow entry is theirs, and its
        // focusType tells which group now holds it.
        assertEquals("同事", Stand.call("GET", "users/getByAccountId/" + me.id).getAsJsonArray("result").get(0)
                .getAsJsonObject().getAsJsonObject("focusType").get("name").getAsString());
    }

    @Test
    public void anEmptyGroupNameIsRefusedAndAReportReasonMakesNoGroup() throws Exception {
        Accounts.Account me = Backend.signIn("13850000105", "分组用户五");
        L_AboutMeGroupManager screen = manager(0);
        screen.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        // A name of spaces only is refused: the dialog shows a prompt toast and stays open instead
        // of sending a request.
        Stand.enter(R.id.et_EditDialogText, "   ", R.id.tv_groupsubmit);
        assertEquals("请输入分组名", ShadowToast.getTextOfLatestToast());
        assertTrue(Stand.dialog().isShowing());

        // as a person's page asks for a report reason
        List<String> reported = new ArrayList<>();
        // The same dialog class, built with null arguments and the report hint, hands the typed
        // text to the listener. The test checks that this path creates no group.
        new L_GroupDialog(screen, null, null, null, "输入举报原因", true, new L_GroupDialog.OnChooseListener() {
            @Override
            public void Success(String reason) {
                reported.add(reason);
            }

            @Override
            public void Cancel() {
            }
        }).showDialog();
        Stand.enter(R.id.et_EditDialogText, "广告", R.id.tv_groupsubmit);
        // Waits 300 ms of real time and then drains the main looper, so the listener call and
        // anything the submit posted have run before the two asserts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("广告"), reported);
        assertEquals(0, groups(me).size());
    }
}
