/*
 * Lists the contacts that can be picked for an activity sign-up, each row with a checkbox, an edit
 * action and a delete action. The adapter holds the contact list: ResetData replaces it, AddData
 * appends a page, and each row's checkbox is read from and written to the entry's selected flag.
 * GetSelectString gathers the selected ids. A delete goes through a confirm dialog and a server
 * call, and on success the adapter only posts a message to the caller's handler, leaving its own
 * list unchanged.
 */
package com.example.yangletang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.L_ParticipateAddActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.module.bean.L_JoinerListBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 参加类活动
 * 选择与会人员adapter
 */
public class L_ParticipateChooseAdapter extends BaseAdapter {

    private Context context;

    private List<L_JoinerListBean.ResultEntity.ResultListEntity> JoinerList = new ArrayList<>();


    private boolean isDestroyed = false;

    /**
     * Receives a Message after a successful server delete, and also decides what isDestroyed
     * reports to the HTTP callback.
     */
    private Handler handler;

    /**
     * When false, the checkbox container is hidden in every row, but selected flags still count in
     * GetSelectString.
     */
    private boolean CanChoose = true;//能否选取


    public L_ParticipateChooseAdapter(Context context, Handler handler, boolean CanChoose) {
        this.context = context;
        this.handler = handler;
        this.CanChoose = CanChoose;
    }

    //追加分页数据
    public void AddData(List<L_JoinerListBean.ResultEntity.ResultListEntity> JoinerList, int pagerSize) {

        LogUtil.e(JoinerList.toString());
        // Entries of a trailing partial page are dropped before the new ones are appended.
        // Example: 23 entries with pagerSize 10 removes 3. A pagerSize of 0 makes the modulo throw
        // ArithmeticException.
        int num = this.JoinerList.size() % pagerSize;
        //移除末尾不满一页的数据
        for (int i = 0; i < num; i++) {
            this.JoinerList.remove(this.JoinerList.size() - 1);
        }

        //添加数据
        for (int j = 0; j < JoinerList.size(); j++) {
            this.JoinerList.add(JoinerList.get(j));
        }
        
        // Logging only: shows which indexes are selected after the merge, since flags travel with
        // the entry objects.
        for (int i = 0; i < this.JoinerList.size(); ++i) {
            if (this.JoinerList.get(i).isSelected()) {
                LogUtil.e("已经选择" + i);
            }
        }

        notifyDataSetChanged();

    }

    //重置数据
    public void ResetData(List<L_JoinerListBean.ResultEntity.ResultListEntity> JoinerList) {

        this.JoinerList.clear();
        this.JoinerList.addAll(JoinerList);
        notifyDataSetChanged();

    }

    /**
     * 获得选择的联系人id字符串
     */

    public String GetSelectString() {
        // Builds a bracketed, comma-separated list of the selected entries' ids in list order.
        // Example: ids 4 and 9 selected give "[4,9," then "[4,9" then "[4,9]". With nothing
        // selected, deleteCharAt removes the "[" itself, so the result is "]".
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (int i = 0; i < JoinerList.size(); i++) {
            if (JoinerList.get(i).isSelected()) {
                sb.append(JoinerList.get(i).getAttId() + ",");

            }
        }
        sb.deleteCharAt(sb.length() - 1);       //去掉最后一个逗号
        sb.append("]");
        LogUtil.e("......." + sb);
        return sb + "";

    }

    /**
     * 删除一个联系人
     */

    public void DeleteOne(int position) {

        // Negative positions and positions above the size are logged and ignored instead of
        // throwing.
        if (position < 0) {
            LogUtil.e(this.context.getClass().getSimpleName() + "the position must more than 0");

        } else if (position > this.JoinerList.size()) {
            LogUtil.e(this.context.getClass().getSimpleName() + "the position must less than the size");

        } else {
            this.JoinerList.remove(position);
            this.notifyDataSetChanged();
        }


    }

