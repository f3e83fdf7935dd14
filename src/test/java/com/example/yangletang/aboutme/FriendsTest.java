/*
 * Exercises the friends screen against the backend. Each test signs in, sets up follows, fans or
 * blocks through backend calls and opens the screen as the Me page would. It then waits for a
 * tab's list to load, checks its rows, acts on a row and checks both the list and the backend.
 * Tabs are found by the state argument of their fragments.
 */
package com.example.yangletang.aboutme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.activity.L_AboutMeGroupManager;
import com.example.yangletang.activity.L_AboutMeMyFriends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我的好友: 关注, 粉丝 and 黑名单, opened from the follow and fan counts on the Me page. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTest {

    /** As the Me page's count does: L_AboutMeMyFriends.StartFriendsActivity(ctx, type). */
    private static L_AboutMeMyFriends friends(String type) {
        // The static starter records its intent on the plain activity, and the screen is built
        // from that intent.
        Activity me = Robolectric.setupActivity(Activity.class);
        L_AboutMeMyFriends.StartFriendsActivity(me, type);
        return Robolectric.buildActivity(L_AboutMeMyFriends.class, shadowOf(me).getNextStartedActivity()).setup().get();
    }

    /** The tab's page, given its "state" (1 关注, 2 粉丝, 3 黑名单). */
    private static View page(L_AboutMeMyFriends screen, int state) {
        // Matches the fragment by its state argument, not by pager order; gives null when none
        // matches.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("state") == state) return f.getView();
        }
        return null;
    }

    private static Accounts.Account person(String mobile, String nickname) {
        return Accounts.create(mobile, nickname);
    }

    /**
     * Posts a relation of kind what from one account to another, with both ids in the query.
     */
    private static void link(String what, Accounts.Account from, Accounts.Account to) throws Exception {
        Stand.call("POST", "users/" + what + "?accountId=" + from.id + "&targetAccountId=" + to.id);
    }

    @Test
    public void followsAreGroupedAndALongPressUnfollows() throws Exception {
        Accounts.Account me = Backend.signIn("13850000301", "好友用户一");
        Accounts.Account sister = person("13850000302", "姐姐"), doctor = person("13850000303", "王医生");
        link("newFocus", me, sister);
        link("newFocus", me, doctor);
        // Both accounts are followed. A group is then created by an encoded name, its id and the
        // sister follow's id are read back, and the sister is moved into it, so she is grouped and
        // the doctor is not.
        Stand.call("POST", "users/newFocusType?accountId=" + me.id + "&name=%E5%AE%B6%E4%BA%BA");
        String groupId = Stand.call("GET", "users/getFocusTypeByAccouId/" + me.id).getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        String followId = Stand.call("GET", "users/isFocus?accountId=" + me.id + "&targetAccountId=" + sister.id).getAsJsonObject("result").get("id").getAsString();
        Stand.call("POST", "users/updateFocusType?id=" + followId + "&typeId=" + groupId);

        // Type 0 opens on the first tab, the follows, and type 1 on the fans tab.
        L_AboutMeMyFriends screen = friends("0");
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.vp_MyFriendsContent)).getCurrentItem());
        ExpandableListView list = page(screen, 1).findViewById(R.id.lv_FriendsList);
        // Waits for the list's adapter before reading groups.
        Backend.waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals("家人", groups.getGroup(0));
        assertEquals("未分组", groups.getGroup(1));
        // Child 0 of group 0 is the sister, in the group made above.
        View sisterRow = groups.getChildView(0, 0, false, null, list);
        assertEquals("姐姐", ((TextView) sisterRow.findViewById(R.id.tv_AboutMeFriendsListName)).getText().toString());
        sisterRow.performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(CelebrityIntroductionActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with her id as an int in the bundle extra.
        assertEquals(Integer.parseInt(sister.id), profile.getBundleExtra("bundle").getInt("id"));

        // Group 1 holds only the doctor; long-pressing him and confirming unfollows him, leaving
        // the group empty and one follow on the backend.
        groups.getChildView(1, 0, false, null, list).performLongClick();
        Stand.dialog().findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, groups.getChildrenCount(1));
        assertEquals("1", Stand.call("GET", "users/getCountFocus/" + me.id).get("result").getAsString());

        // The title bar's second button leads to group management.
        screen.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        assertEquals(L_AboutMeGroupManager.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFanCountOpensTheFansTab() throws Exception {
        Accounts.Account me = Backend.signIn("13850000311", "好友用户二");
        // A new account follows me, making the one fan shown on the fans tab.
        link("newFocus", person("13850000312", "老读者"), me);
        L_AboutMeMyFriends screen = friends("1");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_MyFriendsContent)).getCurrentItem());
        ListView fans = page(screen, 2).findViewById(R.id.lv_FriendsList);
        Backend.waitUntil(() -> fans.getCount() == 1);
        assertEquals("老读者", ((TextView) ShopTest.row(fans, 0).findViewById(R.id.tv_AboutMeFriendsListName)).getText().toString());
    }

    @Test
    public void someoneLeavesTheBlacklistByLongPress() throws Exception {
        Accounts.Account me = Backend.signIn("13850000321", "好友用户三");
        link("addBlack", me, person("13850000322", "推销员"));
        L_AboutMeMyFriends screen = friends("0");
        ListView blocked = page(screen, 3).findViewById(R.id.lv_FriendsList);
        Backend.waitUntil(() -> blocked.getCount() == 1);
        assertEquals("推销员", ((TextView) ShopTest.row(blocked, 0).findViewById(R.id.tv_AboutMeFriendsListName)).getText().toString());
        // The long-click listener is called directly with row 0; confirming unblocks, emptying
        // both the list and the backend's blacklist for me.
        blocked.getOnItemLongClickListener().onItemLongClick(blocked, ShopTest.row(blocked, 0), 0, 0);
        Stand.dialog().findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(() -> blocked.getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Stand.call("GET", "users/getListByAccountId/" + me.id).getAsJsonArray("result").size());
    }
}
