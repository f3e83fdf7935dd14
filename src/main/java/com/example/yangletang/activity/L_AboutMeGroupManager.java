/*
 * Lets the user manage their friend groups: it loads the groups from the server into a
 * RecyclerView, supports renaming, deleting and adding groups through dialogs, and records
 * drag-and-drop reordering. The static SortList is the shared state. RecyAdapter.onItemMove
 * rewrites it with the full new order after every move, onCreate and InitGroups(true) clear it,
 * and the submit and back handlers send it through SaveTheSort only when it is non-empty. Every
 * server reply arrives through an HttpUtils listener whose isDestroyed reports the flag set in
 * onDestroy. After a rename or an add, the list is reloaded with InitGroups(true); a deletion
 * removes only the single row.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.dialog.L_GroupDialog;
import com.example.yangletang.library.DropHelper.ItemTouchHelperAdapter;
import com.example.yangletang.library.DropHelper.ItemTouchHelperViewHolder;
import com.example.yangletang.library.DropHelper.OnStartDragListener;
import com.example.yangletang.library.DropHelper.SimpleItemTouchHelperCallback;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_FriendsGroupBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.module.bean.L_Sort;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class L_AboutMeGroupManager extends BaseActivity implements View.OnClickListener,
        OnStartDragListener {

    //返回那个点击了就finish()掉自己
    private RelativeLayout rlBacktitlebarBack;
    //中间的
    private TextView tvBacktitlebarMessage;
    //右边的view
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;

    //上拉下拉刷新控件
    private AbPullToRefreshView abPullToRefreshView;
    //rcv控件
    private RecyclerView rcvlist;
    //rcv控件对应的adapter
    private RecyAdapter recyAdapter;

    //排过序的变成这个  并且会吧全局的给改变
    private static ArrayList<L_Sort> SortList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SortList is static, so an order recorded by an earlier instance of this screen would
        // still be there. Clearing it means a new screen starts with nothing to save.
        SortList.clear();
        InitView();
        InitListener();
        // Must run after InitView and InitListener. The header refresh listener that calls
        // InitGroups(true) is registered in assignViews, and the submit button that InitGroups
        // later shows must already be wired.
        abPullToRefreshView.headerRefreshing();
    }

    //初始化分组管理recyclev的数据  是第一次还是再一次请求网络
    private void InitGroups(final boolean IsClean) {
        // The URL ends with the logged-in user's id, read from the login result stored on the
        // application, so that result must be present before this screen opens.
        String url = "/users/getFocusTypeByAccouId/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
        HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {

                // Both pull-to-refresh states are ended before the reply is checked, so the
                // spinner stops on success, on an empty reply and on a failed reply alike.
                abPullToRefreshView.onFooterLoadFinish();
                abPullToRefreshView.onHeaderRefreshFinish();

                if (json != null) {
                    // The JSONObject is turned back into a string so that Gson can map it onto
                    // L_FriendsGroupBean.
                    L_FriendsGroupBean l_friendsGroupBean = new Gson().fromJson("" + json, L_FriendsGroupBean.class);
                    if (l_friendsGroupBean.getResult() != null &&
                            l_friendsGroupBean.getResult().size() > 0) {
                        // A full reload (IsClean true) also drops any recorded but unsaved drag
                        // order, because the rows it referred to are replaced. IsClean false
                        // appends to the rows already shown.
                        if (IsClean) {
                            SortList.clear();
                            recyAdapter.ResetData(l_friendsGroupBean.getResult());
                        } else {
                            recyAdapter.AddData(l_friendsGroupBean.getResult());
                        }
                    } else {
                        // An empty or missing result only shows a toast; rows already in the
                        // adapter stay.
                        TsUtils.TsShort("您没有好友列表，请点击添加吧");
                    }
                } else {
                    TsUtils.TsShort("您没有好友列表，请点击添加吧");
                }
                // The save button appears after any reply, including empty or null ones.
                tvGroupManagerSubmit.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isDestroyed() {
                // Reports the flag that onDestroy sets.
                return isDestroyed;
            }
        });
    }

    //点击了删除分组后删除此分组
    private void DeleteGroups(final int position, final int id, final OnSuccessDeleThis onSuccessDeleThis) {
        // id is the server-side group id; position is the adapter row to drop once the server
        // answers with status 200.
        String url = "/users/deleteFocusType/" + id;
        HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {

                if (json != null) {
                    L_SignUpBean l_signUpBean = new Gson().fromJson("" + json, L_SignUpBean.class);
                    // Only status "200" removes the row. "500" shows the network error, and any
                    // other status shows the unknown error. A null reply does nothing, so the row
                    // stays.
                    if (l_signUpBean.getStatus().equals("200")) {
                        // The row leaves ResultList first, through RemoveOne, so the item count
                        // already matches when notifyItemRemoved runs.
                        onSuccessDeleThis.ShouldDelete();
                        recyAdapter.notifyItemRemoved(position);
                    } else if (l_signUpBean.getStatus().equals("500")) {
                        TsUtils.showNetworkErr();
                    } else {
                        TsUtils.showUnknownErr();
                    }
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }


    private void InitListener() {
        // Needs assignViews to have run first, because tvGroupManagerSubmit and the title views
        // are looked up there.
        rlBacktitlebarBack.setOnClickListener(this);
        rlBacktitlebarTwoMessage.setOnClickListener(this);
        tvGroupManagerSubmit.setOnClickListener(this);
    }

    private void InitView() {
        setContentView(R.layout.activity_recycle);
        assignViews();
    }

    //保存按钮
    private TextView tvGroupManagerSubmit;

    private void assignViews() {


        tvGroupManagerSubmit = (TextView) findViewById(R.id.tv_GroupManagerSubmit);
        //初始化的时候让他隐藏 拿到数据才显示
        tvGroupManagerSubmit.setVisibility(View.GONE);
        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("分组管理");
        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        rlBacktitlebarTwoMessage.setVisibility(View.VISIBLE);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage.setText("添加分组");

        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        // Only pull-down refresh is enabled. Every InitGroups call in this class passes true, so
        // the AddData path is not reached from here.
        abPullToRefreshView.setLoadMoreEnable(false);
        abPullToRefreshView.setPullRefreshEnable(true);
        rcvlist = (RecyclerView) findViewById(R.id.rcvlist);
        rcvlist.setLayoutManager(new LinearLayoutManager(this));
        rcvlist.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed as both the drag listener and the Context; the constructor takes
        // them in that order.
        recyAdapter = new RecyAdapter(this, this);
        // The callback is given the adapter, which implements ItemTouchHelperAdapter through
        // onItemMove and onItemDismiss.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(recyAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcvlist);
        rcvlist.setAdapter(recyAdapter);

        recyAdapter.setOnitemClickListener(new RecyAdapter.OnitemClickListener() {
            @Override
            public void ItemClickListener(View view, final int position, final String name, final int id) {
                // The adapter passes the tapped view, and its id picks the action. The delete area
                // asks for confirmation and then deletes; any other view (the name) opens the
                // rename dialog with the current name and id.
                if (view.getId() == R.id.ll_GroupManagerDelete) {
                    new ChooseDialog(L_AboutMeGroupManager.this,
                            new ChooseDialog.OnCustomDialogListener() {
                                @Override
                                public void submit() {
                                    // position and id are the values captured when the row was
                                    // tapped, before the confirmation dialog appeared.
                                    DeleteGroups(position, id, new OnSuccessDeleThis() {
                                        @Override
                                        public void ShouldDelete() {
                                            // position was taken when the delete area was tapped;
                                            // RemoveOne ignores it if it is out of range by the time
                                            // the reply arrives.
                                            recyAdapter.RemoveOne(position);
                                        }
                                    });
                                }

                                @Override
                                public void cancel() {

                                }
                            }, "是否删除此分组？", false).show();
                } else {
                    new L_GroupDialog(L_AboutMeGroupManager.this,
                            "请修改分组名",
                            "" + name,
                            "" + id,
                            null,
                            false,
                            new L_GroupDialog.OnChooseListener() {
                                @Override
                                public void Success(String Tips) {
                                    // A successful rename reloads the whole list, which also
                                    // clears SortList.
                                    InitGroups(true);
                                }

                                @Override
                                public void Cancel() {
                                }
                            }).showDialog();
                }
            }
        });

        // Pulling down reloads everything with IsClean true.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                //请求网络刷新数据
                InitGroups(true);
            }
        });
    }


    /**
     * Attached to rcvlist in assignViews before the adapter is set.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends SortList when a drag recorded one, then closes.
            case R.id.tv_GroupManagerSubmit:
                if (SortList.size() > 0) {
                    SaveTheSort();
                }
                finish();
                break;
            case R.id.rl_backtitlebar_back:
                // A recorded drag makes back ask first. Confirming saves and closes the screen;
                // declining closes without saving.
                if (SortList.size() > 0) {
                    //改变了 弹出选择
                    new ChooseDialog(this,
                            new ChooseDialog.OnCustomDialogListener() {
                                @Override
                                public void submit() {
                                    SaveTheSort();
                                    finish();
                                }

                                @Override
                                public void cancel() {
                                    finish();
                                }
                            }, "是否保存当前分组排序", false).show();
                } else {
                    finish();
                }
                break;
            // Add-group opens L_GroupDialog with no title, name or id; a success reloads the list.
            case R.id.rl_backtitlebar_TwoMessage:
                //右上角  弹出添加分组菜单
                new L_GroupDialog(this, null, null, null, null, false, new L_GroupDialog.OnChooseListener() {
                    @Override
                    public void Success(String Tips) {
                        //添加成功则刷新
                        InitGroups(true);
                    }

                    @Override
                    public void Cancel() {
                    }
                }).showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so the ACTION_DOWN call from a row's drag handle has no effect here. Any drag
     * comes from the ItemTouchHelper attached in assignViews.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * 自定义接口，用于回调Activity中移除或删除item的操作
     */
    public interface OnSuccessDeleThis {
        /**
         * Called by DeleteGroups only after a status "200" reply, and before notifyItemRemoved.
         */
        void ShouldDelete();
    }


    /**
     * Posts the whole SortList as the "sorts" parameter, using the list's toString, which is built
     * from each L_Sort's toString. The reply only produces a toast, and SortList is not cleared.
     */
    public void SaveTheSort() {
        String url = "users/updateTypeSort";
        RequestParams requestParams = new RequestParams();
        requestParams.put("sorts", SortList.toString());

        HttpUtils.post(url, requestParams, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                LogUtil.e("dev-----换回的json是" + json);
                // A null reply and any status other than "200" both show 保存失败.
                if (json == null) {
                    TsUtils.TsShort("保存失败");
                } else {
                    L_SignUpBean l_signUpBean = new Gson().fromJson("" + json, L_SignUpBean.class);
                    if (l_signUpBean.getStatus().equals("200")) {
                        TsUtils.TsShort("保存成功");
                    } else {
                        TsUtils.TsShort("保存失败");
                    }
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }


    /**
     * Read by every HttpUtils listener in this class through isDestroyed().
     */
    private boolean isDestroyed = false;

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }


    /**
     * A static nested adapter that still writes the outer class's static SortList from onItemMove.
     * Rows live in ResultList, which is changed only by this adapter's own methods.
     */
    public static class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.FriendsHolder>
            implements ItemTouchHelperAdapter {
        //数据的集合
        private ArrayList<L_FriendsGroupBean.ResultEntity> ResultList = new ArrayList<>();
        //上下文对象
        private Context context;
        /**
         * Receives onStartDrag when a row's drag handle is pressed.
         */
        private final OnStartDragListener onstart;

        public RecyAdapter(OnStartDragListener onstart, Context context) {
            this.context = context;
            this.onstart = onstart;
        }


        /**
         * Copies the given rows into the adapter's own list, so later changes to the caller's list
         * do not appear here.
         */
        public void ResetData(ArrayList<L_FriendsGroupBean.ResultEntity> ResultList) {
            this.ResultList.clear();
            this.ResultList.addAll(ResultList);
            this.notifyDataSetChanged();
        }

        private OnitemClickListener onitemClickListener;

        public void setOnitemClickListener(OnitemClickListener listener) {
            onitemClickListener = listener;
        }

        public interface OnitemClickListener {
            void ItemClickListener(View view,
                                   final int position,
                                   final String name,
                                   final int id);
        }

        /**
         * Appends without checking for duplicates, so a group returned twice appears twice.
         */
        public void AddData(ArrayList<L_FriendsGroupBean.ResultEntity> ResultList) {
            this.ResultList.addAll(ResultList);
            this.notifyDataSetChanged();
        }

        /**
         * Out-of-range positions are ignored, so a delete reply that arrives after the list has
         * been reloaded and shortened cannot throw. For example, with 3 rows, RemoveOne(5) does
         * nothing.
         */
        public void RemoveOne(int position) {
            if (position >= 0 && position < ResultList.size()) {
                ResultList.remove(position);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public FriendsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.l_aboutme_groupmanager_items, null);
            return new FriendsHolder(view);
        }

        @Override
        public void onBindViewHolder(final FriendsHolder holder, final int position) {
            // position is used only for the text. The click handlers below read getLayoutPosition
            // at tap time, because notifyItemMoved moves rows without rebinding them. For example,
            // a row bound at 0 and dragged to 2 reports 2 when tapped, which matches its index in
            // ResultList.
            holder.tvGroupManagerName.setText(ResultList.get(position).getName());
            holder.ll_GroupManagerModi.setOnTouchListener(new View.OnTouchListener() {
                //拖拽操作
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts a drag. Returning false leaves the event unconsumed,
                    // so the view's other touch handling still runs.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        onstart.onStartDrag(holder);
                    }
                    return false;
                }
            });
            holder.ll_GroupManagerDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onitemClickListener.ItemClickListener(holder.ll_GroupManagerDelete,
                            pos,
                            ResultList.get(pos).getName(),
                            ResultList.get(pos).getId());
                }
            });

            holder.tvGroupManagerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onitemClickListener.ItemClickListener(holder.tvGroupManagerName,
                            pos,
                            ResultList.get(pos).getName(),
                            ResultList.get(pos).getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return ResultList.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            //每次进来之前  就清空以前的排序
            SortList.clear();
            //排序
            Collections.swap(ResultList, fromPosition, toPosition);
            //swap调用完了后只是调用了collection收集起那几个的位置改变了，但是自己并没有其notify
            //所以自己调用此方法让其刷新，如果没有这个的话  你会发现它会帮你拖动好了 但是松手后又恢复原地。
            // 调用完这个方法，你会发现施法哪一个他就会跟着移动指针走的。
            notifyItemMoved(fromPosition, toPosition);
            // After the swap, SortList is rebuilt from every row, with each sort value set to the
            // row's current index. For example, ids [7, 3, 9] with a move from 0 to 1 become [3,
            // 7, 9], giving (3,0), (7,1), (9,2).
            for (int i = 0; i < ResultList.size(); i++) {
                L_Sort l_sort = new L_Sort();
                l_sort.setId(ResultList.get(i).getId());
                l_sort.setSort(i);
                SortList.add(l_sort);
            }
            return false;
        }

        @Override
        public void onItemDismiss(int position) {
            // Removes the row from ResultList only. No server call is made, and SortList is left
            // as it is.
            ResultList.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Holder for one group row; the ItemTouchHelperViewHolder methods tint the row while it is
         * picked up.
         */
        public class FriendsHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

            private ImageView ivGroupManagerDelete;
            private TextView tvGroupManagerName;
            private ImageView tvGroupManagerMore;

            private LinearLayout ll_GroupManagerDelete;
            private LinearLayout ll_GroupManagerModi;

            public FriendsHolder(View itemView) {
                super(itemView);
                ivGroupManagerDelete = (ImageView) itemView.findViewById(R.id.iv_GroupManagerDelete);
                tvGroupManagerName = (TextView) itemView.findViewById(R.id.tv_GroupManagerName);
                tvGroupManagerMore = (ImageView) itemView.findViewById(R.id.tv_GroupManagerMore);
                ll_GroupManagerDelete = (LinearLayout) itemView.findViewById(R.id.ll_GroupManagerDelete);
                ll_GroupManagerModi = (LinearLayout) itemView.findViewById(R.id.ll_GroupManagerModi);
            }

            @Override
            public void onItemSelected() {     //当长按选取item时，颜色设为灰色
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                // 0 is fully transparent, which clears the grey set in onItemSelected.
                itemView.setBackgroundColor(0);
            }
        }


    }

}
