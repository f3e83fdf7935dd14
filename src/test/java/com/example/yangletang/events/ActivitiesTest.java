/*
 * Checks the activity grids in two hosts: the Activities tab of `MainActivity`, with three state
 * pages, and `L_AboutMeActivityManager`, with attended, collected and participant pages. The
 * static `page` helper finds a pager page's fragment by the tag `FragmentPagerAdapter` gives it,
 * waits for its view, and waits for its list to reach a row count. `title` reads one grid cell.
 * Tests sign in through `Ui`, seed backend data with raw HTTP calls, then compare cell titles and
 * the `actid` passed to `L_ActivitisDetails`.
 */
package com.example.yangletang.events;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.L_AboutMeActivityManager;
import com.example.yangletang.activity.L_ActivitisDetails;
import com.example.yangletang.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activity lists: the Activities tab's three states, and Me → 活动管理. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends Ui {

    /** The list on a page of the pager, once it holds this many rows. */
    static AdapterView<?> page(FragmentManager fragments, ViewPager pager, int position, int listId, int rows) throws InterruptedException {
        // `FragmentPagerAdapter` tags its pages as "android:switcher:<pager id>:<position>";
        // position 2 of this pager has the tag ending ":2".
        String tag = "android:switcher:" + pager.getId() + ":" + position;
        // The fragment may not be added yet, or may be added before its view exists, so both are
        // checked before the list is looked up.
        Backend.waitUntil(() -> fragments.findFragmentByTag(tag) != null
                && fragments.findFragmentByTag(tag).getView() != null);
        Fragment fragment = fragments.findFragmentByTag(tag);
        AdapterView<?> list = (AdapterView<?>) fragment.getView().findViewById(listId);
        // `rows` is an exact target; for example 0 lets a test wait only for the page and then
        // check its no-data view.
        Ui.waitRows(list, rows);
        return list;
    }

    static String title(AdapterView<?> grid, int position) {
        // Reads a row through `Ui.row` so the title comes from the view the adapter bound for that
        // position.
        return ((TextView) Ui.row(grid, position).findViewById(R.id.tv_GridviewTitle)).getText().toString();
    }

    @Test
    public void browsesActivitiesByStateAndOpensOne() throws Exception {
        Ui.signIn("13810000411", "浏览活动");
        // Opening `MainActivity` needs the login that `signIn` set up just before.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.rl_activities).performClick();
        ViewPager pager = (ViewPager) host.findViewById(R.id.vp_activity_Content);
        // The Activities tab is page 1 of `vp_main`. Its inner pages are children of that
        // fragment, so they are looked up in its child fragment manager rather than the
        // activity's.
        FragmentManager tab = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":1").getChildFragmentManager();
        // Page 0 lists three activities, page 1 one, and page 2 two.
        AdapterView<?> open = page(tab, pager, 0, R.id.gv_activityframgnt_ItemContent, 3);
        assertEquals("孕期瑜伽体验课", title(open, 0));
        assertEquals("健康饮食训练营", title(page(tab, pager, 1, R.id.gv_activityframgnt_ItemContent, 1), 0));
        assertEquals("亲子烘焙课", title(page(tab, pager, 2, R.id.gv_activityframgnt_ItemContent, 2), 1));
        assertEquals(View.GONE, host.findViewById(R.id.tv_titlebar_tip).getVisibility());

        // Pulling up on the grid's container asks for more. The count stays 3, so a short first
        // page gains no rows.
        Ui.pullUp((ViewGroup) open.getParent());
        assertEquals(3, open.getAdapter().getCount());
        // The third cell's container opens the details screen for activity 103.
        Ui.row(open, 2).findViewById(R.id.ll_all).performClick();
        assertEquals("103", Ui.next(host, L_ActivitisDetails.class).getIntent().getStringExtra("actid"));
    }

    @Test
    public void managesAttendedAndCollectedActivitiesAndParticipants() throws Exception {
        Accounts.Account me = Ui.signIn("13810000401", "活动管理");
        // Seeds one participant for the account, then looks up its `attId` so it can be enrolled.
        Ui.addParticipant(me.id, "郑一", "13810000402");
        JSONObject people = Ui.call("GET", "app/attendee/getByAccount/" + me.id, null);
        int attId = people.getJSONObject("result").getJSONArray("resultList").getJSONObject(0).getInt("attId");
        // "%5B" and "%5D" are URL-encoded brackets, so the form sends `attIds` as a one-element
        // list.
        Ui.call("POST", "app/activity/attendee/enroll", "actId=102&attIds=%5B" + attId + "%5D");
        // Collects activity 103, which the collected page should list.
        Ui.call("POST", "favorites/doFav", "accId=" + me.id + "&actId=103");

        L_AboutMeActivityManager manager = Robolectric.buildActivity(L_AboutMeActivityManager.class).setup().get();
        ViewPager pager = (ViewPager) manager.findViewById(R.id.vp_activity_Content);
        // Page 0 shows the activity enrolled above, page 1 the collected one, and page 2 the
        // participants, which sit in a list with a different id.
        AdapterView<?> attended = page(manager.getSupportFragmentManager(), pager, 0, R.id.gv_activityframgnt_ItemContent, 1);
        assertEquals("新手妈妈育儿讲座", title(attended, 0));
        assertEquals("产后恢复瑜伽", title(page(manager.getSupportFragmentManager(), pager, 1, R.id.gv_activityframgnt_ItemContent, 1), 0));
        page(manager.getSupportFragmentManager(), pager, 2, R.id.lv_participatechoose, 1);

        // An attended cell opens the details screen with that activity's id, 102.
        Ui.row(attended, 0).findViewById(R.id.ll_all).performClick();
        assertEquals("102", Ui.next(manager, L_ActivitisDetails.class).getIntent().getStringExtra("actid"));
    }

    @Test
    public void withNoActivitiesBothListsShowTheNoDataView() throws Exception {
        Ui.signIn("13810000421", "还没活动");
        L_AboutMeActivityManager manager = Robolectric.buildActivity(L_AboutMeActivityManager.class).setup().get();
        ViewPager pager = (ViewPager) manager.findViewById(R.id.vp_activity_Content);
        // Only the attended and collected pages are checked; the participant page is left out.
        for (int position = 0; position < 2; position++) {
            // The no-data view is found two levels above the grid, in the page layout that holds
            // both.
            View noData = ((View) page(manager.getSupportFragmentManager(), pager, position, R.id.gv_activityframgnt_ItemContent, 0)
                    .getParent().getParent()).findViewById(R.id.rl_no_data);
            Backend.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        }
    }
}