    @Override
    public int getCount() {
        return JoinerList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        L_ParticipateChooseHolder L_holder;
        if (mView == null) {
            mView = View.inflate(context, R.layout.l_listview_participatechooseitem, null);

            L_holder = new L_ParticipateChooseHolder();

            L_holder.ll_ParticipateChooseCheckBox = (LinearLayout) mView.findViewById(R.id.ll_ParticipateChooseCheckBox);

            L_holder.cb_ParticipateChooseCheckBox = (CheckBox) mView.findViewById(R.id.cb_ParticipateChooseCheckBox);
            L_holder.tv_ParticipateChooseMessage = (TextView) mView.findViewById(R.id.tv_ParticipateChooseMessage);

            L_holder.tv_ParticipateChooseEdit = (TextView) mView.findViewById(R.id.tv_ParticipateChooseEdit);
            L_holder.tv_ParticipateChooseDelete = (TextView) mView.findViewById(R.id.tv_ParticipateChooseDelete);

            L_holder.tv_ParticipateChooseRemark = (TextView) mView.findViewById(R.id.tv_ParticipateChooseRemark);

            mView.setTag(L_holder);
        } else {
            L_holder = (L_ParticipateChooseHolder) mView.getTag();
        }

        // Set on every bind because the view may be recycled from a row bound before.
        if (CanChoose) {
            L_holder.ll_ParticipateChooseCheckBox.setVisibility(View.VISIBLE);
        } else {
            L_holder.ll_ParticipateChooseCheckBox.setVisibility(View.GONE);
        }

        // The checkbox follows the entry's flag, not its own state, so a recycled row shows the
        // right value.
        if (JoinerList.get(position).isSelected()) {

            L_holder.cb_ParticipateChooseCheckBox.setChecked(true);


        } else {
            L_holder.cb_ParticipateChooseCheckBox.setChecked(false);

        }

        L_holder.tv_ParticipateChooseMessage.setText(JoinerList.get(position).getAttName() + "  " + JoinerList.get(position).getAttPhone());

        L_holder.tv_ParticipateChooseRemark.setText("备注： " + JoinerList.get(position).getAttComment());


        //编辑联系人
        L_holder.tv_ParticipateChooseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time; the edit screen gets the entry's attId
                // as a string.
                if (position < 0 || position > JoinerList.size()) {
                    return;
                } else if (JoinerList.get(position) == null) {
                    return;
                } else {
                    L_ParticipateAddActivity.GoToAddOrUpdate(context, JoinerList.get(position).getAttId() + "");
                }
            }
        });

//删除联系人
        L_holder.tv_ParticipateChooseDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出对话框
                new ChooseDialog(context, new ChooseDialog.OnCustomDialogListener() {
                    @Override
                    public void submit() {
                        // Runs only after the user confirms; position is the one captured when the
                        // row was bound.
                        DeleteJoiner(JoinerList.get(position).getAttId(), position);

                    }

                    @Override
                    public void cancel() {
                    }
                }, "是否删除此联系人？", false).show();
            }
        });

        L_holder.ll_ParticipateChooseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The container and the checkbox toggle the same flag. notifyDataSetChanged reruns
                // getView, so the checkbox is redrawn from the flag, replacing the state the
                // CheckBox switched by itself on the click.
                if (JoinerList.get(position).isSelected()) {

                    JoinerList.get(position).setIsSelected(false);

                } else {
                    JoinerList.get(position).setIsSelected(true);

                }
                notifyDataSetChanged();

            }
        });

        L_holder.cb_ParticipateChooseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same toggle as the container, so a tap on the box and a tap on its surroundings
                // behave alike.
                if (JoinerList.get(position).isSelected()) {

                    JoinerList.get(position).setIsSelected(false);

                } else {
                    JoinerList.get(position).setIsSelected(true);

                }
                notifyDataSetChanged();

            }
        });

        return mView;

    }


    /**
     * Asks the server to delete the contact with attid; position is only carried through to the
     * handler message.
     */
    private void DeleteJoiner(int attid, final int position) {

        HttpUtils.DeleteJoiner(attid + "", new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // A null response is ignored, with no toast.
                if (json != null) {

                    L_SignUpBean l_signUpBean = new Gson().fromJson(json + "", L_SignUpBean.class);

                    // Status "200" counts as success; any other status shows the server's message
                    // instead.
                    if (l_signUpBean.getStatus().equals("200")) {
                        if (handler != null) {
                            TsUtils.TsShort("删除成功");

                            // arg1 = 1 marks the message and what carries the row position, so the
                            // handler can tell which row went. Without a handler the success toast
                            // is skipped too and only a log line is written.
                            Message message = Message.obtain();

                            message.arg1 = 1;

                            message.what = position;

                            handler.sendMessage(message);

                        } else {
                            LogUtil.e(context.getClass().getSimpleName() + "the handler is null");

                        }
                    } else {
                        TsUtils.TsShort(l_signUpBean.getMessage());
                    }
                }
            }

            @Override
            public boolean isDestroyed() {
                // Reports the callback's owner as gone exactly when no handler was given.
                if (handler == null) {
                    return true;
                } else {
                    return false;

                }
            }
        });


    }


    /**
     * Keeps the child views of one inflated row so they are looked up once per view.
     */
    private class L_ParticipateChooseHolder {
        private LinearLayout ll_ParticipateChooseCheckBox;

        private CheckBox cb_ParticipateChooseCheckBox;
        private TextView tv_ParticipateChooseMessage;

        private TextView tv_ParticipateChooseEdit;
        private TextView tv_ParticipateChooseDelete;
        private TextView tv_ParticipateChooseRemark;
    }


}
