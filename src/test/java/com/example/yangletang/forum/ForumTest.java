/*
 * Checks the forum tab fragment: its topic list, its banner and dot indicators, people grouped by
 * type in a second pager, liking a topic, the banner's automatic advance and the course web page.
 * Content arrives asynchronously, so each check first waits on an adapter, a row count or a child
 * count. heart reads which drawable resource the first row's like icon was built from. like taps
 * the like area and waits for the count text, so a like followed by an unlike takes the count 0,
 * 1, 0 while the heart image switches each time.
 */
package com.example.yangletang.forum;

import static com.example.yangletang.forum.Screens.forum;
import static com.example.yangletang.forum.Screens.open;
import static com.example.yangletang.forum.Screens.page;
import static com.example.yangletang.AppTest.row;
import static com.example.yangletang.forum.Screens.text;
import static com.example.yangletang.forum.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.NewsDetailActivity;
import com.example.yangletang.activity.WebViewActivity;
import com.example.yangletang.fragment.main.ForumFragment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the forum tab (banner, latest topics, people by type, likes); job 9: the course page. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends AppTest {

    /**
     * Robolectric's drawable shadow records the resource id the drawable was created from, which
     * tells the liked and unliked hearts apart.
     */
    static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_mode1_likenum)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The wait ends once the first row's like count reads the likes text; the caller checks the
     * heart only after that.
     */
    static void like(ListView topics, String likes) throws InterruptedException {
        row(topics, 0).findViewById(R.id.ll_do_like).performClick();
        Backend.waitUntil(() -> likes.equals(text(row(topics, 0), R.id.tv_mode1_likenum)));
    }

    @Test
    public void showsTheBannerTopicsAndPeopleAndLikesThenUnlikesATopic() throws Exception {
        Backend.signIn("13820000101", "论坛一零一");
        ForumFragment forum = forum();
        View home = forum.getView();
        ListView topics = home.findViewById(R.id.lv_forum_part2);
        waitForRows(topics, 4);
        // With rows present, the no-data view stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals("练字一小时，心静一整天", text(row(topics, 0), R.id.tv_mode1_title));
        // Rows in the forum-wide list show their area label, unlike a module's own list, where it
        // is hidden.
        assertEquals("心情驿站", text(row(topics, 0), R.id.tv_mode1_area));

        ViewPager banner = home.findViewById(R.id.vp_forum_image);
        Backend.waitUntil(() -> banner.getAdapter() != null);
        assertEquals(5, banner.getAdapter().getCount());
        // One dot per banner page: 5 pages give 5 dots.
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.ll_forum_point)).getChildCount());
        // Clicking the image on banner page 0 starts the news detail screen for news item 1, read
        // back from the bundle extra.
        page(forum.getChildFragmentManager(), R.id.vp_forum_image, 0).findViewById(R.id.iv_image).performClick();
        Intent news = Screens.next(forum.getActivity());
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getBundleExtra("bundle").getInt("newsId"));

        ViewGroup types = home.findViewById(R.id.ll);
        // Four type tabs are added as children once loaded; tapping the tab at index 3 moves the
        // people pager to page 3.
        Backend.waitUntil(() -> types.getChildCount() == 4);
        ListView famous = (ListView) page(forum.getChildFragmentManager(), R.id.vp_forum_part3, 0).findViewById(R.id.lv_forum_part3);
        waitForRows(famous, 2);
        assertEquals("王春华", text(row(famous, 0), R.id.tv_name));
        assertEquals("名人", text(row(famous, 0), R.id.tv_designation));
        types.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_forum_part3)).getCurrentItem());

        // The first topic starts unliked for this new account, shown by the default heart.
        assertEquals(R.drawable.m_heart_default, heart(row(topics, 0)));
        like(topics, "1");
        assertEquals(R.drawable.m_heart_normal, heart(row(topics, 0)));
        like(topics, "0");
        assertEquals(R.drawable.m_heart_default, heart(row(topics, 0)));
    }

    @Test
    public void theBannerMovesOnByItself() throws Exception {
        Backend.signIn("13820000102", "论坛一零二");
        ViewPager banner = forum().getView().findViewById(R.id.vp_forum_image);
        // The automatic advance is only checked after the adapter is set, so the wait for page 1
        // counts from a filled banner.
        Backend.waitUntil(() -> banner.getAdapter() != null);
        // The carousel ticks every 4 s: page 1 comes next, not page 0 again.
        Backend.waitUntil(() -> banner.getCurrentItem() == 1);
    }

    @Test
    public void theCoursePageOpensFromTheForum() throws Exception {
        Backend.signIn("13820000103", "论坛一零三");
        ForumFragment forum = forum();
        forum.getView().findViewById(R.id.rl_web_view).performClick();
        // Opens the started intent as the web screen and reads the last URL its WebView was asked
        // to load.
        WebViewActivity course = open(WebViewActivity.class, Screens.next(forum.getActivity()));
        String url = shadowOf((WebView) course.findViewById(R.id.wv)).getLastLoadedUrl();
        // The URL is fetched directly and its body must contain 论坛课程, so the page served at that
        // URL is checked, not only the URL string.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("论坛课程"));
    }
}
