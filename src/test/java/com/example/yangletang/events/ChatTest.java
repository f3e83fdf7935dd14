/*
 * Tests private chat between two backend accounts and the message centre that lists conversations.
 * `openChat` builds the chat screen with the extras the app passes, and `send` types a message,
 * presses send and returns the message list so its rows can be counted. The first test signs in as
 * one side, writes, switches to the other side, finds the conversation in the centre, replies and
 * checks that the centre refreshes on resume. `centreRow` builds centre rows by binding a holder
 * itself.
 */
package com.example.yangletang.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.R;
import com.example.yangletang.activity.L_PriviteLettterActivity;
import com.example.yangletang.fragment.aboutme.L_MessageCenter;
import com.example.yangletang.utils.WeChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Chatting with another user, and the message centre that lists the conversations. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends Ui {

    /** The chat screen with this peer, as GotoWechat opens it. */
    static L_PriviteLettterActivity openChat(String peer, String title) {
        // The peer is the other account's mobile, the id the chat uses. The extra keys must match,
        // spelling included, what the chat screen reads.
        Intent intent = new Intent().putExtra("TargetId", peer).putExtra("TagerTitle", title);
        return Robolectric.buildActivity(L_PriviteLettterActivity.class, intent).setup().get();
    }

    static ListView send(L_PriviteLettterActivity chat, String text) {
        // The message box is filled before send is clicked, so the message has its text when it is
        // sent.
        Ui.type(chat, R.id.et_sendmessage, text);
        chat.findViewById(R.id.btn_send).performClick();
        return (ListView) chat.findViewById(R.id.message_list);
    }

    /** The message centre's row for a conversation, bound as the list binds it. */
    private static View centreRow(ActivityController<L_MessageCenter> centre, int position) {
        RecyclerView list = (RecyclerView) centre.get().findViewById(R.id.recyview);
        // Creates and binds a fresh holder for the position instead of reading a laid-out child,
        // so a row is at hand whether or not the list has laid itself out; every row is assumed to
        // be view type 0.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMessageCentreListsAConversationAndRepliesToTheOtherSide() throws Exception {
        Accounts.Account a = Ui.signIn("13810000201", "聊天甲方");
        // The sent message is in the history right away: one row after one send.
        ListView history = send(openChat("13810000202", "乙"), "你好");
        assertEquals(1, history.getAdapter().getCount());

        // Signing in as the receiver switches the chat user, so the centre below shows the
        // receiver's conversations.
        Ui.signIn("13810000202", "聊天乙方");
        ActivityController<L_MessageCenter> centre = Robolectric.buildActivity(L_MessageCenter.class).setup();
        assertEquals(1, ((RecyclerView) centre.get().findViewById(R.id.recyview)).getAdapter().getItemCount());
        assertEquals("你好", text(centreRow(centre, 0), R.id.tv_message_info));
        // Clicking the row starts the chat screen with the sender's mobile as `TargetId`.
        centreRow(centre, 0).performClick();
        Intent opened = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(a.mobile, opened.getStringExtra("TargetId"));

        L_PriviteLettterActivity reply = Robolectric.buildActivity(L_PriviteLettterActivity.class, opened).setup().get();
        // The reply screen shows two rows, the first message and the reply.
        assertEquals(2, send(reply, "收到").getAdapter().getCount());
        // Pausing and resuming makes the centre reload, so the freshly bound row carries the
        // latest message.
        centre.pause().resume();
        View row = centreRow(centre, 0);
        assertEquals("收到", text(row, R.id.tv_message_info));
        row.performClick();
        assertEquals(a.mobile, shadowOf(centre.get()).getNextStartedActivity().getStringExtra("TargetId"));
    }

    @Test
    public void sendingFailsWithoutTheChatLogin() throws Exception {
        Ui.signIn("13810000211", "聊天丙方");
        // Only the chat session is logged out; the app login from `signIn` remains.
        WeChatUtils.LoginOut();
        // Without a chat login, the send adds no row and shows the failure toast instead.
        assertEquals(0, send(openChat("13810000212", "丁"), "在吗").getAdapter().getCount());
        assertEquals("发送失败，请重新登录后再试", ShadowToast.getTextOfLatestToast());
    }
}
