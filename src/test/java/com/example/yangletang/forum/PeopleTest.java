/*
 * Walks from the forum tab's more-people row into MoreCelebrityActivtiy and picks the second
 * identity type. That type's list must page in 5 rows, then 7, then report its end with a toast.
 * Tapping a row must start the profile screen with the person's name and description in the
 * "bundle" extra. Every step waits through Backend.waitUntil, because the type tabs, rows and
 * index bar fill only after server replies.
 */
package com.example.yangletang.forum;

import static com.example.yangletang.forum.Screens.forum;
import static com.example.yangletang.forum.Screens.open;
import static com.example.yangletang.forum.Screens.page;
import static com.example.yangletang.forum.Screens.pullUp;
import static com.example.yangletang.forum.Screens.text;
import static com.example.yangletang.forum.Screens.toast;
import static com.example.yangletang.forum.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.MoreCelebrityActivtiy;
import com.example.yangletang.fragment.main.ForumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2 (people): all the people of each identity type, page by page. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends AppTest {

    @Test
    public void listsThePeopleOfATypePageByPageAndOpensOne() throws Exception {
        Backend.signIn("13820000211", "读者二一一");
        ForumFragment forum = forum();
        forum.getView().findViewById(R.id.rl_more_celebrity).performClick();
        // The screen is built from the intent the forum actually started, so any extras that
        // intent carries are kept.
        MoreCelebrityActivtiy people = open(MoreCelebrityActivtiy.class, Screens.next(forum.getActivity()));
        ViewGroup types = people.findViewById(R.id.ll);
        // The four type tabs come from the server. Clicking before they exist would find no child
        // at index 1.
        Backend.waitUntil(() -> types.getChildCount() == 4);
        types.getChildAt(1).performClick();
        // Index 1 of the pager matches the tab just tapped. Its fragment is found by the pager's
        // tag.
        View experts = page(people.getSupportFragmentManager(), R.id.vp_more_celebrity, 1);
        ListView list = experts.findViewById(R.id.lv_more_celebrity);
        waitForRows(list, 5);
        // The bar on the right marks the initial of the first name shown: 王 is W.
        Backend.waitUntil(() -> ((TextView) experts.findViewById(R.id.tv_w)).getCurrentTextColor() == Color.WHITE);

        // Two pulls: the first adds 2 rows (5 to 7), and the second finds nothing more and only
        // shows a toast.
        pullUp(experts.findViewById(R.id.abPullToRefreshView), list);
        waitForRows(list, 7);
        pullUp(experts.findViewById(R.id.abPullToRefreshView), list);
        toast("已经到底了");

        // Position 1 of the adapter is passed as both the row view's position and the click
        // position.
        Screens.tapRow(list, 1);
        Intent profile = Screens.next(people);
        assertEquals("张明远", profile.getBundleExtra("bundle").getString("name"));
        assertEquals("擅长高血压、冠心病的诊治与长期管理。", profile.getBundleExtra("bundle").getString("view1"));
    }
}
