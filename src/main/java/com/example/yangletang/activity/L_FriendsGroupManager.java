/*
 * Lets the user move one friend, whose id arrives in the "FriId" Intent extra, into one of their
 * friend groups. A pull-down refresh loads the logged-in user's groups with HttpUtils.get into
 * GroupManagerAdapter, and load-more is turned off. Tapping a row marks it as the single checked
 * group and opens a ChooseDialog. Confirming posts the friend id and group id with HttpUtils.post,
 * and the screen closes when the server answers "200". The title bar's second button opens
 * L_GroupDialog to create a group and reloads the list when that succeeds.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.dialog.L_GroupDialog;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_FriendsGroupBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class L_FriendsGroupManager extends BaseActivity implements View.OnClickListener {
    private ListView lvGroupManagerContent;
    private TextView tvGroupManagerSubmit;
    private AbPullToRefreshView abPullToRefreshView;
    private RelativeLayout rlBacktitlebarBack;
    private TextView tvBacktitlebarMessage;
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;
    private GroupManagerAdapter groupManagerAdapter;
    /**
     * Set in onDestroy and returned from each HTTP listener's isDestroyed, so the HTTP helper can
     * ask whether this screen is gone.
     */
    private boolean isDestroyed = false;
    /**
     * Read from the "FriId" extra in assignViews and sent as the "id" parameter of the move
     * request; stays null if the extra is absent.
     */
    private String FriendsId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InitView();

        InitListener();

        // Runs after InitView and InitListener, so the refresh view, its header listener and the
        // click handlers already exist.
        abPullToRefreshView.headerRefreshing();
    }

    /**
     * @param context
     * @param FriId   要移动的好友Id
     */
    public static void ToManagerFriendsGroup(Context context, String FriId) {
        // The "FriId" key must match the one assignViews reads back.
        Intent intent = new Intent(context, L_FriendsGroupManager.class);
        intent.putExtra("FriId", FriId);
        context.startActivity(intent);
    }

    // 通过GSON进行解析
    private void InitGroups(final boolean IsClean) {
        // The path ends with the logged-in user's id from MyApplication, so that session data must
        // already be loaded before this screen is opened.
        String url = "/users/getFocusTypeByAccouId/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
        HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {

                // Both refresh indicators are closed first, whatever the response turns out to be.
                abPullToRefreshView.onFooterLoadFinish();
                abPullToRefreshView.onHeaderRefreshFinish();

                if (json != null) {
                    L_FriendsGroupBean l_friendsGroupBean = new Gson().fromJson(json + "", L_FriendsGroupBean.class);
                    // An empty or missing result only shows the no-friends toast; the rows already
                    // in the adapter stay as they were.
                    if (l_friendsGroupBean.getResult() != null && l_friendsGroupBean.getResult().size() > 0) {

                        // true replaces the rows and false appends them; every call shown here
                        // passes true.
                        if (IsClean) {
                            groupManagerAdapter.ReSetData(l_friendsGroupBean.getResult());
                        } else {
                            groupManagerAdapter.AddData(l_friendsGroupBean.getResult());
                        }
                    } else {
                        TsUtils.TsShort("您没有好友列表，请点击添加吧");
                    }
                } else {
                    TsUtils.TsShort("您没有好友列表，请点击添加吧");
                }

                // The submit button, hidden in assignViews, appears after the first response of
                // any kind.
                tvGroupManagerSubmit.setVisibility(View.VISIBLE);

            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    // 移动分组
    private void MoveToTheGroup(String TypeId) {
        String url = "/users/updateFocusType";

        // The form sends the friend id as "id" and the chosen group's id as "typeId".
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", FriendsId);
        requestParams.put("typeId", TypeId);

        HttpUtils.post(url, requestParams, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {

                if (json != null) {
                    L_SignUpBean signUpBean = new Gson().fromJson(json + "", L_SignUpBean.class);

                    // Either way the server's message text is shown; only status "200" also closes
                    // the screen, so on any other status the user can pick again.
                    if (signUpBean.getStatus().equals("200")) {

                        TsUtils.TsShort(signUpBean.getMessage());

                        // 关闭当前Activity
                        finish();
                    } else {
                        TsUtils.TsShort(signUpBean.getMessage());
                    }
                } else {
                    // A null response shows the network error toast and leaves the screen open.
                    TsUtils.showNetworkErr();
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    private void InitListener() {
        rlBacktitlebarBack.setOnClickListener(this);
        rlBacktitlebarTwoMessage.setOnClickListener(this);
        // Each of these views is handled in onClick by its id.
        tvGroupManagerSubmit.setOnClickListener(this);
    }

    private void InitView() {
        setContentView(R.layout.l_aboutme_groupmanager);

        assignViews();
    }

    private void assignViews() {
        lvGroupManagerContent = (ListView) findViewById(R.id.lv_GroupManagerContent);
        tvGroupManagerSubmit = (TextView) findViewById(R.id.tv_GroupManagerSubmit);
        // Kept hidden until InitGroups gets its first response.
        tvGroupManagerSubmit.setVisibility(View.GONE);

        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);

        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("移动好友分组");

        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        // The second title-bar button is shown and labelled for adding a new group.
        rlBacktitlebarTwoMessage.setVisibility(View.VISIBLE);

        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage.setText("添加分组");

        groupManagerAdapter = new GroupManagerAdapter();
        lvGroupManagerContent.setAdapter(groupManagerAdapter);

        // 初始化AbPullToRefreshView组件
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        // 只启用下拉刷新，关闭上拉加载
        abPullToRefreshView.setLoadMoreEnable(false);
        abPullToRefreshView.setPullRefreshEnable(true);
        // 设置下拉刷新监听
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Each pull-down reloads the whole list and replaces the rows.
                InitGroups(true);
            }
        });

        // 获取当前用户要移动的好友Id
        FriendsId = getIntent().getStringExtra("FriId");

        // 选择移动到的好友分组
        lvGroupManagerContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check mark moves to the tapped row before the dialog opens, so it stays
                // there even if the user cancels.
                groupManagerAdapter.ResetCheckState(position);
                final String typeid = groupManagerAdapter.GetID(position);
                // An out-of-range position gives null, and no dialog is shown.
                if (typeid != null) {

                    new ChooseDialog(L_FriendsGroupManager.this, new ChooseDialog.OnCustomDialogListener() {

                        @Override
                        public void submit() {
                            // typeid is final so this callback can capture it; the move runs only
                            // on confirm, and cancel does nothing.
                            MoveToTheGroup(typeid);
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "是否移动分组？", false).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The submit button and the back button both just finish; the move itself is sent only
        // from the confirm dialog.
        switch (v.getId()) {
            case R.id.tv_GroupManagerSubmit:
                finish();
                break;
            case R.id.rl_backtitlebar_back:
                finish();
                break;
            case R.id.rl_backtitlebar_TwoMessage:

                new L_GroupDialog(this, null, null, null, null, false, new L_GroupDialog.OnChooseListener() {

                    @Override
                    public void Success(String Tips) {
                        // A new group was created, so the list is fetched again from scratch to
                        // include it.
                        InitGroups(true);
                    }

                    @Override
                    public void Cancel() {

                    }
                }).showDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    /**
     * Adapter over the user's groups; each entry carries its own check flag, which getView shows
     * as a checked or unchecked box image.
     */
    private class GroupManagerAdapter extends BaseAdapter {

        private ArrayList<L_FriendsGroupBean.ResultEntity> ResultList = new ArrayList<>();

        public GroupManagerAdapter() {

        }

        @Override
        public int getCount() {
            // Null-guarded, although the field is initialised at construction and never
            // reassigned.
            return ResultList == null ? 0 : ResultList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void ReSetData(ArrayList<L_FriendsGroupBean.ResultEntity> list) {
            this.ResultList.clear();
            this.ResultList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Keeps a single selection by clearing every flag and then setting the tapped one: with
         * row 1 checked, tapping row 3 unchecks 1 and checks 3. An out-of-range position changes
         * nothing.
         */
        public void ResetCheckState(int position) {
            if (position >= 0 && position < this.ResultList.size()) {
                for (int i = 0; i < ResultList.size(); i++) {
                    ResultList.get(i).setIsCheck(false);
                }
                notifyDataSetChanged();
                LogUtil.e("the position is" + position);
                ResultList.get(position).setIsCheck(true);
                notifyDataSetChanged();
            }
        }

        public String GetID(int position) {
            if (position >= 0 && position < this.ResultList.size()) {
                // The group id is returned as a String by concatenation; out-of-range positions
                // give null.
                return ResultList.get(position).getId() + "";
            } else {
                return null;
            }
        }

        public void AddData(ArrayList<L_FriendsGroupBean.ResultEntity> list) {
            this.ResultList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Removes one row; an out-of-range position is only logged and leaves the list unchanged.
         */
        public void CleanOne(int position) {
            if (position >= 0 && position < this.ResultList.size()) {
                ResultList.remove(position);
                notifyDataSetChanged();
            } else {
                LogUtil.e("the position must not bt zero or more than the size");
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView = convertView;
            GroupManagerHolder holder;

            // A holder is inflated and built only when no recycled view is offered; otherwise the
            // holder stored in the view's tag is reused.
            if (mView == null) {
                mView = View.inflate(L_FriendsGroupManager.this, R.layout.l_aboutme_groupmanager_items1, null);

                holder = new GroupManagerHolder();

                holder.tvGroupManagerName = (TextView) mView.findViewById(R.id.tv_GroupManagerName);
                holder.tvGroupManagerMore = (ImageView) mView.findViewById(R.id.tv_GroupManagerMore);

                holder.ll_GroupManagerModi = (LinearLayout) mView.findViewById(R.id.ll_GroupManagerModi);

                mView.setTag(holder);
            } else {
                holder = (GroupManagerHolder) mView.getTag();
            }

            // The image is set in both branches so a recycled row never keeps the previous row's
            // check state.
            if (ResultList.get(position).isCheck()) {
                holder.tvGroupManagerMore.setImageResource(R.drawable.l_checkbox_yes);
            } else {
                holder.tvGroupManagerMore.setImageResource(R.drawable.l_checkbox_no);
            }

            holder.tvGroupManagerName.setText(ResultList.get(position).getName());

            return mView;
        }

        private class GroupManagerHolder {
            private LinearLayout ll_GroupManagerModi;
            private TextView tvGroupManagerName;
            private ImageView tvGroupManagerMore;
        }
    }
}
