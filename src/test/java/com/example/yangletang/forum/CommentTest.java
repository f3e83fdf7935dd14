/*
 * Opens the comment screen for one news item, posts a comment and then a reply through the input
 * box, pages through comments by pulling up, and checks that a blank comment is refused. comments
 * opens the screen with only a newsId extra, and send types into the input and taps send. The
 * right button puts the input into comment mode, while tapping a row switches it to replying to
 * that row's author. Each test uses its own news item and its own account, so counts such as 10
 * and 11 rows come only from what that test added.
 */
package com.example.yangletang.forum;

import static com.example.yangletang.forum.Screens.call;
import static com.example.yangletang.forum.Screens.open;
import static com.example.yangletang.forum.Screens.pullUp;
import static com.example.yangletang.AppTest.row;
import static com.example.yangletang.forum.Screens.text;
import static com.example.yangletang.forum.Screens.toast;
import static com.example.yangletang.forum.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: read the comments on a news item, post a comment and a reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends AppTest {

    static CommentActivity comments(int newsId) {
        Bundle b = new Bundle();
        b.putInt("newsId", newsId);
        return open(CommentActivity.class, b);
    }

    static void send(CommentActivity screen, String comment) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(comment);
        screen.findViewById(R.id.rl_send).performClick();
    }

    @Test
    public void postsACommentThenRepliesToIt() throws Exception {
        Backend.signIn("13820000401", "评论者四零一");
        CommentActivity screen = comments(3);
        ListView list = screen.findViewById(R.id.lv_comment);
        // News item 3 starts without comments, so the no-data view must appear before the first
        // post.
        Backend.waitUntil(() -> screen.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);

        // The right button puts the box in plain comment mode, which its hint shows.
        screen.findViewById(R.id.rl_right_button).performClick();
        assertEquals("评论", ((EditText) screen.findViewById(R.id.et_comment)).getHint().toString());
        send(screen, "晨练贵在坚持");
        toast("评论成功");
        waitForRows(list, 1);

        // Tapping the comment turns the input into a reply to its author, whose nickname appears
        // in the hint.
        Screens.tapRow(list, 0);
        assertEquals("回复 评论者四零一:", ((EditText) screen.findViewById(R.id.et_comment)).getHint().toString());
        send(screen, "说得对");
        toast("回复成功");
        waitForRows(list, 2);
        // The reply is listed first and shows its parent comment's text. The original comment has
        // no parent, so that block is hidden on its row.
        View reply = row(list, 0);
        assertEquals("说得对", text(reply, R.id.tv_comment));
        assertEquals("晨练贵在坚持", text(reply, R.id.tv_parent_comment));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rl_parent_comment).getVisibility());
    }

    @Test
    public void loadsTheNextPageThenSaysItIsAtTheBottom() throws Exception {
        Accounts.Account me = Backend.signIn("13820000402", "评论者四零二");
        // Eleven comments on item 14 make one full page of 10 plus one more row for the second
        // page.
        for (int i = 1; i <= 11; i++) call("POST", "news/comment/addCom", "newsId=14&accountId=" + me.id + "&comment=第" + i + "条");
        CommentActivity screen = comments(14);
        ListView list = screen.findViewById(R.id.lv_comment);
        waitForRows(list, 10);
        pullUp(screen.findViewById(R.id.abPullToRefreshView), list);
        waitForRows(list, 11);
        // The last row, index 10, holds the first comment posted, so the list runs newest first.
        assertEquals("第1条", text(row(list, 10), R.id.tv_comment));
        // A second pull finds no more rows: the bottom toast shows and the count stays at 11.
        pullUp(screen.findViewById(R.id.abPullToRefreshView), list);
        toast("已经到底了");
        assertEquals(11, list.getAdapter().getCount());

        // Exactly one full page: the first pull already finds the bottom.
        for (int i = 1; i <= 10; i++) call("POST", "news/comment/addCom", "newsId=15&accountId=" + me.id + "&comment=整页" + i);
        // Clears the toast left by the first screen, so the wait below cannot pass on that old
        // text.
        ShadowToast.reset();
        CommentActivity full = comments(15);
        ListView page = full.findViewById(R.id.lv_comment);
        waitForRows(page, 10);
        // With exactly 10 comments the first page is full, and the first pull must already report
        // the bottom.
        pullUp(full.findViewById(R.id.abPullToRefreshView), page);
        toast("已经到底了");
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheServersMessage() throws Exception {
        Backend.signIn("13820000403", "评论者四零三");
        CommentActivity screen = comments(13);
        screen.findViewById(R.id.rl_right_button).performClick();
        // Two spaces must be refused like an empty comment, with the toast the test expects.
        send(screen, "  ");
        toast("评论内容不能为空");
    }
}
