/*
 * Tests the three tabs of the my-topics screen against the backend. Each test signs in and seeds
 * comments, likes or favourites through Stand.call. It opens the screen with open(), which finds
 * the wanted tab's fragment and waits until its list holds the given number of rows. Rows are then
 * clicked, and the intents they start are read through next() from the screen that open() stored.
 * The tests run on a tall 360×1600 dp configuration.
 */
package com.example.yangletang.aboutme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.AboutMeMyTopics;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.activity.CommentActivity;
import com.example.yangletang.activity.ComprehensiveAreaActivity;
import com.example.yangletang.activity.NewsDetailActivity;
import com.example.yangletang.fragment.aboutme.MyTopicsCollectFragment;
import com.example.yangletang.fragment.aboutme.MyTopicsCommentFragment;
import com.example.yangletang.fragment.aboutme.MyTopicsNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 我的话题, opened from the Me page: 发布, 评论 and 收藏. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopicsTest extends AppTest {
    /** A forum author (staff publish the news, so only seeded people have any), and one of their news. */
    private static final String AUTHOR = "13829990012";
    /**
     * The news id the tests post comments and favourites against and expect to find in started
     * intents.
     */
    private static final int NEWS = 12;

    /**
     * Set by open(); next() reads started intents from it, so open() must be called first in each
     * test.
     */
    private AboutMeMyTopics screen;

    /**
     * Returns null when no fragment is an instance of the tab class, so callers would then fail on
     * the null list.
     */
    private ListView open(Class<? extends Fragment> tab, int list, int rows) throws Exception {
        Activity me = Robolectric.setupActivity(Activity.class);
        screen = Robolectric.buildActivity(AboutMeMyTopics.class, new Intent(me, AboutMeMyTopics.class)).setup().get();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                ListView view = f.getView().findViewById(list);
                // The wait is for exactly rows items, so a tab holding more or fewer rows never
                // satisfies it.
                Backend.waitUntil(() -> view.getCount() == rows);
                return view;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void comment(Accounts.Account who, String text, String parent) throws Exception {
        // The text is UTF-8 URL-encoded. A null parent posts a top-level comment; otherwise the
        // comment is a reply to that comment id.
        Stand.call("POST", "news/comment/addCom?newsId=" + NEWS + "&accountId=" + who.id + "&comment="
                + java.net.URLEncoder.encode(text, "UTF-8") + (parent == null ? "" : "&parentComId=" + parent));
    }

    @Test
    public void myPublishedNewsOpenTheirDetailAuthorColumnAndComments() throws Exception {
        Accounts.Account me = Backend.signInAs(Accounts.byMobile(AUTHOR));
        ListView list = open(MyTopicsNewsFragment.class, R.id.lv_news, 1);
        View row = ShopTest.row(list, 0);
        assertEquals("如何挑选合适的助行器", text(row, R.id.tv_mode1_title));
        list.performItemClick(row, 0, 0);
        Intent detail = next();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The news id travels inside a Bundle extra named "bundle", not as a plain extra.
        assertEquals(NEWS, detail.getBundleExtra("bundle").getInt("newsId"));
        row.findViewById(R.id.cir_mode1_pic).performClick();
        // The avatar opens the author's page with the author's numeric id; me.id is a string, so
        // it is parsed to compare.
        assertEquals(Integer.parseInt(me.id), next().getBundleExtra("bundle").getInt("id"));
        row.findViewById(R.id.tv_mode1_area).performClick();
        assertEquals(ComprehensiveAreaActivity.class.getName(), next().getComponent().getClassName());
        row.findViewById(R.id.ll_mode1_comment).performClick();
        Intent comments = next();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(NEWS, comments.getBundleExtra("bundle").getInt("newsId"));
    }

    @Test
    public void aLikeInMyListIsAddedAndTakenBack() throws Exception {
        Backend.signInAs(Accounts.byMobile(AUTHOR));
        ListView list = open(MyTopicsNewsFragment.class, R.id.lv_news, 1);
        // The starting like count is read first, so the checks hold whatever count the seeded data
        // had.
        int likes = Integer.parseInt(text(ShopTest.row(list, 0), R.id.tv_mode1_likenum));
        ShopTest.row(list, 0).findViewById(R.id.ll_do_like).performClick();
        // The row is fetched again on each check because the list may rebuild its views after the
        // count changes. A like raises the count by one and the next tap takes it back.
        Backend.waitUntil(() -> text(ShopTest.row(list, 0), R.id.tv_mode1_likenum).equals(String.valueOf(likes + 1)));
        assertEquals(R.drawable.m_heart_normal, heart(list));
        ShopTest.row(list, 0).findViewById(R.id.ll_do_like).performClick();
        Backend.waitUntil(() -> text(ShopTest.row(list, 0), R.id.tv_mode1_likenum).equals(String.valueOf(likes)));
        assertEquals(R.drawable.m_heart_default, heart(list));
    }

    private static int heart(ListView list) {
        // Compares the resource id the shown heart drawable was created from, since drawables
        // themselves are not comparable.
        return shadowOf(((ImageView) ShopTest.row(list, 0).findViewById(R.id.iv_mode1_likenum)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myCommentsShowWhatTheyAnswerAndTakeAReply() throws Exception {
        Accounts.Account other = Accounts.create("13850000402", "楼主朋友");
        Accounts.Account me = Backend.signIn("13850000401", "话题用户一");
        comment(other, "欢迎讨论", null);
        // The other account has only the comment just posted, so the first entry's comId is the
        // one to reply to.
        String parent = Stand.call("GET", "news/comment/getByAcc/" + other.id).getAsJsonObject("result")
                .getAsJsonArray("resultList").get(0).getAsJsonObject().get("comId").getAsString();
        comment(me, "说得好", parent);
        // Only the signed-in user's own reply is listed, showing the comment it answers beneath
        // it.
        ListView list = open(MyTopicsCommentFragment.class, R.id.lv_comment, 1);
        View row = ShopTest.row(list, 0);
        assertEquals("说得好", text(row, R.id.tv_comment));
        assertEquals("欢迎讨论", text(row, R.id.tv_parent_comment));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_parent_comment).getVisibility());

        row.findViewById(R.id.rl_comment).performClick();
        // The reply bar lives three parents above the list, in the fragment's layout, not in the
        // row.
        View bar = ((View) list.getParent().getParent().getParent()).findViewById(R.id.ll_insert_comment);
        assertEquals(View.VISIBLE, bar.getVisibility());
        TextView input = bar.findViewById(R.id.et_comment);
        // The hint names the author of the comment being answered, here the signed-in user.
        assertEquals("回复 话题用户一:", input.getHint().toString());
        input.setText("再补充一句");
        bar.findViewById(R.id.rl_send).performClick();
        // The new reply adds a row, and the next asserts expect it at the top, answering the
        // earlier reply.
        Backend.waitUntil(() -> list.getCount() == 2);
        assertEquals("回复成功", ((TextView) Stand.dialog().findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("再补充一句", text(ShopTest.row(list, 0), R.id.tv_comment));
        assertEquals("说得好", text(ShopTest.row(list, 0), R.id.tv_parent_comment));
    }

    @Test
    public void myFavouritesAreListed() throws Exception {
        Accounts.Account me = Backend.signIn("13850000411", "话题用户二");
        Stand.call("POST", "favorites/doFav?accId=" + me.id + "&newsId=" + NEWS);
        ListView list = open(MyTopicsCollectFragment.class, R.id.lv_collect, 1);
        assertEquals("如何挑选合适的助行器", text(ShopTest.row(list, 0), R.id.tv_mode1_title));
    }

    @Test
    public void anEmptyTabShowsNoDataAndLoadingPastTheLastPageSaysSo() throws Exception {
        Accounts.Account me = Backend.signIn("13850000421", "话题用户三");
        // Six comments are posted and the first load shows 5. The first pull-up brings the sixth,
        // and the second finds nothing more and shows the end toast.
        for (int i = 1; i <= 6; i++) comment(me, "第" + i + "条", null);
        ListView comments = open(MyTopicsCommentFragment.class, R.id.lv_comment, 5);
        // The pull gestures go to the list's parent, which is the view handling them.
        View pull = (View) comments.getParent();
        pullUp(pull);
        Backend.waitUntil(() -> comments.getCount() == 6);
        pullUp(pull);
        Backend.waitUntil(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, comments.getCount());

        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTopicsCollectFragment) {
                // The favourites tab of this fresh account has nothing, so it shows its no-data
                // view.
                Backend.waitUntil(() -> f.getView().findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
            }
        }
    }

    /** Drags the list up past its end and lets go, as a user asks for the next page. */
    private static void pullUp(View view) {
        // The gesture goes down at y 1200, moves up 100 px and then 500 px more, and lets go at
        // 600, all within 150 ms of the same down time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}
