/*
 * Opens L_SearchActivity from the forum's search field. For each of its three pager tabs (news 0,
 * activities 1, people 2), it types a word, presses search, and checks the rows returned and the
 * screen a tapped row starts. find() first waits for the tab's initial load to fill the list, so a
 * later wait on the row count reflects the search rather than that load. It then switches the
 * pager and fires the search. A word with no match must make the tab's tv_no_data view visible
 * with its placeholder text.
 */
package com.example.yangletang.forum;

import static com.example.yangletang.forum.Screens.forum;
import static com.example.yangletang.forum.Screens.open;
import static com.example.yangletang.forum.Screens.page;
import static com.example.yangletang.AppTest.row;
import static com.example.yangletang.forum.Screens.text;
import static com.example.yangletang.forum.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.L_ActivitisDetails;
import com.example.yangletang.activity.L_SearchActivity;
import com.example.yangletang.fragment.main.ForumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: search news, activities or people. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /**
     * The forum tab's search field starts the search screen, which is built here from that started
     * intent.
     */
    static L_SearchActivity search() throws Exception {
        ForumFragment forum = forum();
        forum.getView().findViewById(R.id.tv_forum_search).performClick();
        return open(L_SearchActivity.class, Screens.next(forum.getActivity()));
    }

    /** Once the tab's first load (everything) is in, searches it for the word; returns its list. */
    static ListView find(L_SearchActivity screen, int tab, String word) throws InterruptedException {
        ListView list = results(screen, tab).findViewById(R.id.Lv_OrderItems);
        Backend.waitUntil(() -> list.getAdapter().getCount() > 0);
        ((ViewPager) screen.findViewById(R.id.vp_search_history)).setCurrentItem(tab);
        ((EditText) screen.findViewById(R.id.et_forum_search)).setText(word);
        // Returns right after the click. Waiting for the reply's rows is left to the caller.
        screen.findViewById(R.id.rl_search_bt).performClick();
        return list;
    }

    /**
     * The tab's page view, found by the FragmentPagerAdapter tag for that pager position.
     */
    static View results(L_SearchActivity screen, int tab) {
        return page(screen.getSupportFragmentManager(), R.id.vp_search_history, tab);
    }

    @Test
    public void findsNewsActivitiesAndPeople() throws Exception {
        Backend.signIn("13820000701", "搜索者七零一");
        L_SearchActivity screen = search();
        // The word has spaces around and inside it yet still matches one news item, so the spaces
        // are not matched literally.
        ListView news = find(screen, 0, " 药 膳");
        waitForRows(news, 1);
        assertEquals("春季养肝，推荐三款药膳", text(row(news, 0), R.id.tv_search_message));
        Screens.tapRow(news, 0);
        // A news row opens the detail screen with the item's id, 7, in the "bundle" extra.
        assertEquals(7, Screens.next(screen).getBundleExtra("bundle").getInt("newsId"));

        ListView activities = find(screen, 1, "瑜伽");
        waitForRows(activities, 2);
        Screens.tapRow(activities, 0);
        Intent activity = Screens.next(screen);
        // Activity rows start L_ActivitisDetails and pass the id as the string extra "actid"
        // rather than inside a bundle.
        assertEquals(L_ActivitisDetails.class.getName(), activity.getComponent().getClassName());
        assertEquals("101", activity.getStringExtra("actid"));

        ListView people = find(screen, 2, "张");
        waitForRows(people, 1);
        // People rows show the name and title joined by three spaces.
        assertEquals("张明远   心内科主任医师", text(row(people, 0), R.id.tv_search_message));
        Screens.tapRow(people, 0);
        assertEquals("擅长高血压、冠心病的诊治与长期管理。", Screens.next(screen).getBundleExtra("bundle").getString("view1"));
    }

    @Test
    public void nothingFoundSaysSo() throws Exception {
        Backend.signIn("13820000702", "搜索者七零二");
        L_SearchActivity screen = search();
        find(screen, 0, "不存在的话题");
        // The no-data view appears only after the reply arrives, so it is polled rather than read
        // at once.
        Backend.waitUntil(() -> results(screen, 0).findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无相关搜索数据", text(results(screen, 0), R.id.tv_no_data));
    }
}
