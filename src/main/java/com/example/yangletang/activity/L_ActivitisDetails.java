/*
 * Shows the details of one activity whose id arrives in the "actid" intent extra, and lets the
 * user favorite it, contact customer service, sign up and open related activities. onCreate builds
 * the views, wires the click handlers, then InitWebSettings requests the details. A "200" status
 * fills the page through InitBaseData, which then requests the related list into HomeAdapter. Any
 * other outcome shows a no-data panel that retries when tapped. IsCollect and Favid carry the
 * favorite state from the detail response to the favorite dialog, and every HTTP listener reports
 * the isDestroyed flag that onDestroy sets.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.others.CustomPopupWindow;
import com.example.yangletang.module.bean.L_ActivitisDetailBean;
import com.example.yangletang.module.bean.L_InterestListBean;
import com.example.yangletang.module.bean.L_KefuMMBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.CommUtils;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.ShareUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TimeUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class L_ActivitisDetails extends BaseActivity implements View.OnClickListener {
    private RecyclerView rl_interest;                                  //猜你喜欢
    private ImageView iv_detailPic;                                   //活动图片
    private TextView tv_detailTitle, tv_detailView, tvDetailTime, tvDetailAddress, tvDetailPao, tvDetaillimit;
    private LinearLayout ll_detailcollect, ll_detailAdvisory, ll_moredetail;                  //收藏、咨询、更多详情
    private ImageView Ivdetailcollecticon;                                     //收藏最左边的图标
    private HomeAdapter homeAdapter;
    private TextView tv_backtitlebar_message, tv_detailSignUpNow;                                 //标题内容
    private RelativeLayout rl_backtitlebar_back, rl_backtitlebar_TwoMessage;          //返回键，和分享
    private ImageView iv_backtitlebar_TwoMessage;                                         //分享的图标

    private CustomPopupWindow pw;                       //分享的pw

    /**
     * Read from the intent in InitWebSettings and reused by the favorite and sign-up actions, so
     * those actions rely on the detail request having run first, as onCreate ensures.
     */
    private String Actid = null;                                    //由Intent传入的活动ID
    /**
     * Only filled from the detail response when the activity is already favorited; CancelThis
     * needs it parsed as a Long.
     */
    private String Favid = null;                                   //收藏返回的favid,可以取消这个收藏
    /**
     * Drives the favorite icon, the confirmation prompt text and whether a tap sends a collect or
     * a cancel request.
     */
    private boolean IsCollect = false;                                    //是否收藏了

    /**
     * Set in onDestroy and returned by each HTTP listener's isDestroyed().
     */
    private boolean isDestroyed = false;                              //当前活动是否被销毁

    //数据加载动画，当详情活动数据加载完后进行显示
    private LinearLayout ll_loading;
    private ScrollView scrollview_all;
    /**
     * The same list instance is handed to HomeAdapter, so AddData refills this field in place.
     */
    private List<L_InterestListBean.ResultEntity> ResultEntityList;
    private RelativeLayout RlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: InitListener dereferences views that only InitView assigns, and the
        // detail request goes last because its callbacks touch those views.
        InitView();
        InitListener();
        InitWebSettings();                           //加载活动详情
    }

    /**
     * 跳转详情活动
     *
     * @param context
     * @param actid
     */
    public static void SeeDetail(Context context, String actid) {
        // The "actid" key must match the one InitWebSettings reads back.
        Intent DetailIntent = new Intent(context, L_ActivitisDetails.class);
        DetailIntent.putExtra("actid", actid);
        context.startActivity(DetailIntent);
    }

    /**
     * 监听
     */
    private void InitListener() {
        rl_backtitlebar_back.setOnClickListener(this);
        rl_backtitlebar_TwoMessage.setOnClickListener(this);
        ll_detailcollect.setOnClickListener(this);
        ll_detailAdvisory.setOnClickListener(this);
        tv_detailSignUpNow.setOnClickListener(this);
        // onClick has no case for this view, so a tap does nothing until InitBaseData replaces the
        // listener with one that opens the full text.
        ll_moredetail.setOnClickListener(this);
        RlNoData.setOnClickListener(this);
    }

    /**
     * 视图初始化
     */
    private void InitView() {
        setContentView(R.layout.l_activitisdetail);

        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        scrollview_all = (ScrollView) findViewById(R.id.scrollview_all);

        RlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        RlNoData.setOnClickListener(this);

        rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
        Ivdetailcollecticon = (ImageView) findViewById(R.id.iv_detailcollecticon);

        tv_backtitlebar_message.setText("活动详情");

        rl_backtitlebar_TwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        // The share button starts hidden, and no line in this class makes it visible again.
        rl_backtitlebar_TwoMessage.setVisibility(View.GONE);
        iv_backtitlebar_TwoMessage = (ImageView) findViewById(R.id.tv_backtitlebar_TwoMessage);

        iv_detailPic = (ImageView) findViewById(R.id.iv_detailPic);
        tv_detailTitle = (TextView) findViewById(R.id.tv_detailTitle);
        tv_detailView = (TextView) findViewById(R.id.tv_detailView);
        tvDetailTime = (TextView) findViewById(R.id.tv_detail_time);
        tvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
        tvDetailPao = (TextView) findViewById(R.id.tv_detail_pao);
        tvDetaillimit = (TextView) findViewById(R.id.tv_detaillimit);
        ll_moredetail = (LinearLayout) findViewById(R.id.ll_moredetail);

        ll_detailcollect = (LinearLayout) findViewById(R.id.ll_detailcollect);
        ll_detailAdvisory = (LinearLayout) findViewById(R.id.ll_detailAdvisory);
        tv_detailSignUpNow = (TextView) findViewById(R.id.tv_detailSignUpNow);

        rl_interest = (RecyclerView) findViewById(R.id.rl_interest);
        // A horizontal strip of related activities.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);  //这里用线性显示，类似于listview
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_interest.setLayoutManager(linearLayoutManager);

        rl_interest.addItemDecoration(new SpacesItemDecoration(10));
        ViewGroup.LayoutParams mParams = rl_interest.getLayoutParams();
        // The strip is a quarter of the second value from GetWindowsWidthAndHeight; for example
        // 1920 gives a height of 480 pixels.
        mParams.height = new CommUtils().GetWindowsWidthAndHeight(this)[1] / 4;
        rl_interest.setLayoutParams(mParams);

        rl_interest.setItemAnimator(new DefaultItemAnimator());
        // Changes to the items do not change the RecyclerView's own size, which holds because its
        // height is set explicitly just above.
        rl_interest.setHasFixedSize(true);

        // Starts empty, so the strip shows nothing until the related-list response arrives.
        ResultEntityList = new ArrayList<>();
        homeAdapter = new HomeAdapter(ResultEntityList);
        rl_interest.setAdapter(homeAdapter);
        try {
            // If construction throws, pw stays null, and the case that opens the popup checks for
            // that.
            pw = new CustomPopupWindow(L_ActivitisDetails.this, 1, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void InitWebSettings() {
        // Hides the no-data panel at the start of every attempt, including retries started by
        // tapping that panel.
        RlNoData.setVisibility(View.GONE);
        // Assumes the application already holds a logged-in user; each getter in this chain is
        // dereferenced without a null check.
        final String accid = MyApplication.getInstance().getMessage().getResult().getUser().getId();  //账户ID

        Actid = getIntent().getStringExtra("actid");

        // Long.valueOf throws NumberFormatException if the extra is missing or not a decimal
        // number.
        HttpUtils.Activitydetail(Long.valueOf(Actid), accid, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                LogUtil.e("活动详情----" + json);
                // Three outcomes: "200" fills and reveals the page; "500" and any other status, or
                // an empty response, show an error and the no-data panel. The loading view is
                // hidden in every branch.
                if (!StringUtil.isEmptyJson(json)) {
                    final L_ActivitisDetailBean l_activitisDetailBean = new Gson().fromJson("" + json, L_ActivitisDetailBean.class);
                    if (l_activitisDetailBean.getStatus().equals("200")) {
                        InitBaseData(l_activitisDetailBean);
                        // The content scroll view becomes visible only on success.
                        scrollview_all.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                    } else if (l_activitisDetailBean.getStatus().equals("500")) {
                        TsUtils.TsShort("服务器内部错误，请联系管理员");
                        RlNoData.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                    } else {
                        TsUtils.showUnknownErr();
                        ll_loading.setVisibility(View.GONE);
                        RlNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    TsUtils.showUnknownErr();
                    ll_loading.setVisibility(View.GONE);
                    RlNoData.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public boolean isDestroyed() {
                // The flag is read when the listener is asked, so it reflects whether onDestroy
                // has run by then.
                return isDestroyed;
            }
        });
    }

    /**
     * 活动图片，标题等基本设置
     *
     * @param l_activitisDetailBean
     */
    private void InitBaseData(final L_ActivitisDetailBean l_activitisDetailBean) {
        // The image address is a fixed prefix plus the photo name from the response; ImageLoader
        // fills the view when the image arrives.
        ImageLoader.getInstance().displayImage("http://app-host.example/upload/enterprice/image/" + l_activitisDetailBean.getResult().getActPhotoName(), iv_detailPic);
        tv_detailTitle.setText(l_activitisDetailBean.getResult().getActTopic());

        String DetailStr = l_activitisDetailBean.getResult().getMoreDetails();
        // Text longer than 400 characters is cut to its first 390 before HTML parsing; a
        // 500-character text shows 390, while a 400-character text is kept whole. The full text
        // stays reachable through the more-details link.
        tv_detailView.setText(Html.fromHtml(DetailStr.length() > 400 ? DetailStr.substring(0, 390) : DetailStr));
        // Replaces the activity-wide listener set in InitListener, capturing the bean so the
        // untruncated details can be passed on.
        ll_moredetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L_MoreDetail.GotoSeeDetail(L_ActivitisDetails.this, l_activitisDetailBean.getResult().getMoreDetails());
            }
        });
        // Only the date part is shown, so the time of day in the begin time is dropped.
        tvDetailTime.setText("时间：" + TimeUtils.getFormattedDateTime("yyyy-MM-dd", l_activitisDetailBean.getResult().getBeginTime()));
        tvDetailAddress.setText("地点：" + l_activitisDetailBean.getResult().getAddress());
        tvDetailPao.setText("门票：" + l_activitisDetailBean.getResult().getEnrollPrice() + "元");
        // With a count of 12 and a limit of 50 this reads 已确认参与12人（参加上限50人）.
        tvDetaillimit.setText("已确认参与" + l_activitisDetailBean.getResult().getEnrollCount() + "人（参加上限" + l_activitisDetailBean.getResult().getEnrollLimit() + "人）");

        // A null favorite id means not favorited; any other value is kept in Favid for a later
        // cancel.
        if (l_activitisDetailBean.getFavId() == null) {                                               //只要是null就代表没收藏
            Ivdetailcollecticon.setImageResource(R.drawable.l_collecticon);
            IsCollect = false;
        } else {
            Ivdetailcollecticon.setImageResource(R.drawable.collectedicon);
            Favid = l_activitisDetailBean.getFavId();
            IsCollect = true;
        }

        // The related list is requested by the detail's primary key; the second argument is passed
        // as null.
        HttpUtils.InTestList(l_activitisDetailBean.getResult().getPriKey(), null, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {

                if (!StringUtil.isEmptyJson(json)) {
                    L_InterestListBean l_interestListBean = new Gson().fromJson("" + json, L_InterestListBean.class);
                    // Only a "200" status reaches the adapter, replacing whatever it held; a bad
                    // status and an empty response raise different messages.
                    if (l_interestListBean.getStatus().equals("200"))
                        homeAdapter.AddData(l_interestListBean.getResult());
                    else
                        TsUtils.showUnknownErr();
                } else
                    TsUtils.showNetworkErr();

            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // All clicks from this screen and from the share popup, which was built with this activity
        // as its listener, are routed through this switch.
        switch (v.getId()) {
            case R.id.rl_no_data:
                // Tapping the no-data panel repeats the whole detail request.
                InitWebSettings();
                break;
            case R.id.rl_backtitlebar_back:
                finish();
                break;
            case R.id.rl_backtitlebar_TwoMessage:
                if (pw != null)
                    pw.show(rl_backtitlebar_TwoMessage);
                break;
            case R.id.ll_detailcollect:
                // The prompt is chosen from IsCollect when the tap happens, matching the branch
                // submit will take.
                new ChooseDialog(L_ActivitisDetails.this, new ChooseDialog.OnCustomDialogListener() {
                    @Override
                    public void submit() {         //收藏或取消收藏

                        // Not favorited: send a collect request for the current activity id.
                        if (!IsCollect) {
                            HttpUtils.CollectThis(MyApplication.getInstance().getMessage().getResult().getUser().getId(), Actid, null, new HttpUtils.OnJsonGetListener() {
                                @Override
                                public void onJsonGet(JSONObject json) {
                                    LogUtil.e("收藏成功" + json);
                                    if (!StringUtil.isEmptyJson(json)) {
                                        L_SignUpBean l_signUpBean = new Gson().fromJson(json + "", L_SignUpBean.class);
                                        if (l_signUpBean.getStatus().equals("200")) {
                                            TsUtils.TsShort("收藏成功");
                                            Ivdetailcollecticon.setImageResource(R.drawable.collectedicon);
                                            // Favid is not updated here, so a favorite added on
                                            // this screen leaves Favid null and a later cancel
                                            // reaches the final branch below.
                                            IsCollect = true;
                                        } else if (l_signUpBean.getStatus().equals("500"))
                                            TsUtils.TsShort("服务器异常");
                                        else
                                            TsUtils.showUnknownErr();
                                    } else
                                        TsUtils.showUnknownErr();
                                }

                                @Override
                                public boolean isDestroyed() {
                                    return isDestroyed;
                                }
                            });

                        } else if (Favid != null) {                    //取消收藏

                            // Favid is parsed to a Long before the cancel request is sent.
                            HttpUtils.CancelThis(MyApplication.getInstance().getMessage().getResult().getUser().getId(), Long.valueOf(Favid), new HttpUtils.OnJsonGetListener() {
                                @Override
                                public void onJsonGet(JSONObject json) {
                                    // Success here is judged by the presence of a "status" key
                                    // rather than the empty-JSON helper used by the collect
                                    // branch.
                                    if (json != null && json.has("status")) {
                                        L_SignUpBean l_signUpBean = new Gson().fromJson(json + "", L_SignUpBean.class);
                                        if (l_signUpBean.getStatus().equals("200")) {
                                            TsUtils.TsShort("取消收藏");
                                            Ivdetailcollecticon.setImageResource(R.drawable.l_collecticon);
                                            // Reverting IsCollect makes the next tap offer
                                            // collecting again.
                                            IsCollect = false;
                                        } else
                                            TsUtils.TsShort("取消失败" + l_signUpBean.getMessage() + " " + l_signUpBean.getStatus());
                                    } else
                                        TsUtils.showUnknownErr();
                                }

                                @Override
                                public boolean isDestroyed() {
                                    return isDestroyed;
                                }
                            });

                        } else {
                            // Reached when the screen believes the activity is favorited but no
                            // favorite id came with the detail response.
                            TsUtils.TsShort("取消失败，请重新进入活动进行操作");
                            LogUtil.e("取消不了收藏，因为Favid是null");
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }, !IsCollect ? "确定收藏此活动？" : "确定取消收藏？", false).show();
                break;
            case R.id.ll_detailAdvisory:
                //通过HuanXin获取客服的接口
            final LoadingDialog loadingDialog = new LoadingDialog(this, "寻找客服中...");
            // The loading dialog is shown before the confirmation dialog; it is dismissed either
            // on cancel or when the request answers.
            loadingDialog.show();
            new ChooseDialog(this, new ChooseDialog.OnCustomDialogListener() {
                @Override
                public void submit() {
                    // A relative path, handed to HttpUtils.get.
                    String url = "/huanxin/getHuanxinMM";
                    HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
                        @Override
                        public void onJsonGet(JSONObject json) {
                            loadingDialog.dismiss();
                            // A null response gives the busy message, and a non-"200" status gives
                            // the unreachable message; only success opens the chat.
                            if (json != null) {
                                L_KefuMMBean l_kefuMMBean = new Gson().fromJson("" + json, L_KefuMMBean.class);
                                if (l_kefuMMBean.getStatus().equals("200")) {
                                    // The returned service username is passed as the chat target
                                    // and, through StringUtil.getAbsolutePath, as a second
                                    // argument.
                                    L_PriviteLettterActivity.GotoWechat(L_ActivitisDetails.this, null, l_kefuMMBean.getResult().getUsername(), "服务咨询", StringUtil.getAbsolutePath(l_kefuMMBean.getResult().getUsername()));
                                } else
                                    TsUtils.TsShort("暂时联系不到客服，请稍候重试");
                            } else
                                TsUtils.TsShort("客服正忙，请稍候重试");
                        }

                        @Override
                        public boolean isDestroyed() {
                            return isDestroyed;
                        }
                    });

                }

                @Override
                public void cancel() {
                    loadingDialog.dismiss();
                }
            }, "确定和客服沟通？", false).show();
            break;
            case R.id.tv_detailSignUpNow:
                // The user id is concatenated with an empty string to pass it as a String
                // alongside the activity id.
                L_ParticipateChooseActivity.GoToJoiner(L_ActivitisDetails.this
                        , MyApplication.getInstance().getMessage().getResult().getUser().getId() + ""
                        , Actid);
                break;
            case R.id.tv_cancel:
                // The share-target cases below each call one ShareUtils method and then dismiss
                // the popup; pw must be non-null for these dismiss calls.
                pw.dismiss();
                break;
            case R.id.rl_wechat_friends:
                ShareUtils.getInstance().WhatShare(this, "21", "http://www.baidu.com",
                        "21", "http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg", "21", "21");
                pw.dismiss();
                break;
            case R.id.rl_sina:
                ShareUtils.getInstance().SinaShare(L_ActivitisDetails.this, "dfsdfasfas", "sdfs");
                pw.dismiss();
                break;
            case R.id.rl_wechat_moments:
                ShareUtils.getInstance().WechatMomentsShare(L_ActivitisDetails.this, "21",
                        "http://www.baidu.com", "21", "http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg", "21", "21");
                pw.dismiss();
                break;
            case R.id.rl_qq_friends:
                ShareUtils.getInstance().QQShare(this, "21", "21", "21", "21", "21", "21");
                pw.dismiss();
                break;
            case R.id.rl_qq_space:
                ShareUtils.getInstance().QZoneShare(this, "21",
                        "http://www.baidu.com", "21", "21", "21", "21");
                pw.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the superclass teardown so pending listeners see it as soon as
        // destruction begins.
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * Adds the same inset on all four sides of each item.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Neighbouring items each add their own inset, so a space of 10 yields 20 pixels
            // between items and 10 at the outer edges.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * 猜你喜欢适配器
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        /**
         * Shared with the activity's ResultEntityList field; mutated in place rather than
         * replaced.
         */
        private List<L_InterestListBean.ResultEntity> InterestList;

        public HomeAdapter(List<L_InterestListBean.ResultEntity> interestList) {
            this.InterestList = interestList;
        }

        /**
         * Clears then appends, so each response replaces the previous list rather than growing it,
         * and notifyDataSetChanged redraws every item.
         */
        public void AddData(List<L_InterestListBean.ResultEntity> mInterestList) {
            InterestList.clear();
            this.InterestList.addAll(mInterestList);
            this.notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    L_ActivitisDetails.this).inflate(R.layout.l_recyle_item_activitis,
                    parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Uses the same image prefix as the main picture, joined to each related activity's
            // photo name.
            ImageLoader.getInstance().displayImage("http://app-host.example/upload/enterprice/image/" + InterestList.get(position).getActPhotoName(), holder.iv_GriviewPic);
            holder.tv_GridviewTitle.setText(InterestList.get(position).getActTopic());

            // A fresh listener is attached on every bind, capturing the position that was bound.
            holder.iv_GriviewPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another instance of this same screen for the tapped activity, stacking
                    // it above the current one.
                    L_ActivitisDetails.SeeDetail(L_ActivitisDetails.this, InterestList.get(position).getActId() + "");
                }
            });

        }

        @Override
        public int getItemCount() {
            // Zero until the related-list response fills the shared list.
            return InterestList.size();
        }

        /**
         * Holds the picture and title views that onBindViewHolder fills, so findViewById runs once
         * per created row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {       //复用器
            private ImageView iv_GriviewPic;
            private TextView tv_GridviewTitle;

            public MyViewHolder(View view) {
                super(view);
                iv_GriviewPic = (ImageView) view.findViewById(R.id.iv_GriviewPic);
                tv_GridviewTitle = (TextView) view.findViewById(R.id.tv_GridviewTitle);
            }
        }
    }

}
