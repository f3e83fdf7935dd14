/*
 * Hosts the health-centre screen: three tab headers above a non-swipeable pager of three child
 * pages, plus three icons that open other activities. onViewCreated binds the header views in
 * initView first, then builds the pager in initViewPager, which needs those views because it
 * paints the first tab. Tab clicks move the pager with setCurrentItem, and the pager's
 * onPageSelected callback calls changeTab, so the header highlight follows the page actually
 * shown. The public refresh methods cast page 0 of the fragments list, so they only work after
 * onViewCreated has filled that list.
 */
package com.example.yangletang.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.AlertSettingActivity;
import com.example.yangletang.activity.BaseInfoActivity;
import com.example.yangletang.activity.BindFunctionActivity;
import com.example.yangletang.adapter.TabPagerAdapter;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.health_center.HealthCenterDataFragment;
import com.example.yangletang.fragment.health_center.ReportFragment;

import java.util.ArrayList;

/**
 * 健康中心主页面
 */
public class HealthCenterMainFragment extends Fragment implements View.OnClickListener {
    // 标题item
    private RelativeLayout rlHealthData;
    private TextView tvHealthData;
    private RelativeLayout rlReport;
    private TextView tvReportData;
    private RelativeLayout rlGreenChannel;
    private TextView tvGreenChannel;
    private ImageView ivBindFunction;
    private ImageView ivBaseInfo;
    private RelativeLayout rlHealthDataUnderline;
    private RelativeLayout rlReportUnderline;
    private RelativeLayout rlGreenChannelUnderline;
    private RelativeLayout rlAlert;

