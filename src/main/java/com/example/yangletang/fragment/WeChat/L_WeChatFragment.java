/*
 * Shows one private chat and sends text into it. onViewCreated reads the target id and the title
 * from the arguments, builds a two-line adapter, starts fetching the user's own nickname and head,
 * and loads the conversation. Send attaches the sender fields to each message, and a successful
 * send clears the input and reloads the list. isDestroyed is shared with the user-info callback so
 * that it can tell when the fragment is gone.
 */
package com.example.yangletang.fragment.WeChat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.module.bean.LoginMessage;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.TimeUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

/**
 * 单聊界面：与 userId 的聊天记录和发送文字。
 * 每条发出的消息带上自己的头像(head)、环信名(name)、昵称(nickname)和平台id(id)，消息中心靠它们显示和回复
 */
public class L_WeChatFragment extends Fragment implements View.OnClickListener {
    private String TargetId;                       //对方的环信id
    private EditText etSendmessage;
    private ListView lvMessage;
    private ArrayAdapter<EMMessage> adapter;
    private String MyNickname, MyHead = "";
    private boolean isDestroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_privatewechat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry userId and TagerTitle; userId is the conversation key for both
        // loading and sending.
        TargetId = getArguments().getString("userId");
        ((TextView) view.findViewById(R.id.tv_backtitlebar_message)).setText(getArguments().getString("TagerTitle"));
        view.findViewById(R.id.rl_backtitlebar_back).setOnClickListener(this);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        etSendmessage = (EditText) view.findViewById(R.id.et_sendmessage);
        lvMessage = (ListView) view.findViewById(R.id.message_list);
        // text1 is passed as the text field so the base adapter can bind a row; getView then
        // overwrites the two lines with the sender and time, and with the message body.
        adapter = new ArrayAdapter<EMMessage>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(Sender(message) + "  "
                        + TimeUtils.getFormattedDateTime("yyyy-MM-dd HH:mm", message.getMsgTime()));
                ((TextView) row.findViewById(android.R.id.text2)).setText(message.getBody().getMessage());
                return row;
            }
        };
        lvMessage.setAdapter(adapter);

        LoginMessage.ResultEntity me = MyApplication.getInstance().getMessage().getResult();
        // The Hyphenate name stands in as the nickname, and the head stays empty, until the
        // user-info reply arrives; a message sent before then carries these values.
        MyNickname = me.getHxUser().getHxName();
        //自己的昵称和头像
        HttpUtils.GetUserInfo(me.getUser().getId(), new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                if (json != null && "200".equals(json.optString("status")) && json.optJSONObject("result") != null) {
                    // optString falls back to the current value, so a missing field keeps what was
                    // there; a non-200 or empty reply changes nothing.
                    MyNickname = json.optJSONObject("result").optString("nickname", MyNickname);
                    MyHead = json.optJSONObject("result").optString("userHead", MyHead);
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
        ShowMessages();
    }

    private String Sender(EMMessage message) {
        // Messages without a nickname attribute show the sender's Hyphenate id instead.
        try {
            return message.getStringAttribute("nickname");
        } catch (HyphenateException e) {
            return message.getFrom();
        }
    }

    private void ShowMessages() {
        adapter.clear();
        // The list is rebuilt from the whole stored conversation each time rather than appended
        // to.
        adapter.addAll(EMClient.getInstance().chatManager().getConversation(TargetId).getAllMessages());
        // Scrolls to the newest message.
        lvMessage.setSelection(adapter.getCount() - 1);
    }

    private void Send() {
        String text = etSendmessage.getText().toString().trim();
        // Blank or whitespace-only input sends nothing.
        if (text.isEmpty()) {
            return;
        }
        LoginMessage.ResultEntity me = MyApplication.getInstance().getMessage().getResult();
        EMMessage message = EMMessage.createTxtSendMessage(text, TargetId);
        // The attributes must be set before sendMessage; Sender reads nickname back when each row
        // is shown.
        message.setAttribute("head", MyHead);
        message.setAttribute("name", me.getHxUser().getHxName());
        message.setAttribute("nickname", MyNickname);
        message.setAttribute("id", me.getUser().getId());
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The input is cleared only on success, so a failed send keeps the text for
                // another try.
                etSendmessage.setText("");
                ShowMessages();
            }

            @Override
            public void onError(int code, String error) {
                TsUtils.TsShort("发送失败，请重新登录后再试");
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                getActivity().finish();
                break;
            case R.id.btn_send:
                Send();
                break;
        }
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }
}
