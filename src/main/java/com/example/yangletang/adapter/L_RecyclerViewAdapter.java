/*
 * Shows chat conversations in a message-centre RecyclerView, one row per conversation. Each row
 * takes its date and text from the conversation's last message. Its avatar, nickname and click
 * target come from string attributes of the latest message sent by the other side, falling back to
 * the last message. Tapping a row opens a private chat with that sender's id, name, nickname and
 * avatar path.
 */
package com.example.yangletang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.L_PriviteLettterActivity;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TimeUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 消息中心的
 * RecyclerView的Adapter
 */
public class L_RecyclerViewAdapter extends RecyclerView.Adapter<L_RecyclerViewAdapter.MyHolder> {

    private Context context;
    /**
     * Filled only by AddData, which appends and never clears, so passing the same conversations
     * again lists them twice.
     */
    private List<EMConversation> MessageList = new ArrayList<>();

    public L_RecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void AddData(List<EMConversation> MessageList) {
        this.MessageList.addAll(MessageList);
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.l_messagecenter_item, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        /**
         * 显示头像，昵称，消息内容，时间
         */

        final EMConversation conversation = MessageList.get(position);

        // The avatar, title and click target come from string attributes on the other side's last
        // message. getStringAttribute throws HyphenateException when an attribute is missing.
        final EMMessage message = conversation.getLastMessage();        //会话最后一条消息
        // 头像、昵称和回复对象取对方发来的最后一条消息：自己发的消息带的是自己的资料
        final EMMessage from = conversation.getLatestMessageFromOthers() != null ? conversation.getLatestMessageFromOthers() : message;

        LogUtil.e("message---------------" + message.toString());


        // Debug logging only. These reads use message, not from, and a missing attribute here just
        // prints the stack trace while binding goes on.
        try {
            LogUtil.e("message---------------" + message.getStringAttribute("head"));
            LogUtil.e("message---------------" + message.getStringAttribute("name"));
            LogUtil.e("message---------------" + message.getStringAttribute("nickname"));
            LogUtil.e("message---------------" + message.getStringAttribute("id"));


        } catch (HyphenateException e) {
            e.printStackTrace();
        }


        // If "head" is missing, only the avatar is cleared. The date, text and title are still
        // set.
        try {
            //设置头像
            ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(from.getStringAttribute("head")),
                    holder.civMessageHead);
        } catch (HyphenateException e) {
            // A null URI is handed to the loader as an empty request, so a recycled row does not
            // keep the previous avatar.
            ImageLoader.getInstance().displayImage(null, holder.civMessageHead);
            e.printStackTrace();
        }

        // Date only, as yyyy-MM-dd; the time of day is not shown.
        holder.tvMessageDate.setText(TimeUtils.getFormattedDateTime("yyyy-MM-dd", message.getMsgTime()));

        // Assumes a text body whose string form looks like txt:"hello". Example: deleting the last
        // char gives txt:"hello, then removing indexes 0 to 4 leaves hello.
        StringBuffer sb = new StringBuffer(message.getBody().toString().trim());
        sb.deleteCharAt(sb.length() - 1);                //去掉最后一个双引号
        sb.delete(0, 5);                                 //去掉前导字符txt:"

        holder.tvMessageInfo.setText(sb);

        try {
            holder.tvMessageTitle.setText(from.getStringAttribute("nickname"));
        } catch (HyphenateException e) {
            // A missing nickname leaves the title blank rather than showing the previous row's.
            holder.tvMessageTitle.setText("");
            e.printStackTrace();
        }

        LogUtil.e("-----------------------------------------" + MessageList.get(position).toString());

        // The target comes from from, so a conversation with no message from the other side uses
        // the last message's attributes. If any of the four attributes is missing, a toast is
        // shown and no chat opens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转接口
                try {

                    //用户id，用户名，昵称，头像

                    L_PriviteLettterActivity.GotoWechat(context,
                            from.getStringAttribute("id"),
                            from.getStringAttribute("name"),
                            from.getStringAttribute("nickname"),
                            StringUtil.getAbsolutePath(from.getStringAttribute("head")));
                } catch (HyphenateException e) {
                    TsUtils.TsShort("不能回复该用户");
                    e.printStackTrace();
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return MessageList.size();
    }

    //定义内部类
    public class MyHolder extends RecyclerView.ViewHolder {

        //定义控件


        private CircleImageView civMessageHead;
        private TextView tvMessageTitle;
        private TextView tvMessageDate;
        private TextView tvMessageInfo;


        /**
         * Looks up the four child views once per holder, so binding does no findViewById.
         */
        public MyHolder(View itemView) {
            super(itemView);
            //获取控件
            civMessageHead = (CircleImageView) itemView.findViewById(R.id.civ_message_heand);
            tvMessageTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvMessageDate = (TextView) itemView.findViewById(R.id.tv_message_date);
            tvMessageInfo = (TextView) itemView.findViewById(R.id.tv_message_info);
        }
    }
}
