/*
 * Drives the forum's module list into one module's screen and checks that module's banner, its hot
 * and latest topic tabs, and paging on the latest tab. Each test signs in its own seeded account
 * and then opens screens with Robolectric. Lists and pagers fill asynchronously, so every read is
 * preceded by a wait on a row count or on the adapter being set. topics finds a tab's list inside
 * the module's pager, and heat scores a row so the hot tab's order can be checked.
 */
package com.example.yangletang.forum;

import static com.example.yangletang.forum.Screens.call;
import static com.example.yangletang.forum.Screens.open;
import static com.example.yangletang.forum.Screens.page;
import static com.example.yangletang.forum.Screens.pullUp;
import static com.example.yangletang.AppTest.row;
import static com.example.yangletang.forum.Screens.text;
import static com.example.yangletang.forum.Screens.toast;
import static com.example.yangletang.forum.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.ComprehensiveAreaActivity;
import com.example.yangletang.activity.ForumModulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2 (modules): the forum's modules, and one module's banner and topics, hot or new. */
@RunWith(RobolectricTestRunner.class)
public class AreaTest extends AppTest {

    /**
     * Returns the list inside pager page tab; the tests use 0 as the hot tab and 1 as the latest
     * tab.
     */
    static ListView topics(ComprehensiveAreaActivity area, int tab) {
        return (ListView) page(area.getSupportFragmentManager(), R.id.vp_comprehensive_area, tab).findViewById(R.id.lv_comprehensive_area);
    }

    /**
     * Scores a row as likes plus comments, both parsed from their counter texts, so a row showing
     * 3 likes and 2 comments scores 5. A counter text that is not a plain integer throws
     * NumberFormatException.
     */
    private static int heat(View row) {
        return Integer.parseInt(text(row, R.id.tv_mode1_likenum)) + Integer.parseInt(text(row, R.id.tv_mode1_pinglunnum));
    }

    @Test
    public void aModuleShowsItsBannerAndItsTopicsHotAndNew() throws Exception {
        Accounts.Account me = Backend.signIn("13820000201", "读者二零一");
        // The like on news item 1 is added before the module loads, which the nonzero heat check
        // at the end of this test depends on.
        call("POST", "app/news/doLike/add", "accId=" + me.id + "&newsId=1");
        ForumModulesActivity modules = Robolectric.setupActivity(ForumModulesActivity.class);
        ListView list = modules.findViewById(R.id.lv_forum_modules);
        waitForRows(list, 4);
        assertEquals("综合区", text(row(list, 0), R.id.tv_name));
        assertEquals("6", text(row(list, 0), R.id.tv_news_count));
        // Tapping the first module starts its screen, and the intent handed back by Screens.next
        // is opened with its extras below.
        Screens.tapRow(list, 0);

        ComprehensiveAreaActivity area = open(ComprehensiveAreaActivity.class, Screens.next(modules));
        assertEquals("综合区", text(area, R.id.tv_title));
        ViewPager banner = area.findViewById(R.id.vp_comprehensive_area_image);
        Backend.waitUntil(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        ListView hot = topics(area, 0), latest = topics(area, 1);
        waitForRows(hot, 5);
        waitForRows(latest, 5);
        // hot: most likes and comments first (other tests add some too)
        for (int i = 1; i < 5; i++) assertTrue(heat(row(hot, i - 1)) >= heat(row(hot, i)));
        // A non-increasing order would also hold if every row scored zero, so this check rules
        // that case out.
        assertTrue(heat(row(hot, 0)) > 0);
        assertEquals("社区药房免费测血压活动", text(row(latest, 0), R.id.tv_mode1_title));
        // Inside a module's own list the area label of a topic row stays hidden.
        assertEquals(View.GONE, row(latest, 0).findViewById(R.id.tv_mode1_area).getVisibility());
    }

    @Test
    public void loadsTheNextPageThenSaysItIsAtTheBottom() throws Exception {
        Backend.signIn("13820000202", "读者二零二");
        // Builds by hand the extras the module list passes, id 1 and the title, so the screen
        // opens without going through the list.
        Bundle b = new Bundle();
        b.putInt("id", 1);
        b.putString("title", "综合区");
        ComprehensiveAreaActivity area = open(ComprehensiveAreaActivity.class, b);
        ListView latest = topics(area, 1);
        View pull = page(area.getSupportFragmentManager(), R.id.vp_comprehensive_area, 1).findViewById(R.id.abPullToRefreshView);
        waitForRows(latest, 5);
        area.findViewById(R.id.rl_new).performClick();
        // The first pull loads a sixth topic. The second pull finds nothing more, so the bottom
        // toast appears and the count stays at 6.
        pullUp(pull, latest);
        waitForRows(latest, 6);
        pullUp(pull, latest);
        toast("已经到底了");
        assertEquals(6, latest.getAdapter().getCount());
    }
}
