/*
 * Shows the signed-in user's profile page and routes its entries to other screens. Views are
 * looked up and wired in onViewCreated, and onResume calls initData. initData sends three requests
 * keyed by the current user's id: one for profile details, one for the following count and one for
 * the fan count. Each reply fills only its own views, and all three reply listeners read the
 * shared isDestroyed field. onClick dispatches on view id to open a screen, toggle the order list
 * or confirm logout.
 */
package com.example.yangletang.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.AboutMeMyTopics;
import com.example.yangletang.activity.L_AboutMeActivityManager;
import com.example.yangletang.activity.L_AboutMeAllOrders;
import com.example.yangletang.activity.L_AboutMeCardBind;
import com.example.yangletang.activity.L_AboutMeGoodManager;
import com.example.yangletang.activity.L_AboutMeMyFriends;
import com.example.yangletang.activity.L_AboutMeShippingAddress;
import com.example.yangletang.activity.L_AboutMeShoppingCat;
import com.example.yangletang.activity.L_AboutMeUserInfomation;
import com.example.yangletang.activity.L_HealthFile;
import com.example.yangletang.activity.LoginActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.dialog.L_QrDialog;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.fragment.aboutme.L_MessageCenter;
import com.example.yangletang.module.bean.L_FocusBean;
import com.example.yangletang.module.bean.L_UserInfoBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.SpUtil;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.WeChatUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * @Description:关于我的的Fragment
 */
@SuppressLint("InflateParams")
public class AboutMeFragment extends Fragment  implements View.OnClickListener {


    private ImageView iv_AboutMeQrCode, iv_AboutMeVip, iv_AboutMeOrderMore;// 显示二维码ImageView、会员
    private RelativeLayout rl_AboutMeOrderDetails, rl_AboutMeOrderManager, rl_AboutMeShoppingCat, rl_AboutMeAddress, rl_AboutMeGoodManager, rl_AboutMeTopicManager, rl_AboutMeActivitisManager, rl_AboutMeCardManager, rl_AboutMeHealthRecords, rl_AboutMeMessage;//订单查询、订单管理、购物车、地址、物品、话题、活动、银行卡、健康档案、消息中心
    private TextView tv_AboutMeName, tv_AboutMeFocusNum, tv_AboutMeFansNum, tv_AboutMeIntroduction, tv_AboutMeIdentity, tvAboutMeLogOut;// 显示姓名、关注人数、粉丝人数、简介、身份、注销
    private CircleImageView civ_AboutMePic;// 显示头像
    private LinearLayout ll_AboutMeDetailsItem;// 订单的item
    /**
     * Returned by isDestroyed() in all three request listeners below; it is true from
     * onDestroyView until the view is created again.
     */
    private boolean isDestroyed = false;