    private NoScrollViewPager vp;
    private ArrayList<Fragment> fragments;


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay even though it does nothing.
     */
    public HealthCenterMainFragment(){};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_fragment_health_center_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: initViewPager ends with changeTab(0), which touches the title
        // and underline views that initView looks up.
        initView(view);
        initViewPager(view);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(View view){
        fragments = new ArrayList<Fragment>();
        // The order of adds fixes the page indexes used elsewhere: 0 is the data page, 1 the
        // report, 2 the green channel, matching the cases in changeTab and onClick and the index-0
        // casts in the refresh methods.
        fragments.add(new HealthCenterDataFragment());
        fragments.add(new ReportFragment());
        fragments.add(new GreenChannelFragment());

        vp = (NoScrollViewPager)view.findViewById(R.id.vp_health_center);
        // 不可以滑动
        vp.setNoScroll(true);
        // 设置限制加载的完成Fragment数目
        vp.setOffscreenPageLimit(fragments.size() - 1);

        // 设置页面定义器，并绑定页面管理类
        vp.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));

        // 设置页面切换监听器
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Runs for tab clicks as well as any other setCurrentItem call, so the header is
            // repainted from this one place.
            @Override
            public void onPageSelected(int position) {
                // 根据Position切换TabItem
                changeTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // setAdapter shows page 0 without reporting a selection to the listener, so the first tab
        // is highlighted by hand here.
        changeTab(0);
    }

    /**
     * 根据位置切换Tab
     * @param position
     */
    private void changeTab(int position){
        // Each case recolours all three headers: red text and a visible underline for the chosen
        // tab, grey text and a GONE underline for the other two; a position outside 0 to 2 changes
        // nothing.
        switch (position){
            case 0: //第0页
                tvHealthData.setTextColor(Color.parseColor("#ff0000"));
                rlHealthDataUnderline.setVisibility(View.VISIBLE);
                tvReportData.setTextColor(Color.parseColor("#666666"));
                rlReportUnderline.setVisibility(View.GONE);
                tvGreenChannel.setTextColor(Color.parseColor("#666666"));
                rlGreenChannelUnderline.setVisibility(View.GONE);
                break;
            case 1: //第1页
                tvHealthData.setTextColor(Color.parseColor("#666666"));
                rlHealthDataUnderline.setVisibility(View.GONE);
                tvReportData.setTextColor(Color.parseColor("#ff0000"));
                rlReportUnderline.setVisibility(View.VISIBLE);
                tvGreenChannel.setTextColor(Color.parseColor("#666666"));
                rlGreenChannelUnderline.setVisibility(View.GONE);
                break;
            case 2: //第2页
                tvHealthData.setTextColor(Color.parseColor("#666666"));
                rlHealthDataUnderline.setVisibility(View.GONE);
                tvReportData.setTextColor(Color.parseColor("#666666"));
                rlReportUnderline.setVisibility(View.GONE);
                tvGreenChannel.setTextColor(Color.parseColor("#ff0000"));
                rlGreenChannelUnderline.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 绑定组件ID
     *
     * @param view 视图
     */
    private void initView(View view) {
        // 健康档案
        rlHealthData = (RelativeLayout) view.findViewById(R.id.rl_health_data);
        // Every header and icon sends its click to onClick, which tells them apart by view id.
        rlHealthData.setOnClickListener(this);
        tvHealthData = (TextView) view.findViewById(R.id.tv_health_data);
        rlHealthDataUnderline =(RelativeLayout)view.findViewById(R.id.rl_health_data_underline);

        // 体检报告
        rlReport = (RelativeLayout) view.findViewById(R.id.rl_report);
        rlReport.setOnClickListener(this);
        tvReportData = (TextView) view.findViewById(R.id.tv_report);
        rlReportUnderline =(RelativeLayout)view.findViewById(R.id.rl_report_underline);

        // 绿色通道
        rlGreenChannel = (RelativeLayout) view.findViewById(R.id.rl_green_channel);
        rlGreenChannel.setOnClickListener(this);
        tvGreenChannel = (TextView) view.findViewById(R.id.tv_green_channel);
        rlGreenChannelUnderline =(RelativeLayout)view.findViewById(R.id.rl_green_channel_underline);

        //服务套餐
        ivBindFunction = (ImageView) view.findViewById(R.id.iv_bind_function);
        ivBindFunction.setOnClickListener(this);
        //基础信息
        ivBaseInfo = (ImageView)view.findViewById(R.id.iv_base_info);
        ivBaseInfo.setOnClickListener(this);

        //提醒
        rlAlert = (RelativeLayout)view.findViewById(R.id.rl_alert);
        rlAlert.setOnClickListener(this);
    }

    /**
     * 初始化档案页面
     */
    public void initHealthDataViewPager(){
        ((HealthCenterDataFragment)fragments.get(0)).initViewPager();
    }

    @Override
    public void onClick(View v) {
        // Header clicks only move the pager; the highlight changes afterwards through
        // onPageSelected, and choosing the page already shown reports no selection, which is fine
        // since its tab is already lit.
        switch (v.getId()){

            case R.id.rl_health_data:
                vp.setCurrentItem(0);
                break;
            case R.id.rl_report:
                vp.setCurrentItem(1);
                break;
            case R.id.rl_green_channel:
                vp.setCurrentItem(2);
                break;
            case R.id.rl_alert:
                Intent intent=new Intent(getActivity(),AlertSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_bind_function:
                // intent is declared in the rl_alert case, but its scope is the whole switch
                // block, so later cases can assign and reuse it.
                intent = new Intent(getActivity(), BindFunctionActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_base_info:
                intent = new Intent(getActivity(), BaseInfoActivity.class);
                startActivity(intent);
                break;
                default:break;
        }
    }

    /**
     * 刷新日程列表
     */
    public void resetMatterList(){
        ((HealthCenterDataFragment)fragments.get(0)).initLvData();
    }
    //刷新买点记录
    public void resetRecord(){
        ((HealthCenterDataFragment)fragments.get(0)).initRecord();
    }

    /**
     * 绿色通道页面
     */
    public static class GreenChannelFragment extends Fragment {
        /**
         * Shows a fixed layout with no logic; being a static nested class lets the framework
         * re-create it without an enclosing HealthCenterMainFragment.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.m_fragment_health_center_part3, null);
        }
    }

}
