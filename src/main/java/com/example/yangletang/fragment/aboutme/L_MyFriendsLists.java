/*
 * Shows the current user's contacts as an expandable list grouped by focus type, or fans when the
 * "state" argument is 2. It reloads from the server on each resume, on pull-down and on a tap of
 * the no-data view. initData fetches the list, rebuilds the shared parent and map fields and
 * installs a fresh MyAdapter, which reads those two fields directly for every group and child.
 * Tapping a contact opens CelebrityIntroductionActivity with its profile in a bundle. A long press
 * offers deletion unless type is 2, and a successful delete removes the contact from map and
 * redraws. Network callbacks consult isDestroyed, which onDestroy sets.
 */
package com.example.yangletang.fragment.aboutme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_FriendsListBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class L_MyFriendsLists extends Fragment {
    // 自定义ExpandableListView、AbPullToRefreshView、RelativeLayout
    private ExpandableListView lv_FriendsList;
    private AbPullToRefreshView av_refresh;
    private RelativeLayout RlNoData;// 无数据提示
    // 定义ExpandableListView适配器
    private MyAdapter myAdapter;
    // 定义两个容器分别存放一级列表组名和二级列表内容
    private List<String> parent = null;
    /**
     * Maps each group name in parent to its contacts; MyAdapter needs a list here for every name
     * in parent, and after a load it also holds a "未分组" key even when no such group is shown.
     */
    private Map<String, List<L_FriendsListBean.ResultEntity.TargetAccountEntity>> map = null;
    /**
     * Read from the "state" argument in initView and sent with both the list request and the
     * delete request.
     */
    private int type= 1;// 2:粉丝列表，不可删除
    // Fragment是否已销毁
    private boolean isDestroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_aboutme_friendexslist, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the listener is set, because it looks up av_refresh and reads type,
        // which initData needs.
        initView(view);
        av_refresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down, the onResume refresh and the no-data tap all reload through initData.
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so the header listener is already in place and every return to
        // this screen reloads the list.
        av_refresh.headerRefreshing();// 刷新数据
    }

    private void initView(View view) {
        lv_FriendsList = (ExpandableListView) view.findViewById(R.id.lv_FriendsList);
        RlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        av_refresh = (AbPullToRefreshView) view.findViewById(R.id.av_refresh);
        av_refresh.setPullRefreshEnable(true);// 允许下拉刷新
        av_refresh.setLoadMoreEnable(false);// 不允许上拉加载
        RlNoData.setVisibility(View.GONE);
        RlNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        Bundle arguments = getArguments();
        // The fragment must be created with arguments carrying an int "state"; Bundle.getInt gives
        // 0 if the key is absent.
        type = arguments.getInt("state");
    }

    /**
     *联系人数据
     */
    public void initData(){
        // Hidden while loading; the callback shows it again and only a successful, non-empty
        // result hides it.
        RlNoData.setVisibility(View.GONE);
        HttpUtils.FriendsList(MyApplication.getInstance().getMessage().getResult().getUser().getId(), type, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                LogUtil.e(json + "");
                // Both indicators are stopped first, whatever the response, so a failed or empty
                // request never leaves the header spinning.
                av_refresh.onHeaderRefreshFinish();
                av_refresh.onFooterLoadFinish();
                RlNoData.setVisibility(View.VISIBLE);
                if (json != null){
                    L_FriendsListBean friendsListBean = new Gson().fromJson(json + "", L_FriendsListBean.class);
                    // On a null response or a non-200 status the previous adapter stays and the
                    // no-data view is shown.
                    if (friendsListBean.getStatus().equals("200")){
                        // 遍历后台获取的对象
                        //设置一级
                        parent = new ArrayList<>();
                        // Collects distinct group names in first-seen order; entries without a
                        // focus type share the "未分组" group. Example: results A(Family), B(none),
                        // C(Work), D(Family) give parent [Family, 未分组, Work].
                        for (int i = 0; i < friendsListBean.getResult().size(); i++) {
                            if (friendsListBean.getResult().get(i).getFocusType() != null){
                                if (!parent.contains(friendsListBean.getResult().get(i).getFocusType().getName())) {
                                    parent.add(friendsListBean.getResult().get(i).getFocusType().getName());// 一级列表存入组名
                                }
                            }else {
                                if (!parent.contains("未分组")) {
                                    parent.add("未分组");// 一级列表存入组名
                                }
                            }
                        }
                        //设置二级条目
                        map = new HashMap<>();// 一级列表项内容

                        List<L_FriendsListBean.ResultEntity.TargetAccountEntity> UnGroup = new ArrayList<>();//未分组条目
                        // Index-aligned with parent: one list per group name, created before any
                        // contact is placed.
                        List<List<L_FriendsListBean.ResultEntity.TargetAccountEntity>> GroupList = new ArrayList<>();//分组
                        for(int i=0;i<parent.size();i++){
                            GroupList.add(new ArrayList<L_FriendsListBean.ResultEntity.TargetAccountEntity>());
                        }

                        // Puts each target account into the list whose index matches its group
                        // name; entries with a null target account are skipped, so their group can
                        // show with no children. Continuing the example: GroupList [[A,D],[],[C]]
                        // and UnGroup [B].
                        for (int i=0;i<friendsListBean.getResult().size();i++){
                            if (friendsListBean.getResult().get(i).getFocusType() != null){
                                for (int j=0;j<parent.size();j++){
                                    if (parent.get(j).equals(friendsListBean.getResult().get(i).getFocusType().getName())){
                                        if (friendsListBean.getResult().get(i).getTargetAccount() != null){
                                            GroupList.get(j).add(friendsListBean.getResult().get(i).getTargetAccount());
                                        }
                                    }
                                }
                            }else {
                                if (friendsListBean.getResult().get(i).getTargetAccount() != null){
                                    UnGroup.add(friendsListBean.getResult().get(i).getTargetAccount());
                                }
                            }
                        }

                        for (int i=0;i<parent.size();i++){
                            // Name and list are paired by index; the "未分组" put below then replaces
                            // the empty list stored here, giving Family→[A,D], 未分组→[B], Work→[C].
                            map.put(parent.get(i),GroupList.get(i));
                        }
                        if (UnGroup!=null){
                            map.put("未分组",UnGroup);
                        }
                        // The adapter holds no data of its own; it reads the parent and map just
                        // rebuilt above.
                        myAdapter = new MyAdapter(); // 实例化自定义适配器
                        lv_FriendsList.setAdapter(myAdapter); // 为ExpandableListView适配数据
                        // Shows the no-data view only when no group names were found, i.e. the
                        // result list was empty.
                        RlNoData.setVisibility(parent.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public boolean isDestroyed() {
                // Exposes the flag that onDestroy sets so HttpUtils can check it.
                return isDestroyed;
            }
        });

    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so every later check by a pending callback sees it.
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * Reads the enclosing fragment's parent and map on every call, so the two must stay consistent
     * while attached: each name in parent needs a list in map.
     */
    private class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public boolean hasStableIds() {
            // Group and child ids are simply their positions, see getGroupId and getChildId.
            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String key = parent.get(groupPosition);
            return map.get(key).get(childPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String key = parent.get(groupPosition);
            // Would throw if map lacked the group name, which is why initData stores a list for
            // every name in parent.
            int size = map.get(key).size();
            return size;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parent.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return parent.size();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.l_aboutme_friendsparent_items, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.parent_textview);
            // The method parameter named parent hides the field, hence the qualified
            // L_MyFriendsLists.this.parent.
            tv.setText(L_MyFriendsLists.this.parent.get(groupPosition));
            ImageView iv = (ImageView) convertView.findViewById(R.id.parent_imageview);
            if(isExpanded){//展开
                iv.setImageResource(R.drawable.l_friends_bottom);
            }else{
                iv.setImageResource(R.drawable.l_friends_right);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final String key = L_MyFriendsLists.this.parent.get(groupPosition);
            View view = null;
            // The row is bound only when the group's list is non-empty.
            if (map.get(key) != null && map.get(key).size() > 0) {
                final String info = map.get(key).get(childPosition).getNickname();
                // Kept as text and parsed back with Integer.valueOf on click, which throws
                // NumberFormatException if it is not numeric.
                final String id = ""+map.get(key).get(childPosition).getId();
                final String Intro = ""+map.get(key).get(childPosition).getView1();
                final String mobile = map.get(key).get(childPosition).getMobile();
                final String userHead = map.get(key).get(childPosition).getuserHead();

                // A recycled row is reused; listeners are replaced on every bind so they capture
                // this row's key and childPosition.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.l_aboutme_friendslist_item, null);
                }
                view = convertView;
                ImageView iv_AboutMeFriendsListIcon = (ImageView) convertView.findViewById(R.id.iv_AboutMeFriendsListIcon);
                TextView tv_AboutMeFriendsListName = (TextView) convertView.findViewById(R.id.tv_AboutMeFriendsListName);
                RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_AboutMeFriendsList);
                ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(map.get(key).get(childPosition).getuserHead()), iv_AboutMeFriendsListIcon);
                tv_AboutMeFriendsListName.setText(info);

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id",Integer.valueOf(id));
                        bundle.putString("name",info);
                        // Designation is added only when the account has a non-null first
                        // identity; any exception while reading it is printed and the activity
                        // still opens without it.
                        try {
                            if (map.get(key).get(childPosition).getIdentity() != null && map.get(key).get(childPosition).getIdentity().size() > 0) {
                                if (map.get(key).get(childPosition).getIdentity().get(0) != null) {
                                    bundle.putString("designation", map.get(key).get(childPosition).getIdentity().get(0).getName());
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        bundle.putString("mobile",mobile);
                        bundle.putString("view1",Intro);
                        bundle.putString("userHead",userHead);
                        Intent intent = new Intent(getActivity(), CelebrityIntroductionActivity.class);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }
                });
                relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Deletion needs confirmation in a dialog and is refused with a toast when
                        // type is 2.
                        if(type!=2) {
                            new ChooseDialog(getActivity(), new ChooseDialog.OnCustomDialogListener() {
                                @Override
                                public void submit() {
                                    // Sends the same type used for loading, along with the
                                    // contact's id.
                                    HttpUtils.DeleteSomeOne(type, id, new HttpUtils.OnJsonGetListener() {
                                        @Override
                                        public void onJsonGet(JSONObject json) {
                                            LogUtil.e("删除联系人。。。" + json);
                                            if (json != null) {
                                                L_SignUpBean signUpBean = new Gson().fromJson(json + "", L_SignUpBean.class);
                                                if (signUpBean.getStatus().equals("200")) {
                                                    TsUtils.TsShort("删除成功");
                                                    // Removes by the childPosition captured at bind time
                                                    // from that group's list, then redraws; the list is
                                                    // not fetched again.
                                                    map.get(key).remove(childPosition);
                                                    MyAdapter.this.notifyDataSetChanged();
                                                } else {
                                                    // A non-200 status shows the network-error toast; a
                                                    // null response shows the delete-failed message
                                                    // below.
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
                        }else{
                            TsUtils.TsShort("您不能删除粉丝~");
                        }
                        // Returning true consumes the long press so the tap listener does not fire
                        // as well.
                        return true;
                    }
                });
            }
            return view;
        }
    }
}