    /**
     * Inflates without a parent, so layout params on the layout's root are not applied from the
     * container; the class-level SuppressLint silences the lint warning for this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.m_fragment_me,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same fragment instance can get a new view after onDestroyView set the flag, so it is
        // reset here. Listeners created from this point report the view as alive.
        isDestroyed = false;
        initView(view);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first. Coming back from the user-info or friends
        // screens sends fresh requests, and the header then shows the edited name, avatar and
        // counts.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Set before super.onDestroyView, so a listener asked during or after teardown already
        // gets true.
        isDestroyed = true;
        super.onDestroyView();
    }

    /**
     * 获取网络数据
     */
    private void initData() {
        // 获取用户信息的网络接口
        HttpUtils.GetUserInfo(MyApplication.getInstance().getMessage().getResult().getUser().getId(),
                new HttpUtils.OnJsonGetListener() {
                    @Override
                    public void onJsonGet(JSONObject json) {
                        LogUtil.e("用户信息" + json);
                        // The whole body runs only when StringUtil.isEmptyJson reports content. An
                        // empty reply leaves the header as it was and shows no message.
                        if (!StringUtil.isEmptyJson(json)) {
                            // The full JSON text is parsed into L_UserInfoBean with Gson. Any
                            // status other than "200" shows a short toast instead of touching the
                            // header.
                            L_UserInfoBean l_userInfoBean = new Gson().fromJson(json.toString(), L_UserInfoBean.class);
                            if (l_userInfoBean.getStatus().equals("200")) {
                                // A null or empty nickname is written as a single space rather
                                // than skipped, so a name from an earlier load is always
                                // overwritten.
                                tv_AboutMeName.setText(TextUtils.isEmpty(l_userInfoBean.getResult().getNickname()) ? " "
                                        : l_userInfoBean.getResult().getNickname());// 设置名字
                                // The signature comes from getView1 and follows the same
                                // blank-to-space rule.
                                tv_AboutMeIntroduction.setText(TextUtils.isEmpty(l_userInfoBean.getResult().getView1()) ? " "
                                        : l_userInfoBean.getResult().getView1());// 个性签名
                                // 设置会员图片
                                if (l_userInfoBean.getResult().getMemberLevel() != null) {
                                    // Both the member level object and its level string must be
                                    // non-null. If either is null, the VIP badge keeps whatever
                                    // visibility it already had.
                                    if (l_userInfoBean.getResult().getMemberLevel().getLevel() != null) {
                                        // The level arrives as a string and is parsed to an int.
                                        // For example, "2" shows the badge, while "0" hides it
                                        // with INVISIBLE, so the badge's space stays reserved.
                                        if (Integer.valueOf(l_userInfoBean.getResult().getMemberLevel().getLevel()) > 0) {// 是会员
                                            iv_AboutMeVip.setVisibility(View.VISIBLE);
                                        } else {// 非会员
                                            iv_AboutMeVip.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }

                                // 加载用户头像的
                                LogUtil.e("用户头像是-----http://app.example/" + l_userInfoBean.getResult().getUserHead());
                                // The stored head path goes through StringUtil.getAbsolutePath
                                // before ImageLoader loads it into the round avatar view.
                                ImageLoader.getInstance().displayImage(
                                        StringUtil.getAbsolutePath(l_userInfoBean.getResult().getUserHead()), civ_AboutMePic);
                                // 设置用户身份
                                if (l_userInfoBean.getResult().getIdentity() != null
                                        && l_userInfoBean.getResult().getIdentity().size() > 0) {
                                    // Only the first identity entry is displayed, and a null name
                                    // becomes an empty string. A null or empty identity list
                                    // leaves the label unchanged.
                                    tv_AboutMeIdentity
                                            .setText(
                                                    l_userInfoBean.getResult().getIdentity().get(0).getName() == null ? ""
                                                            : l_userInfoBean.getResult().getIdentity().get(0).getName());
                                }
                            } else {
                                TsUtils.TsShort("获取用户信息出错，请稍候重试");
                            }
                        }
                    }

                    @Override
                    public boolean isDestroyed() {
                        // The field is read each time this method is called, not captured when the
                        // listener is created, so a later onDestroyView is seen.
                        return isDestroyed;
                    }
                });

        // 关注数量获取网路接口
        HttpUtils.FocusNum(MyApplication.getInstance().getMessage().getResult().getUser().getId(),
                new HttpUtils.OnJsonGetListener() {

                    @Override
                    public void onJsonGet(JSONObject json) {
                        if (!StringUtil.isEmptyJson(json)) {
                            // Concatenating with "" turns the JSONObject into its JSON text, the
                            // same as the toString call used for the profile reply.
                            L_FocusBean l_focusBean = new Gson().fromJson("" + json, L_FocusBean.class);
                            if (l_focusBean.getStatus().equals("200")) {
                                // Both count replies share L_FocusBean. A result of 12 gives "关注
                                // 12", with two spaces between label and number. A non-200 status
                                // puts the failure text in the number's place.
                                tv_AboutMeFocusNum.setText("关注  " + l_focusBean.getResult());
                            } else {
                                tv_AboutMeFocusNum.setText("关注  " + "获取失败");
                            }
                        }

                    }

                    @Override
                    public boolean isDestroyed() {
                        return isDestroyed;
                    }
                });

        // 粉丝统计网络接口
        HttpUtils.FansNum(MyApplication.getInstance().getMessage().getResult().getUser().getId(),
                new HttpUtils.OnJsonGetListener() {

                    @Override
                    public void onJsonGet(JSONObject json) {
                        if (!StringUtil.isEmptyJson(json)) {
                            L_FocusBean l_focusBean = new Gson().fromJson("" + json, L_FocusBean.class);
                            if (l_focusBean.getStatus().equals("200")) {
                                // The fan label puts the number first, so a result of 5 reads "5
                                // 粉丝". On failure only the number is replaced.
                                tv_AboutMeFansNum.setText(l_focusBean.getResult() + "  粉丝");
                            } else {
                                tv_AboutMeFansNum.setText("获取失败" + "  粉丝");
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
     * Must run before initListener and before any reply arrives, since both use these fields
     * directly. onViewCreated runs it ahead of the onResume that starts the requests.
     */
    private void initView(View view) {
        // 控件的查找
        iv_AboutMeQrCode = (ImageView) view.findViewById(R.id.iv_AboutMeQrCode);
        // The QR code icon is hidden from the start. Its onClick case only runs once the icon is
        // made visible.
        iv_AboutMeQrCode.setVisibility(View.GONE);
        civ_AboutMePic = (CircleImageView) view.findViewById(R.id.civ_AboutMePic);
        iv_AboutMeVip = (ImageView) view.findViewById(R.id.iv_AboutMeVip);
        tv_AboutMeIdentity = (TextView) view.findViewById(R.id.tv_AboutMeIdentity);
        tv_AboutMeName = (TextView) view.findViewById(R.id.tv_AboutMeName);
        tv_AboutMeFocusNum = (TextView) view.findViewById(R.id.tv_AboutMeFocusNum);
        tv_AboutMeFansNum = (TextView) view.findViewById(R.id.tv_AboutMeFansNum);
        tv_AboutMeIntroduction = (TextView) view.findViewById(R.id.tv_AboutMeIntroduction);
        rl_AboutMeHealthRecords = (RelativeLayout) view.findViewById(R.id.rl_AboutMeHealthRecords);
        // The health records row is hidden the same way, although its click listener is still
        // attached in initListener.
        rl_AboutMeHealthRecords.setVisibility(View.GONE);
        rl_AboutMeActivitisManager = (RelativeLayout) view.findViewById(R.id.rl_AboutMeActivitisManager);
        rl_AboutMeTopicManager = (RelativeLayout) view.findViewById(R.id.rl_AboutMeTopicManager);
        rl_AboutMeOrderManager = (RelativeLayout) view.findViewById(R.id.rl_AboutMeOrderManager);
        iv_AboutMeOrderMore = (ImageView) view.findViewById(R.id.iv_AboutMeOrderMore);
        ll_AboutMeDetailsItem = (LinearLayout) view.findViewById(R.id.ll_AboutMeDetailsItem);
        rl_AboutMeShoppingCat = (RelativeLayout) view.findViewById(R.id.rl_AboutMeShoppingCat);
        rl_AboutMeOrderDetails = (RelativeLayout) view.findViewById(R.id.rl_AboutMeOrderDetails);
        rl_AboutMeAddress = (RelativeLayout) view.findViewById(R.id.rl_AboutMeAddress);
        rl_AboutMeGoodManager = (RelativeLayout) view.findViewById(R.id.rl_AboutMeGoodManager);
        rl_AboutMeCardManager = (RelativeLayout) view.findViewById(R.id.rl_AboutMeCardManager);
        rl_AboutMeMessage = (RelativeLayout) view.findViewById(R.id.rl_AboutMeMessage);
        tvAboutMeLogOut = (TextView) view.findViewById(R.id.tv_AboutMeLogOut);
    }

    /**
     * Every view here registers this fragment, and onClick tells them apart by id. A view added
     * here also needs a case there, otherwise the default branch ignores it.
     */
    private void initListener() {
        // 监听事件
        rl_AboutMeOrderManager.setOnClickListener(this);
        iv_AboutMeQrCode.setOnClickListener(this);
        tv_AboutMeFocusNum.setOnClickListener(this);
        rl_AboutMeTopicManager.setOnClickListener(this);
        civ_AboutMePic.setOnClickListener(this);
        rl_AboutMeActivitisManager.setOnClickListener(this);
        rl_AboutMeOrderDetails.setOnClickListener(this);
        rl_AboutMeCardManager.setOnClickListener(this);
        rl_AboutMeShoppingCat.setOnClickListener(this);
        rl_AboutMeAddress.setOnClickListener(this);
        rl_AboutMeGoodManager.setOnClickListener(this);
        tv_AboutMeFansNum.setOnClickListener(this);
        rl_AboutMeHealthRecords.setOnClickListener(this);
        tvAboutMeLogOut.setOnClickListener(this);
        rl_AboutMeMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_AboutMeQrCode:// 处理二维码的事件
                new L_QrDialog(getActivity()).ShowDialog();
                break;

            case R.id.civ_AboutMePic:
                Intent UserInfoIntent = new Intent(getActivity(), L_AboutMeUserInfomation.class);
                startActivity(UserInfoIntent);
                break;

            case R.id.tv_AboutMeFocusNum:
                // The string argument picks the list: "0" opens followed users and "1" opens fans,
                // matching the two count labels.
                L_AboutMeMyFriends.StartFriendsActivity(getActivity(), "0");// 点击跳转到我的关注界面
                break;
            case R.id.tv_AboutMeFansNum:
                L_AboutMeMyFriends.StartFriendsActivity(getActivity(), "1");// 点击跳转到我的粉丝界面
                break;

            case R.id.rl_AboutMeHealthRecords:
                L_HealthFile.GoToFile(getActivity());// 点击跳转到我的健康档案界面
                break;

            case R.id.rl_AboutMeActivitisManager:
                Intent ActivitiesManager = new Intent(getActivity(), L_AboutMeActivityManager.class);
                startActivity(ActivitiesManager);
                break;

            case R.id.rl_AboutMeTopicManager:
                Intent TopicManageIntent = new Intent(getActivity(), AboutMeMyTopics.class);
                startActivity(TopicManageIntent);
                break;

            case R.id.rl_AboutMeOrderManager:// 展开或收起订单的Item
                // From GONE the list becomes VISIBLE with the down arrow, and from VISIBLE it
                // becomes GONE with the right arrow. An INVISIBLE list matches neither branch, so
                // clicks do nothing.
                if (ll_AboutMeDetailsItem.getVisibility() == View.GONE) {
                    ll_AboutMeDetailsItem.setVisibility(View.VISIBLE);
                    iv_AboutMeOrderMore.setBackgroundResource(R.drawable.l_arrow_bottom);
                } else if (ll_AboutMeDetailsItem.getVisibility() == View.VISIBLE) {
                    ll_AboutMeDetailsItem.setVisibility(View.GONE);
                    iv_AboutMeOrderMore.setBackgroundResource(R.drawable.l_arrow_right);
                }
                break;
            case R.id.rl_AboutMeShoppingCat:
                Intent ShoppingCatIntent = new Intent(getActivity(), L_AboutMeShoppingCat.class);
                startActivity(ShoppingCatIntent);
                break;

            case R.id.rl_AboutMeOrderDetails:
                Intent AllOrderManagerIntent = new Intent(getActivity(), L_AboutMeAllOrders.class);
                startActivity(AllOrderManagerIntent);
                break;

            case R.id.rl_AboutMeAddress:
                Intent AboutMeAddressIntent = new Intent(getActivity(), L_AboutMeShippingAddress.class);
                startActivity(AboutMeAddressIntent);
                break;

            case R.id.rl_AboutMeGoodManager:
                Intent AboutMeGoodManagerIntent = new Intent(getActivity(), L_AboutMeGoodManager.class);
                startActivity(AboutMeGoodManagerIntent);
                break;

            case R.id.rl_AboutMeCardManager:
                Intent CardsManager = new Intent(getActivity(), L_AboutMeCardBind.class);
                startActivity(CardsManager);
                break;

            case R.id.rl_AboutMeMessage:
                L_MessageCenter.ToTempMessageCenter(getActivity());
                break;

            case R.id.tv_AboutMeLogOut:
                // Only submit acts. Cancel just lets the dialog close with the user still signed
                // in.
                new ChooseDialog(getActivity(), new ChooseDialog.OnCustomDialogListener() {
                    @Override
                    public void submit() {
                        // Clears the preferences file named by the second argument, dropping the
                        // saved login before the login screen starts.
                        SpUtil.clear(getActivity(), "com.example.yangletang.login");
                        Intent Intent1 = new Intent(getActivity(), LoginActivity.class);
                        // 微信登录清除授权
                        WeChatUtils.LoginOut();
                        // WeChat authorization has already been cleared on the line above before
                        // navigation starts.
                        startActivity(Intent1);
                        // Finishing the host activity removes the profile page from the back
                        // stack, so pressing Back on the login screen does not return here.
                        getActivity().finish();
                    }

                    @Override
                    public void cancel() {// 取消注销
                    }
                }, "确定要注销吗?", false).show();
                break;
            default:
                break;
        }
    }
}
