/*
 * Shows either the user's fans (type 2) or blocked accounts (type 3) in a pull-to-refresh list,
 * chosen by the "state" argument. Pulling down, or tapping the empty-state view, calls initData.
 * initData copies the response into FansList or BlackList and hands that to the inner adapter,
 * which keeps its own copies and chooses which list to show from the same type field. Tapping a
 * row opens CelebrityIntroductionActivity with that account's details. Long-pressing in any type
 * except 2 offers to delete the entry through DeleteSomeOne and removes it from the blocked list
 * on success.
 */
package com.example.yangletang.fragment.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_FansListBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class L_MyFriendsListNew extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    private ListView lv_FriendsList;
    private AbPullToRefreshView av_refresh;
    private RelativeLayout RlNoData;
    /**
     * Scratch list rebuilt from each type-2 response and then copied into the adapter.
     */
    private ArrayList<L_FansListBean.ResultEntity.AccountEntity> FansList = new ArrayList<>();
    /**
     * Scratch list for type 3, holding only non-null target accounts.
     */
    private ArrayList<L_FansListBean.ResultEntity.TargetAccountEntity> BlackList = new ArrayList<>();
    private FriendsAdapter friendsAdapter = new FriendsAdapter();
    /**
     * List mode: 2 for fans, 3 for blocked accounts. Any other value makes getCount return 0, so
     * the list stays empty. It holds 1 until initView reads the "state" argument.
     */
    private int type = 1;
    /**
     * Set in onDestroy and returned by every HttpUtils listener's isDestroyed in this class.
     */
    private boolean isDestroyed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_aboutme_friendslistview, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here rather than in initView, so the listener is assigned again each time the
        // fragment starts.
        av_refresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                initData();
            }
        });

    }

    /**
     * 刷新界面数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen shows the refreshing state
        // again.
        av_refresh.headerRefreshing();
    }

    private void initView(View view) {
        lv_FriendsList = (ListView) view.findViewById(R.id.lv_FriendsList);
        lv_FriendsList.setAdapter(friendsAdapter);
        lv_FriendsList.setOnItemClickListener(this);
        lv_FriendsList.setOnItemLongClickListener(this);
        RlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        av_refresh = (AbPullToRefreshView) view.findViewById(R.id.av_refresh);
        // Only pull-down is enabled, because the whole list arrives in one response with no
        // paging.
        av_refresh.setPullRefreshEnable(true);
        av_refresh.setLoadMoreEnable(false);
        RlNoData.setVisibility(View.GONE);
        RlNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Read after the adapter is attached. getCount reads type on every call, so the adapter
        // follows it without being recreated.
        type = getArguments().getInt("state");
    }

    private void initData() {
        RlNoData.setVisibility(View.GONE);
        HttpUtils.FriendsList(MyApplication.getInstance().getMessage().getResult().getUser().getId(), type, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // The refresh indicators are finished before parsing, so they stop even when the
                // body is null.
                av_refresh.onHeaderRefreshFinish();
                av_refresh.onFooterLoadFinish();
                // A null body leaves both lists and the adapter unchanged.
                if (json != null) {
                    L_FansListBean l_friendsListBean = new Gson().fromJson("" + json, L_FansListBean.class);

                    // Type 2 keeps every account, including null ones; type 3 skips results with
                    // no target account. For example, three results where one lacks a target
                    // account give two blocked rows.
                    if (type == 2) {
                        FansList.clear();
                        for (int i = 0; i < l_friendsListBean.getResult().size(); i++) {
                            FansList.add(l_friendsListBean.getResult().get(i).getAccount());

                        }


                        // The adapter clears its own list and copies into it, so clearing FansList
                        // on the next response does not touch the rows shown.
                        friendsAdapter.AddFansData(FansList);
                    } else if (type == 3) {
                        BlackList.clear();
                        for (int i = 0; i < l_friendsListBean.getResult().size(); i++) {
                            if (l_friendsListBean.getResult().get(i).getTargetAccount() != null) {
                                BlackList.add(l_friendsListBean.getResult().get(i).getTargetAccount());

                            }

                        }
                        friendsAdapter.AddBlackData(BlackList);
                    }

                }


            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //点击后跳转到明星介绍
        Bundle bundle = new Bundle();

        // A missing fan entry ends the click without opening the detail screen.
        if (type == 2) {
            L_FansListBean.ResultEntity.AccountEntity AccountEntity = friendsAdapter.GetAccountEntity(position);
            if (AccountEntity == null) {
                return;
            }
            bundle.putInt("id", AccountEntity.getId());
            bundle.putString("name", AccountEntity.getNickname());
            try {
                // Only the first identity's name is sent as "designation"; with no identities the
                // key is left out of the Bundle.
                if (AccountEntity.getIdentity() != null && AccountEntity.getIdentity().size() > 0 && AccountEntity.getIdentity().get(0) != null) {
                    bundle.putString("designation", AccountEntity.getIdentity().get(0).getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            bundle.putString("mobile", AccountEntity.getMobile());
            bundle.putString("view1", AccountEntity.getView1());
            bundle.putString("userHead", AccountEntity.getUserHead());
        } else if (type == 3) {
            L_FansListBean.ResultEntity.TargetAccountEntity targetAccountEntity = friendsAdapter.GetTargetAccountEntity(position);
            bundle.putInt("id", targetAccountEntity.getId());

            try {
                if (targetAccountEntity.getIdentity() != null && targetAccountEntity.getIdentity().size() > 0 && targetAccountEntity.getIdentity().get(0) != null) {
                    bundle.putString("designation", targetAccountEntity.getIdentity().get(0).getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("mobile", targetAccountEntity.getMobile());
            bundle.putString("view1", targetAccountEntity.getView1());
            bundle.putString("userHead", targetAccountEntity.getUserHead());
            bundle.putString("name", targetAccountEntity.getNickname());
        }
        // Both types fill the same keys of one Bundle, which travels under the "bundle" extra. For
        // any other type the Bundle is empty.
        Intent intent = new Intent(getActivity(), CelebrityIntroductionActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Fans get no delete option. Every other type shows a confirmation dialog, and deletion
        // runs only from its submit callback.
        if (type != 2) {
            new ChooseDialog(getActivity(), new ChooseDialog.OnCustomDialogListener() {
                @Override
                public void submit() {
                    // The id and the entity are read when the user confirms, before the request.
                    // The row is then located again with indexOf when the response arrives, rather
                    // than by the original position.
                    String userid = friendsAdapter.GetListId(position);
                    final L_FansListBean.ResultEntity.TargetAccountEntity target = friendsAdapter.GetTargetAccountEntity(position);

                    // Sends the current type with the id, but on success only the adapter's
                    // blocked list is updated.
                    HttpUtils.DeleteSomeOne(type, userid, new HttpUtils.OnJsonGetListener() {
                        @Override
                        public void onJsonGet(JSONObject json) {
                            if (json != null) {
                                L_SignUpBean l_signUpBean = new Gson().fromJson("" + json, L_SignUpBean.class);
                                // A 200 status removes the row; any other status shows the network
                                // error toast, and a null body shows a delete-failed toast.
                                if (l_signUpBean.getStatus().equals("200")) {
                                    TsUtils.TsShort("删除成功");
                                    friendsAdapter.RemoveOne(friendsAdapter.mBlackList.indexOf(target));
                                } else {
                                    TsUtils.showNetworkErr();
                                }
                            } else {

                                TsUtils.TsShort("删除失败");
                            }

                        }

                        @Override
                        public boolean isDestroyed() {
                            return isDestroyed;
                        }
                    });

                }

                @Override
                public void cancel() {

                }
            }, "是否删除？", false).show();
        }
        // Returning true consumes the long press for every type, so the item click is not
        // delivered as well.
        return true;

    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    private class FriendsAdapter extends BaseAdapter {
        /**
         * Adapter-owned copies that AddFansData and AddBlackData replace as a whole.
         */
        private   ArrayList<L_FansListBean.ResultEntity.AccountEntity> mFriendsList = new ArrayList<>();
        private   ArrayList<L_FansListBean.ResultEntity.TargetAccountEntity> mBlackList = new ArrayList<>();


        @Override
        public int getCount() {
            // For example, type 3 with 4 blocked rows gives 4, and type 1 gives 0.
            return type == 2 ? mFriendsList.size() : type == 3 ? mBlackList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null, and getItemId returns 0; the fragment reads rows through the typed
            // getters below instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The parameter shadows the field, so this. refers to the adapter's copy; clear then
         * addAll keeps it separate from the fragment's scratch list.
         */
        public void AddFansData(ArrayList<L_FansListBean.ResultEntity.AccountEntity> mFriendsList) {
            this.mFriendsList.clear();
            this.mFriendsList.addAll(mFriendsList);
            notifyDataSetChanged();
        }
        public void AddBlackData(ArrayList<L_FansListBean.ResultEntity.TargetAccountEntity> mBlackList) {
            this.mBlackList.clear();
            this.mBlackList.addAll(mBlackList);
            notifyDataSetChanged();
        }
        public L_FansListBean.ResultEntity.AccountEntity GetAccountEntity(int position) {
            return position >= 0 && position <= mFriendsList.size() ? mFriendsList.get(position) : null;
        }

        /**
         * Returns the row id as a string from the list that matches type, or null for a negative
         * position or another type. For example, type 3, position 0, id 57 gives "57".
         */
        public String GetListId(int position) {
            String id = null;
            if (position >= 0) {
                if (type == 2) {
                    id = position <= mFriendsList.size() ? mFriendsList.get(position).getId() + "":null;
                } else if (type == 3) {
                    id = position <= mBlackList.size() ? mBlackList.get(position).getId() + "" : null;
                }
            }



            return id;
        }

        /**
         * Bounds-checked, so an indexOf result of -1 for an entry no longer present removes
         * nothing.
         */
        public void RemoveOne(int position) {
            if (position >= 0 && position < mBlackList.size()) {
                mBlackList.remove(position);
                notifyDataSetChanged();
            }
        }

        public L_FansListBean.ResultEntity.TargetAccountEntity GetTargetAccountEntity(int position) {
            return position >= 0 && position <= mBlackList.size() ? mBlackList.get(position) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when convertView is null; otherwise the FriendsHolder stored
            // in its tag supplies the child views.
            View mView = convertView;
            FriendsHolder friendsHolder;
            if (mView == null) {
                mView = View.inflate(getActivity(), R.layout.l_aboutme_friendslist_item, null);
                friendsHolder = new FriendsHolder();
                friendsHolder.rlAboutMeFriendsList = (RelativeLayout) mView.findViewById(R.id.rl_AboutMeFriendsList);
                friendsHolder.ivAboutMeFriendsListIcon = (CircleImageView) mView.findViewById(R.id.iv_AboutMeFriendsListIcon);
                friendsHolder.tvAboutMeFriendsListName = (TextView) mView.findViewById(R.id.tv_AboutMeFriendsListName);
                friendsHolder.rlAboutMeFriendsList = (RelativeLayout) mView.findViewById(R.id.rl_AboutMeFriendsList);
                mView.setTag(friendsHolder);
            } else {
                friendsHolder = (FriendsHolder) mView.getTag();
            }

            // Reads the same list that getCount sized for this type, so position falls inside it.
            if (type == 2) { //粉丝
                L_FansListBean.ResultEntity.AccountEntity accountEntity = mFriendsList.get(position);
                // Null entries, such as a null getAccount() added in initData, show an empty row.
                if (accountEntity != null) {
                    friendsHolder.tvAboutMeFriendsListName.setText(accountEntity.getNickname());
                    ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(accountEntity.getUserHead()), friendsHolder.ivAboutMeFriendsListIcon);

                } else {
                    friendsHolder.tvAboutMeFriendsListName.setText("");
                    ImageLoader.getInstance().displayImage(null, friendsHolder.ivAboutMeFriendsListIcon);
                }

            } else if (type == 3) {
                L_FansListBean.ResultEntity.TargetAccountEntity accountEntity = mBlackList.get(position);
                if (accountEntity != null) {
                    friendsHolder.tvAboutMeFriendsListName.setText(accountEntity.getNickname());
                    ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(accountEntity.getUserHead()), friendsHolder.ivAboutMeFriendsListIcon);
                } else {
                    friendsHolder.tvAboutMeFriendsListName.setText("");
                    ImageLoader.getInstance().displayImage(null, friendsHolder.ivAboutMeFriendsListIcon);
                }
            }

            return mView;

        }

        /**
         * Caches one row's child views so getView looks them up only once per inflated row.
         */
        private class FriendsHolder {

            private CircleImageView ivAboutMeFriendsListIcon;
            private TextView tvAboutMeFriendsListName;
            private RelativeLayout rlAboutMeFriendsList;


        }

    }
}
