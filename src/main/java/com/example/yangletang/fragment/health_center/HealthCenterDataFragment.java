/*
 * Shows one day's health record for the signed-in user as editable fields and option rows, loads
 * it from the server for a date picked in a calendar, and posts it back as a new or edited record.
 * onViewCreated looks up the views into parallel lists, and each option group keeps a boolean
 * array whose index i matches row i, so clicks, the loader initData and the saver saveOrEdit all
 * work through those indices. Dates come from a pager of twelve month calendars: getSystemTime
 * fetches the server time, lays the months out around it and then calls request, which clears the
 * form and fills it from the response. The static flags isRunning and isGetSystemTime keep request
 * from overlapping a pending query or running before the time is known. Section rows open
 * statistics screens after fetching their data, and a swipe list shows matters kept in
 * preferences.
 */
package com.example.yangletang.fragment.health_center;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.yangletang.R;
import com.example.yangletang.activity.AlertSettingActivity;
import com.example.yangletang.activity.BaseInfoActivity;
import com.example.yangletang.activity.BindFunctionActivity;
import com.example.yangletang.activity.CustomRecordActivity;
import com.example.yangletang.activity.L_ContraceptActivity;
import com.example.yangletang.activity.ScheduleActivity;
import com.example.yangletang.activity.StatisticsPaiBianActivityNew;
import com.example.yangletang.activity.StatisticsQingXuActivityNew;
import com.example.yangletang.activity.StatisticsShiYuActivityNew;
import com.example.yangletang.activity.StatisticsShuiMianActivityNew;
import com.example.yangletang.activity.StatisticsTiWenActivityNew;
import com.example.yangletang.activity.StatisticsXinLvActivityNew;
import com.example.yangletang.activity.StatisticsXueTangActivityNew;
import com.example.yangletang.activity.StatisticsXueYaActivityNew;
import com.example.yangletang.activity.StatisticsYinShuiLiangActivityNew;
import com.example.yangletang.activity.StatisticsYunDongActivityNew;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.CalendarView.CalendarFragment;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.module.bean.DynamicData;
import com.example.yangletang.module.bean.L_ShouSuoYaBean;
import com.example.yangletang.module.bean.L_ShuZhangYaBean;
import com.example.yangletang.module.bean.L_ShuiMainBean;
import com.example.yangletang.module.bean.MatterList;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.SpUtil;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.ViewUtil;
import com.example.yangletang.utils.swipemenulistview.SwipeMenuListView;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Fragment for health data display, recording, editing.
 */

@SuppressLint("InflateParams")
public class HealthCenterDataFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view from onCreateView; initViewPager looks up the calendar pager inside it, so it must
     * be set before that method runs.
     */
    private View view;
    private RelativeLayout rlPaiBian, rlQingXu, rlTiWen, rlXueYa, rlXueTang, rlXinLv, rlYunDong, rlYinShuiLiang, rlShiYu, rl_rushuishichang, rlRuShuiShiJian, rlYunDongShiJian;
    private LinearLayout llAddSchedule, llSave;
    /**
     * Row containers of each option group, in the same order as the matching icon lists and
     * boolean arrays; the click handlers find the clicked row here by identity and use its index.
     */
    private ArrayList<LinearLayout> llsYunDong = new ArrayList<>(), llsQingXu = new ArrayList<>(), llsPaiBian = new ArrayList<>(), llsShiYu = new ArrayList<>(),
            llsShuiMianZhiLiang = new ArrayList<>(), llsWuShui = new ArrayList<>();
    private RelativeLayout RlHealthYaoPin, RlHealthIllness;
    private RelativeLayout rlLeft, rlRight;
    private ScrollView sv;
    private RelativeLayout rl_wushui, ll_shuimianzhiliang;
    private LinearLayout LlshuimianDetail;
    private ImageView IvsleepItem;
    private LinearLayout llCustomRecord;
    private TextView tvDateStr, tvRuShuiShiJian;
    private EditText etTiWen, etShuZhangYa, etShouSuoYa, etXueTang, etXinLv, etYunDongShiJian, etShuiMianShiChang, etYinShuiliang;
    private LoadingDialog loadingDialog;
    private LinearLayout llRushuishiChang;
    private SwipeMenuListView lv;
    private BaseAdapter adapter;
    /**
     * Check or radio icons, one per row in the lists above; icon i is redrawn whenever flag i of
     * the matching array changes, so the two must stay the same length and order.
     */
    private ArrayList<ImageView> ivsYunDong = new ArrayList<>(), ivsQingXu = new ArrayList<>(), ivsPaiBian = new ArrayList<>(), ivsShiYu = new ArrayList<>(),
            ivsShuiMianZhiLiang = new ArrayList<>(), ivsWuShui = new ArrayList<>();
    /**
     * Public constant with the value 100; nothing in this class reads it.
     */
    public static final int RESULT_CODE = 100;
    private ArrayList<TextView> tvsYunDong = new ArrayList<>();
    private ArrayList<TextView> tvsQingXu = new ArrayList<>();
    private ArrayList<TextView> tvsShiYu = new ArrayList<>();
    private ArrayList<TextView> tvsShuiMianShiChang = new ArrayList<>();
    private ArrayList<TextView> tvsWuShui = new ArrayList<>();
    /**
     * Selection state per group. Sport and emotion allow several true entries, while defecation,
     * appetite, sleep quality and nap are held to one true entry by their click handlers. The
     * sizes 6, 6, 2, 3, 4 and 2 match the number of rows looked up for each group.
     */
    private boolean[] yunDong = new boolean[6], qingXu = new boolean[6], paiBian = new boolean[2], shiYu = new boolean[3], shuiMianZhiLiang = new boolean[4], wuShui = new boolean[2];
    /**
     * One Gson instance serves request, initLvData, initRecord and the delete handler; the
     * statistics clicks build their own.
     */
    private Gson gson = new Gson();

    /**
     * Static, so it is shared by every instance; initRecord replaces it with the list stored in
     * preferences, whose order decides which section in rls is shown or hidden.
     */
    public static CustomRecordActivity.HealthRecordList healthRecordList;
    /**
     * Matters shown in the swipe list, loaded from preferences by initLvData and written back
     * there after a deletion.
     */
    private ArrayList<MatterList.Matter> matterLists;
    /**
     * Formats the date for the first query after the server time arrives, as yyyy-MM-dd in the
     * device time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Id of the record on screen, kept as text; "-1" means no record exists for the selected date,
     * which makes saveOrEdit call addDynamic instead of editDynamicData.
     */
    private String dataId = -1 + "";

    /**
     * True once the view is destroyed; every HTTP and calendar listener created here reports this
     * flag through its isDestroyed method.
     */
    private boolean isDestroyed = false;

    /**
     * Static date used to lay out the calendar and for the first query; getSystemTime sets it to
     * the server time, or to the device time when that fetch fails.
     */
    public static Date date = new Date();
    // selectDateStr: 格式为yyyy-MM-dd
    private String selectDateStr = "";

    /**
     * Static, so shared by every instance: isRunning is true while a day query is pending and
     * isGetSystemTime while the server time is being fetched. request returns at once if either is
     * set.
     */
    public static boolean isRunning = false, isGetSystemTime = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated without a parent, so no container layout parameters are applied to the root;
        // the view is also kept in the field for initViewPager.
        view = inflater.inflate(R.layout.m_fragment_health_center, null);
        return view;
    }

    /**
     * Turns touch handling off while a query or the server-time fetch runs and back on when it
     * ends, so the form is not edited while it is being reloaded.
     */
    private void setEnabled(boolean enabled) {
        llSave.setClickable(enabled);
        rlLeft.setClickable(enabled);
        rlRight.setClickable(enabled);
        llAddSchedule.setClickable(enabled);
        rlYunDong.setClickable(enabled);
        rlPaiBian.setClickable(enabled);
        rlQingXu.setClickable(enabled);
        rlTiWen.setClickable(enabled);
        rlXueYa.setClickable(enabled);
        rlXueTang.setClickable(enabled);
        rlXinLv.setClickable(enabled);
        rlRuShuiShiJian.setClickable(enabled);
        rlYinShuiLiang.setClickable(enabled);
        rlShiYu.setClickable(enabled);
        // Only the sport, emotion and defecation rows are toggled; the appetite, sleep-quality and
        // nap rows and the water, sport-time and sleep-duration fields stay usable during a query.
        for (LinearLayout l : llsYunDong) {
            l.setClickable(enabled);
        }
        for (LinearLayout l : llsQingXu) {
            l.setClickable(enabled);
        }
        for (LinearLayout l : llsPaiBian) {
            l.setClickable(enabled);
        }
        etXinLv.setEnabled(enabled);
        etXueTang.setEnabled(enabled);
        etShouSuoYa.setEnabled(enabled);
        etShuZhangYa.setEnabled(enabled);
        etTiWen.setEnabled(enabled);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDestroyed = false;
        // The lists are fields filled with add, so they are emptied first; without this a
        // recreated view would append its views after the old ones and row i would no longer match
        // flag i.
        llsYunDong.clear(); llsQingXu.clear(); llsPaiBian.clear(); llsShiYu.clear(); llsShuiMianZhiLiang.clear(); llsWuShui.clear();
        ivsYunDong.clear(); ivsQingXu.clear(); ivsPaiBian.clear(); ivsShiYu.clear(); ivsShuiMianZhiLiang.clear(); ivsWuShui.clear();
        tvsYunDong.clear(); tvsQingXu.clear(); rls.clear();
        // initListener must run before initArrayList, which hands olShiYu, olShuiMianZhiLiang and
        // olWuShui to the rows; in the other order those rows would receive null listeners.
        initListener();
        initView(view);
        initArrayList(view);
        // initRecord depends on rls filled by initView, and initLvData depends on lv and the
        // adapter created by initSwipeListView, so this order is required.
        initRecord();
        initSwipeListView(view);
        initLvData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView(View view) {
        //获取scrollview
        sv = (ScrollView) view.findViewById(R.id.sv);
        LlshuimianDetail = (LinearLayout) view.findViewById(R.id.ll_shuimian_detail);
        rl_wushui = (RelativeLayout) view.findViewById(R.id.rl_wushui);
        rl_wushui.setOnClickListener(this);
        ll_shuimianzhiliang = (RelativeLayout) view.findViewById(R.id.ll_shuimianzhiliang);
        ll_shuimianzhiliang.setOnClickListener(this);
        rl_rushuishichang = (RelativeLayout) view.findViewById(R.id.rl_rushuishichang);
        rl_rushuishichang.setOnClickListener(this);
        IvsleepItem = (ImageView) view.findViewById(R.id.iv_sleep_item);
        llSave = (LinearLayout) view.findViewById(R.id.ll_save);
        llSave.setOnClickListener(this);
        llAddSchedule = (LinearLayout) view.findViewById(R.id.ll_add_schedule);
        llAddSchedule.setOnClickListener(this);
        rlPaiBian = (RelativeLayout) view.findViewById(R.id.rl_paibian);
        rlPaiBian.setOnClickListener(this);
        rlQingXu = (RelativeLayout) view.findViewById(R.id.rl_qingxu);
        rlQingXu.setOnClickListener(this);
        rlTiWen = (RelativeLayout) view.findViewById(R.id.rl_tiwen);
        rlTiWen.setOnClickListener(this);
        rlXinLv = (RelativeLayout) view.findViewById(R.id.rl_xinlv);
        rlXinLv.setOnClickListener(this);
        rlXueYa = (RelativeLayout) view.findViewById(R.id.rl_xueya);
        rlXueYa.setOnClickListener(this);
        rlXueTang = (RelativeLayout) view.findViewById(R.id.rl_xuetang);
        rlXueTang.setOnClickListener(this);
        rlYunDong = (RelativeLayout) view.findViewById(R.id.rl_yundong);
        rlYunDong.setOnClickListener(this);
        rlYinShuiLiang = (RelativeLayout) view.findViewById(R.id.rl_yinshuiliang);
        rlYinShuiLiang.setOnClickListener(this);
        rlShiYu = (RelativeLayout) view.findViewById(R.id.rl_shiyu);
        rlShiYu.setOnClickListener(this);
        rlLeft = (RelativeLayout) view.findViewById(R.id.rl_left);
        rlRight = (RelativeLayout) view.findViewById(R.id.rl_right);
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);

        tvDateStr = (TextView) view.findViewById(R.id.tv_date_str);

        // Sport labels in the same order as llsYunDong and ivsYunDong; their text is matched
        // against server names in initData and sent as the names by getSportString.
        tvsYunDong.add((TextView) view.findViewById(R.id.tv_sanbu));
        tvsYunDong.add((TextView) view.findViewById(R.id.tv_pashan));
        tvsYunDong.add((TextView) view.findViewById(R.id.tv_tiaowu));
        tvsYunDong.add((TextView) view.findViewById(R.id.tv_taiji));
        tvsYunDong.add((TextView) view.findViewById(R.id.tv_changge));
        tvsYunDong.add((TextView) view.findViewById(R.id.tv_wushan));

        // Emotion labels in row order; the last one is where initData puts any non-empty emotion
        // name that matches no label.
        tvsQingXu.add((TextView) view.findViewById(R.id.tv_kaixin));
        tvsQingXu.add((TextView) view.findViewById(R.id.tv_jiaolv));
        tvsQingXu.add((TextView) view.findViewById(R.id.tv_huoda));
        tvsQingXu.add((TextView) view.findViewById(R.id.tv_youshang));
        tvsQingXu.add((TextView) view.findViewById(R.id.tv_youlv));
        tvsQingXu.add((TextView) view.findViewById(R.id.tv_qita));

        etTiWen = (EditText) view.findViewById(R.id.et_tiwen);
        etShouSuoYa = (EditText) view.findViewById(R.id.et_shousuoya);
        etShuZhangYa = (EditText) view.findViewById(R.id.et_shuzhangya);
        etXueTang = (EditText) view.findViewById(R.id.et_xuetang);
        etXinLv = (EditText) view.findViewById(R.id.et_xinlv);
        etYinShuiliang = (EditText) view.findViewById(R.id.et_yinshuiliang);
        etYunDongShiJian = (EditText) view.findViewById(R.id.et_yundongshijian);
        // Holds the bedtime as HH:mm; the time-picker case in onClick splits this text on a colon,
        // so it must keep that form.
        tvRuShuiShiJian = (TextView) view.findViewById(R.id.tv_rushuishijian);
        etShuiMianShiChang = (EditText) view.findViewById(R.id.et_shuimianshichang);

        rlRuShuiShiJian = (RelativeLayout) view.findViewById(R.id.rl_rushuishijian);
        rlRuShuiShiJian.setOnClickListener(this);
        rlYunDongShiJian = (RelativeLayout) view.findViewById(R.id.rl_yundongshijian);
        rlYunDongShiJian.setOnClickListener(this);
        llCustomRecord = (LinearLayout) view.findViewById(R.id.ll_custom_record);
        llCustomRecord.setOnClickListener(this);
        RlHealthIllness = (RelativeLayout) view.findViewById(R.id.rl_health_illness);
        RlHealthIllness.setOnClickListener(this);
        RlHealthYaoPin = (RelativeLayout) view.findViewById(R.id.rl_health_yaoping);
        RlHealthYaoPin.setOnClickListener(this);
        llRushuishiChang = (LinearLayout) view.findViewById(R.id.ll_rushuishijian);
        llRushuishiChang.setOnClickListener(this);

        // Whole-section containers whose visibility initRecord sets; this order has to match the
        // stored record list, since record i controls section i.
        rls.add((RelativeLayout) view.findViewById(R.id.rl_qingxu_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_shiyu_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_yinshuiliang_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_yundongshijian_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_yundong_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_shuimian_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_paibian_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_tiwen_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_xueya_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_xuetang_all));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_xinlv_all));
    }

    private void initArrayList(View view) {
        // Fills the row and icon lists for each group in matching order; the listeners at the end
        // send sport, emotion and defecation rows to onClick and the other three groups to their
        // own radio listeners from initListener.
        llsYunDong.add((LinearLayout) view.findViewById(R.id.ll_sanbu));
        llsYunDong.add((LinearLayout) view.findViewById(R.id.ll_pashan));
        llsYunDong.add((LinearLayout) view.findViewById(R.id.ll_tiaowu));
        llsYunDong.add((LinearLayout) view.findViewById(R.id.ll_taiji));
        llsYunDong.add((LinearLayout) view.findViewById(R.id.ll_changge));
        llsYunDong.add((LinearLayout) view.findViewById(R.id.ll_wusan));

        llsQingXu.add((LinearLayout) view.findViewById(R.id.ll_kaixin));
        llsQingXu.add((LinearLayout) view.findViewById(R.id.ll_jiaolv));
        llsQingXu.add((LinearLayout) view.findViewById(R.id.ll_huoda));
        llsQingXu.add((LinearLayout) view.findViewById(R.id.ll_youshang));
        llsQingXu.add((LinearLayout) view.findViewById(R.id.ll_youlv));
        llsQingXu.add((LinearLayout) view.findViewById(R.id.ll_qita));

        llsPaiBian.add((LinearLayout) view.findViewById(R.id.ll_paibian_yes));
        llsPaiBian.add((LinearLayout) view.findViewById(R.id.ll_paibian_no));

        llsShiYu.add((LinearLayout) view.findViewById(R.id.ll_shiyu_lianghao));
        llsShiYu.add((LinearLayout) view.findViewById(R.id.ll_shiyu_yiban));
        llsShiYu.add((LinearLayout) view.findViewById(R.id.ll_shiyu_cha));

        llsShuiMianZhiLiang.add((LinearLayout) view.findViewById(R.id.ll_zhiliang_lianghao));
        llsShuiMianZhiLiang.add((LinearLayout) view.findViewById(R.id.ll_zhiliang_yiban));
        llsShuiMianZhiLiang.add((LinearLayout) view.findViewById(R.id.ll_zhiliang_cha));
        llsShuiMianZhiLiang.add((LinearLayout) view.findViewById(R.id.ll_zhiliang_shimian));

        llsWuShui.add((LinearLayout) view.findViewById(R.id.ll_wushui_yes));
        llsWuShui.add((LinearLayout) view.findViewById(R.id.ll_wushui_no));

        ivsYunDong.add((ImageView) view.findViewById(R.id.iv_sanbu));
        ivsYunDong.add((ImageView) view.findViewById(R.id.iv_pashan));
        ivsYunDong.add((ImageView) view.findViewById(R.id.iv_tiaowu));
        ivsYunDong.add((ImageView) view.findViewById(R.id.iv_taiji));
        ivsYunDong.add((ImageView) view.findViewById(R.id.iv_changge));
        ivsYunDong.add((ImageView) view.findViewById(R.id.iv_wusan));

        ivsQingXu.add((ImageView) view.findViewById(R.id.iv_kaixin));
        ivsQingXu.add((ImageView) view.findViewById(R.id.iv_jiaolv));
        ivsQingXu.add((ImageView) view.findViewById(R.id.iv_huoda));
        ivsQingXu.add((ImageView) view.findViewById(R.id.iv_youshang));
        ivsQingXu.add((ImageView) view.findViewById(R.id.iv_youlv));
        ivsQingXu.add((ImageView) view.findViewById(R.id.iv_qita));

        ivsPaiBian.add((ImageView) view.findViewById(R.id.iv_paibian_yes));
        ivsPaiBian.add((ImageView) view.findViewById(R.id.iv_paibian_no));

        ivsShiYu.add((ImageView) view.findViewById(R.id.iv_shiyu_lianghao));
        ivsShiYu.add((ImageView) view.findViewById(R.id.iv_shiyu_yiban));
        ivsShiYu.add((ImageView) view.findViewById(R.id.iv_shiyu_cha));

        ivsShuiMianZhiLiang.add((ImageView) view.findViewById(R.id.iv_zhiliang_lianghao));
        ivsShuiMianZhiLiang.add((ImageView) view.findViewById(R.id.iv_zhiliang_yiban));
        ivsShuiMianZhiLiang.add((ImageView) view.findViewById(R.id.iv_zhiliang_cha));
        ivsShuiMianZhiLiang.add((ImageView) view.findViewById(R.id.iv_zhiliang_shimian));

        ivsWuShui.add((ImageView) view.findViewById(R.id.iv_wushui_yes));
        ivsWuShui.add((ImageView) view.findViewById(R.id.iv_wushui_no));

        for (LinearLayout ll : llsYunDong) {
            ll.setOnClickListener(this);
        }

        for (LinearLayout ll : llsPaiBian) {
            ll.setOnClickListener(this);
        }
        for (LinearLayout ll : llsQingXu) {
            ll.setOnClickListener(this);
        }
        for (LinearLayout ll : llsShiYu) {
            ll.setOnClickListener(olShiYu);
        }
        for (LinearLayout ll : llsShuiMianZhiLiang) {
            ll.setOnClickListener(olShuiMianZhiLiang);
        }
        for (LinearLayout ll : llsWuShui) {
            ll.setOnClickListener(olWuShui);
        }

    }

    /**
     * Eleven section containers added by initView, emptied in onViewCreated like the other view
     * lists.
     */
    private ArrayList<RelativeLayout> rls = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Known ids are handled case by case; option rows that share this listener have no case
        // and are resolved in default by identity.
        switch (v.getId()) {
            case R.id.rl_left:
                // vp is assigned only in initViewPager, so the arrows work once that has run;
                // ViewPager clamps the index, so left on the first page or right on the last stays
                // in place.
                vp.setCurrentItem(vp.getCurrentItem() - 1);
                break;
            case R.id.rl_right:
                vp.setCurrentItem(vp.getCurrentItem() + 1);
                break;
            case R.id.rl_paibian:
                // One dialog covers both requests below; it is dismissed when the first request
                // fails or when the second returns.
                final LoadingDialog dialog = new LoadingDialog(getActivity(), "正在加载");
                dialog.show();

                // Defecation statistics need two series: the first response is kept as text and
                // the SMOOTH_BOWEL request starts only after it arrives.
                HttpUtils.checkStatisticData("defecate", new HttpUtils.OnJsonGetListener() {
                    @Override
                    public void onJsonGet(JSONObject json) {
                        if (StringUtil.isEmptyJson(json)) {
                            TsUtils.showNetworkErr();
                            dialog.dismiss();
                        } else {
                            final String jsonPaiBian = json.toString();

                            //通过排便的数据  再请求顺畅的数据
                            HttpUtils.checkStatisticData("SMOOTH_BOWEL", new HttpUtils.OnJsonGetListener() {
                                @Override
                                public void onJsonGet(JSONObject json) {
                                    dialog.dismiss();
                                    if (StringUtil.isEmptyJson(json)) {
                                        TsUtils.showNetworkErr();
                                    } else {
                                        // Both responses go to the statistics screen as one string
                                        // joined by '@', the defecation series first and the
                                        // second series after it.
                                        String jsonAll = jsonPaiBian + "@" + json.toString();

                                        Intent intent = new Intent(getActivity(), StatisticsPaiBianActivityNew.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "排便统计");
                                        bundle.putString("json", jsonAll);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public boolean isDestroyed() {
                                    return HealthCenterDataFragment.this.isDestroyed;
                                }
                            });
                        }
                    }

                    @Override
                    public boolean isDestroyed() {
                        return HealthCenterDataFragment.this.isDestroyed;
                    }
                });


                break;
            case R.id.rl_tiwen:
                // GotoSecondActivity shows the loading dialog and calls onHasData only when the
                // response is non-empty.
                GotoSecondActivity("temperature", new SuccessListener() {
                    @Override
                    public void onHasData(String result) {
                        Intent intent = new Intent(getActivity(), StatisticsTiWenActivityNew.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "体温统计");
                        bundle.putString("json", result);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });

                break;
            case R.id.rl_xueya:
                // Blood pressure needs two series: SYSTOLIC_PRESSEURE is fetched and its status
                // checked first, and only "200" leads to the DIASTOLIC_PRESSURE request; "500"
                // shows a network error and any other status an unknown error.
                GotoSecondActivity("SYSTOLIC_PRESSEURE", new SuccessListener() {
                    @Override
                    public void onHasData(final String result) {
                        L_ShuZhangYaBean l_shuZhangYaBean = new Gson().fromJson(result, L_ShuZhangYaBean.class);
                        if (l_shuZhangYaBean.getStatus().equals("200")) {

                            HttpUtils.checkStatisticData("DIASTOLIC_PRESSURE", new HttpUtils.OnJsonGetListener() {
                                @Override
                                public void onJsonGet(JSONObject json) {
                                    // An empty second response shows nothing, and no loading
                                    // dialog is open for this request.
                                    if (!StringUtil.isEmptyJson(json)) {
                                        L_ShouSuoYaBean l_shouSuoYaBean = new Gson().fromJson("" + json, L_ShouSuoYaBean.class);
                                        if (l_shouSuoYaBean.getStatus().equals("200")) {
                                            LogUtil.e("血压的数据" + json);
                                            LogUtil.e("血压的数据" + l_shouSuoYaBean.getResult());
                                            // Passes the first and the second response, in that
                                            // order, to the blood-pressure screen.
                                            StatisticsXueYaActivityNew.GoToXueYa(getActivity(), result, "" + json);
                                        } else if (l_shouSuoYaBean.getStatus().equals("500")) {
                                            TsUtils.showNetworkErr();
                                        } else {
                                            TsUtils.showUnknownErr();
                                        }

                                    }
                                }

                                @Override
                                public boolean isDestroyed() {
                                    return HealthCenterDataFragment.this.isDestroyed;
                                }
                            });
                        } else if (l_shuZhangYaBean.getStatus().equals("500")) {
                            TsUtils.showNetworkErr();
                        } else {
                            TsUtils.showUnknownErr();
                        }
                    }
                });

                break;
            case R.id.rl_xuetang:
                GotoSecondActivity("BLOOD_GLUCOSE", new SuccessListener() {
                    @Override
                    public void onHasData(String result) {
                        StatisticsXueTangActivityNew.GoToXueTang(getActivity(), result);
                    }
                });
                break;
            case R.id.rl_xinlv:
                GotoSecondActivity("HEART_RATE", new SuccessListener() {
                    @Override
                    public void onHasData(String result) {
                        StatisticsXinLvActivityNew.GoToXinLvView(getActivity(), result);
                    }
                });
                break;
            case R.id.ll_save:
                // Saving runs only after the user confirms; cancel closes the dialog without
                // changes.
                ChooseDialog dg = new ChooseDialog(getActivity(), new ChooseDialog.OnCustomDialogListener() {
                    @Override
                    public void submit() {
                        saveOrEdit();
                    }

                    @Override
                    public void cancel() {
                    }
                }, "确定要修改吗", false);
                dg.show();
                break;
            case R.id.ll_custom_record:
                Intent intent = new Intent(getActivity(), CustomRecordActivity.class);
                // Both the custom-record and schedule screens are started for a result with
                // request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_add_schedule:
                Intent intent1 = new Intent(getActivity(), ScheduleActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_health_illness:
                // The same screen opens in mode 0 for this row and mode 1 for the medicine row
                // below.
                L_ContraceptActivity.GoToThis(getActivity(), 0);
                break;
            case R.id.rl_health_yaoping:
                L_ContraceptActivity.GoToThis(getActivity(), 1);
                break;
            case R.id.rl_qingxu:
                final LoadingDialog dialog1 = new LoadingDialog(getActivity(), "正在加载");
                dialog1.show();
                // The emotion list is fetched by the signed-in user's id with no date parameter
                // and passed on as the whole JSON text.
                String url = "/users/getEmotionsByTime/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
                HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
                    @Override
                    public void onJsonGet(JSONObject json) {
                        dialog1.dismiss();
                        if (StringUtil.isEmptyJson(json)) {
                            TsUtils.showNetworkErr();
                        } else {
                            Intent intent = new Intent(getActivity(), StatisticsQingXuActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "情绪统计");
                            bundle.putString("json", json.toString());
                            Log.e("lmd", "json.toString-->" + json.toString());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean isDestroyed() {
                        return HealthCenterDataFragment.this.isDestroyed;
                    }
                });

                break;
            case R.id.rl_shiyu:
                GotoSecondActivity("APPETITE", new SuccessListener() {
                    @Override
                    public void onHasData(String result) {
                        Intent intent = new Intent(getActivity(), StatisticsShiYuActivityNew.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "食欲统计");
                        bundle.putString("json", result);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });

                break;
            case R.id.rl_yinshuiliang:
                GotoSecondActivity("WATER_INTAKE", new SuccessListener() {
                    @Override
                    public void onHasData(String json) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "饮水量统计");
                        bundle.putString("json", json);
                        Intent intent = new Intent(getActivity(), StatisticsYinShuiLiangActivityNew.class);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.rl_yundongshijian:
                break;
            case R.id.rl_rushuishijian:
                // 入睡时间：HH:mm
                String[] hm = tvRuShuiShiJian.getText().toString().split(":");
                // The picker opens in 24-hour mode at the time currently shown.
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Both parts are zero-padded, so 7 and 5 become "07:05"; saveOrEdit later
                        // appends ":00" to this text.
                        tvRuShuiShiJian.setText(String.format("%02d:%02d", hourOfDay, minute));
                    }
                }, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true).show();
                break;
            case R.id.rl_yundong:
                // The sport list is fetched by the signed-in user's id, like the emotion list, and
                // handed on as JSON text.
                String url1 = "users/getSportsByTime/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
                final LoadingDialog dl = new LoadingDialog(getActivity(), "正在加载");
                dl.show();
                HttpUtils.get(url1, new HttpUtils.OnJsonGetListener() {
                    @Override
                    public void onJsonGet(JSONObject json) {
                        dl.dismiss();
                        if (StringUtil.isEmptyJson(json)) {
                            TsUtils.showNetworkErr();
                        } else {
                            Intent intent = new Intent(getActivity(), StatisticsYunDongActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "运动统计");
                            bundle.putString("json", json.toString());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean isDestroyed() {
                        return HealthCenterDataFragment.this.isDestroyed;
                    }
                });
                break;
            case R.id.ll_rushuishijian:
                // Toggles the sleep detail panel and swaps the arrow icon to match the new state.
                if (LlshuimianDetail.getVisibility() == LinearLayout.GONE) {
                    IvsleepItem.setImageResource(R.drawable.m_unfold);
                    LlshuimianDetail.setVisibility(LinearLayout.VISIBLE);
                } else {
                    IvsleepItem.setImageResource(R.drawable.expert_right);
                    LlshuimianDetail.setVisibility(LinearLayout.GONE);
                }
                break;
            // All three sleep rows open the same statistics screen from one sleep request; only
            // status "200" opens it, "500" shows a network error and other statuses an unknown
            // error.
            case R.id.rl_rushuishichang:
            case R.id.ll_shuimianzhiliang:
            case R.id.rl_wushui:
                final LoadingDialog la = new LoadingDialog(getActivity(), "正在加载");
                la.show();
                String url2 = "users/getSleepByTime/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
                HttpUtils.get(url2, new HttpUtils.OnJsonGetListener() {
                    @Override
                    public void onJsonGet(JSONObject json) {
                        la.dismiss();
                        if (!StringUtil.isEmptyJson(json)) {
                            L_ShuiMainBean l_shuiMainBean = new Gson().fromJson("" + json, L_ShuiMainBean.class);
                            if (l_shuiMainBean.getStatus().equals("200")) {
                                StatisticsShuiMianActivityNew.GoToShuiMianView(getActivity(), "" + json);
                            } else if (l_shuiMainBean.getStatus().equals("500")) {
                                TsUtils.showNetworkErr();
                            } else {
                                TsUtils.showUnknownErr();
                            }

                        } else {
                            TsUtils.showNetworkErr();
                        }
                    }

                    @Override
                    public boolean isDestroyed() {
                        return HealthCenterDataFragment.this.isDestroyed;
                    }
                });
                break;
            case R.id.rl_alert:
                Intent intent3 = new Intent(getActivity(), AlertSettingActivity.class);
                startActivity(intent3);
                break;
            case R.id.iv_bind_function:
                Intent intent2 = new Intent(getActivity(), BindFunctionActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_base_info:
                Intent intent4 = new Intent(getActivity(), BaseInfoActivity.class);
                startActivity(intent4);
                break;
            default:
                // Reached by option rows, which share this listener; sport and emotion rows flip
                // their own flag and return, so the defecation loop only runs for other views.
                int i;
                // 运动
                for (i = 0; i < llsYunDong.size(); i++) {
                    // Views are compared by identity, so the index found is the row's place in the
                    // list, e.g. the fourth sport row flips yunDong[3].
                    if (v == llsYunDong.get(i)) {
                        if (yunDong[i]) {
                            // 之前为true，取消选择
                            yunDong[i] = false;
                            ivsYunDong.get(i).setImageResource(R.drawable.m_checkbox_default);
                        } else {
                            yunDong[i] = true;
                            ivsYunDong.get(i).setImageResource(R.drawable.m_checkbox_select);
                        }
                        return;
                    }
                }

                // 情绪
                for (i = 0; i < llsQingXu.size(); i++) {
                    if (v == llsQingXu.get(i)) {
                        if (qingXu[i]) {
                            // 之前为true，取消选择
                            qingXu[i] = false;
                            ivsQingXu.get(i).setImageResource(R.drawable.m_checkbox_default);
                        } else {
                            qingXu[i] = true;
                            ivsQingXu.get(i).setImageResource(R.drawable.m_checkbox_select);
                        }
                        return;
                    }
                }

                // 排便
                for (i = 0; i < llsPaiBian.size(); i++) {
                    if (v == llsPaiBian.get(i)) {
                        paiBian[i] = true;
                        ivsPaiBian.get(i).setImageResource(R.drawable.m_radio_button_select);
                    } else {
                        paiBian[i] = false;
                        ivsPaiBian.get(i).setImageResource(R.drawable.m_radio_button_default);
                    }
                }
                break;
        }
    }

    /**
     * Created by initListener, which onViewCreated runs before initArrayList attaches them to the
     * rows.
     */
    private View.OnClickListener olShiYu, olShuiMianZhiLiang, olWuShui;

    /**
     * Builds one radio listener per single-choice group; each walks its rows, selects the clicked
     * one and clears the rest, so after a click exactly the clicked row's flag is true.
     */
    private void initListener() {
        olShiYu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < llsShiYu.size(); i++) {
                    if (v == llsShiYu.get(i)) {
                        shiYu[i] = true;
                        ivsShiYu.get(i).setImageResource(R.drawable.m_radio_button_select);
                    } else {
                        shiYu[i] = false;
                        ivsShiYu.get(i).setImageResource(R.drawable.m_radio_button_default);
                    }
                }
            }
        };

        olShuiMianZhiLiang = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < llsShuiMianZhiLiang.size(); i++) {
                    if (v == llsShuiMianZhiLiang.get(i)) {
                        shuiMianZhiLiang[i] = true;
                        ivsShuiMianZhiLiang.get(i).setImageResource(R.drawable.m_radio_button_select);
                    } else {
                        shuiMianZhiLiang[i] = false;
                        ivsShuiMianZhiLiang.get(i).setImageResource(R.drawable.m_radio_button_default);
                    }
                }
            }
        };

        olWuShui = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < llsWuShui.size(); i++) {
                    if (v == llsWuShui.get(i)) {
                        wuShui[i] = true;
                        ivsWuShui.get(i).setImageResource(R.drawable.m_radio_button_select);
                    } else {
                        wuShui[i] = false;
                        ivsWuShui.get(i).setImageResource(R.drawable.m_radio_button_default);
                    }
                }
            }
        };
    }

    /**
     * Loads the record for a yyyy-MM-dd date and shows it. It returns without effect while another
     * query or the server-time fetch is pending, so a date picked during that time is not queried.
     */
    private void request(String checkTime) {
        if (isRunning || isGetSystemTime) {
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(getActivity(), "正在查询");
        dialog.show();
        // The form is disabled and cleared before the call, so a date with no record shows blank
        // fields rather than the previous date's values.
        isRunning = true;
        setEnabled(false);
        resetView();
        Log.e("lmd", "checkTime------------------------------------------" + checkTime);
        String url = "users/getDynamicByTime/"
                + MyApplication.getInstance().getMessage().getResult().getUser().getId();
        RequestParams params = new RequestParams();
        params.put("checkTime", checkTime);
        HttpUtils.get(url, params, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // Runs for every outcome: the flag, dialog and controls are restored before the
                // body is examined.
                isRunning = false;
                dialog.dismiss();
                setEnabled(true);
                if (json == null) {
                    TsUtils.showNetworkErr();
                } else {
                    try {
                        // A missing "result" key throws JSONException and is shown as a network
                        // error; a null, "null" or empty result means no record exists for that
                        // date.
                        String result = json.getString("result");
                        if (result == null || result.equals("null") || result.equals("")) {
                            // Resetting to "-1" and dropping resultEntity makes the next save
                            // create a record for this date instead of editing the previous one.
                            dataId = -1 + "";
                            resultEntity = null;
                            return;
                        }
                    } catch (JSONException e) {
                        TsUtils.showNetworkErr();
                        e.printStackTrace();
                        return;
                    }

                    // Only a non-empty result reaches here; resultEntity has to be set before
                    // initData, which reads nothing else.
                    final DynamicData dynamicData = gson.fromJson(json.toString(), DynamicData.class);
                    resultEntity = dynamicData.getResult();
                    initData();
                }
            }

            @Override
            public boolean isDestroyed() {
                return HealthCenterDataFragment.this.isDestroyed;
            }
        });
    }

    private void initData() {
        // Copies resultEntity into the flags and views; request calls it after resetView, so every
        // flag starts false and only matched entries are turned on.
        dataId = resultEntity.getId();
        ArrayList<DynamicData.ResultEntity.EmotionEntity> emotions = resultEntity.getEmotion();
        ArrayList<DynamicData.ResultEntity.SportsEntity> sports = resultEntity.getSports();

        // Each server emotion is compared with every label by trimmed text. A match at label j
        // checks row j; a non-empty name that matched none checks the last row on the final pass,
        // so such a name turns on qingXu[5]. Empty names are skipped at every index.
        for (int i = 0; i < emotions.size(); i++) {
            DynamicData.ResultEntity.EmotionEntity emotionEntity = emotions.get(i);
            boolean matched = false;
            for (int j = 0; j < tvsQingXu.size(); j++) {
                String name = emotionEntity.getName();
                name = name.trim();
                if (StringUtil.isEmptyData(name)) {
                    continue;
                }
                if (name.equals(tvsQingXu.get(j).getText().toString().trim())) {
                    ivsQingXu.get(j).setImageResource(R.drawable.m_checkbox_select);
                    qingXu[j] = true;
                    matched = true;
                } else if (!matched && j == tvsQingXu.size() - 1) {
                    // 没有对上的名字算作最后一个：其他
                    ivsQingXu.get(ivsQingXu.size() - 1).setImageResource(R.drawable.m_checkbox_select);
                    qingXu[qingXu.length - 1] = true;
                }
            }
        }
        // Sports match only by exact trimmed label text; a name that equals no label is dropped.
        for (int i = 0; i < sports.size(); i++) {
            DynamicData.ResultEntity.SportsEntity sportsEntity = sports.get(i);
            for (int j = 0; j < tvsYunDong.size(); j++) {
                if (sportsEntity.getName().trim().equals(tvsYunDong.get(j).getText().toString().trim())) {
                    ivsYunDong.get(j).setImageResource(R.drawable.m_checkbox_select);
                    yunDong[j] = true;
                }
            }
        }

        String defecate = resultEntity.getDefecate();
        String temperature = resultEntity.getTemperature();
        String systolicPressure = resultEntity.getSystolicPressure();
        String diastolicPressure = resultEntity.getDiastolicPressure();
        String bloodGlucose = resultEntity.getBloodGlucose();
        String heartRate = resultEntity.getHeartRate();

        // Systolic goes to etShouSuoYa and diastolic to etShuZhangYa; saveOrEdit reads them back
        // under the same keys.
        etTiWen.setText(StringUtil.getDefaultString(temperature));
        etShuZhangYa.setText(StringUtil.getDefaultString(diastolicPressure));
        etShouSuoYa.setText(StringUtil.getDefaultString(systolicPressure));
        etXueTang.setText(StringUtil.getDefaultString(bloodGlucose));
        etXinLv.setText(StringUtil.getDefaultString(heartRate));

        // Only "1" selects the first row; any other value, such as "0", selects the second, so
        // after loading one defecation row is selected.
        if (defecate.equals("1")) {
            ivsPaiBian.get(0).setImageResource(R.drawable.m_radio_button_select);
            ivsPaiBian.get(1).setImageResource(R.drawable.m_radio_button_default);
            paiBian[0] = true;
            paiBian[1] = false;
        } else {
            ivsPaiBian.get(1).setImageResource(R.drawable.m_radio_button_select);
            ivsPaiBian.get(0).setImageResource(R.drawable.m_radio_button_default);
            paiBian[1] = true;
            paiBian[0] = false;
        }
        String appetiteStr = resultEntity.getAppetite();
        // Appetite is an index into the three rows, so "1" selects the second row. A number
        // outside 0 to 2 leaves every row cleared, and text that is not a number is caught and
        // leaves the reset state.
        if (!StringUtil.isEmptyData(appetiteStr)) {
            try {
                int appetite = Integer.parseInt(appetiteStr);
                for (int i = 0; i < ivsShiYu.size(); i++) {
                    if (appetite == i) {
                        ivsShiYu.get(i).setImageResource(R.drawable.m_radio_button_select);
                        shiYu[i] = true;
                    } else {
                        ivsShiYu.get(i).setImageResource(R.drawable.m_radio_button_default);
                        shiYu[i] = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String waterIntake = resultEntity.getWaterIntake();
        etYinShuiliang.setText(StringUtil.getDefaultString(waterIntake));
        String sportTime = resultEntity.getRunDuration();
        etYunDongShiJian.setText(StringUtil.getDefaultString(sportTime));
        // The sleep block is optional; without it the sleep fields keep what resetView gave them,
        // including the "00:00" bedtime.
        if (resultEntity.getSleep() != null) {
            // The bedtime arrives as milliseconds since the epoch and is shown as HH:mm in the
            // device's default time zone.
            long h = resultEntity.getSleep().getHypnagogicTime();
            Date date = new Date(h);
            String rushuiTime = new SimpleDateFormat("HH:mm").format(date);
            tvRuShuiShiJian.setText(rushuiTime);
            String sleepTime = resultEntity.getSleep().getSleepTime();
            etShuiMianShiChang.setText(StringUtil.getDefaultString(sleepTime));
            String sleepQualityStr = resultEntity.getSleep().getSleepQuality();
            if (!StringUtil.isEmptyData(sleepQualityStr)) {
                try {
                    // Sleep quality works like appetite: an index into the four rows, out-of-range
                    // numbers clear all and non-numbers keep the reset state.
                    int sleepQuality = Integer.parseInt(sleepQualityStr);
                    for (int i = 0; i < ivsShuiMianZhiLiang.size(); i++) {
                        if (sleepQuality == i) {
                            ivsShuiMianZhiLiang.get(i).setImageResource(R.drawable.m_radio_button_select);
                            shuiMianZhiLiang[i] = true;
                        } else {
                            ivsShuiMianZhiLiang.get(i).setImageResource(R.drawable.m_radio_button_default);
                            shuiMianZhiLiang[i] = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String afternoonNap = resultEntity.getSleep().getAfternoonNap();
            // Same rule as defecation: "1" selects the first nap row, anything else the second.
            if (afternoonNap.equals("1")) {
                ivsWuShui.get(0).setImageResource(R.drawable.m_radio_button_select);
                ivsWuShui.get(1).setImageResource(R.drawable.m_radio_button_default);
                wuShui[0] = true;
                wuShui[1] = false;
            } else {
                ivsWuShui.get(1).setImageResource(R.drawable.m_radio_button_select);
                ivsWuShui.get(0).setImageResource(R.drawable.m_radio_button_default);
                wuShui[1] = true;
                wuShui[0] = false;
            }
        }
    }

    // 重置单选或复选按钮状态
    private void resetView() {
        // 排便
        for (int i = 0; i < ivsPaiBian.size(); i++) {
            // Clears every option group to unselected and the text fields to empty; request runs
            // this before each query so no values carry over between dates.
            ivsPaiBian.get(i).setImageResource(R.drawable.m_radio_button_default);
            paiBian[i] = false;
        }
        // 运动
        for (int i = 0; i < ivsYunDong.size(); i++) {
            ivsYunDong.get(i).setImageResource(R.drawable.m_checkbox_default);
            yunDong[i] = false;
        }
        // 情绪
        for (int i = 0; i < ivsQingXu.size(); i++) {
            ivsQingXu.get(i).setImageResource(R.drawable.m_checkbox_default);
            qingXu[i] = false;
        }
        // 睡眠质量
        for (int i = 0; i < ivsShuiMianZhiLiang.size(); i++) {
            ivsShuiMianZhiLiang.get(i).setImageResource(R.drawable.m_radio_button_default);
            shuiMianZhiLiang[i] = false;
        }
        // 食欲
        for (int i = 0; i < ivsShiYu.size(); i++) {
            ivsShiYu.get(i).setImageResource(R.drawable.m_radio_button_default);
            shiYu[i] = false;
        }
        // 午睡
        for (int i = 0; i < ivsWuShui.size(); i++) {
            ivsWuShui.get(i).setImageResource(R.drawable.m_radio_button_default);
            wuShui[i] = false;
        }
        etTiWen.setText("");
        etShuZhangYa.setText("");
        etShouSuoYa.setText("");
        etXueTang.setText("");
        etXinLv.setText("");
        etShuiMianShiChang.setText("");
        etYunDongShiJian.setText("");
        etYinShuiliang.setText("");
        // Bedtime is set to "00:00" rather than emptied, because the time picker parses this text
        // as HH:mm.
        tvRuShuiShiJian.setText("00:00");
    }

    @Override
    public void onDestroyView() {
        // Marks the view as gone for all pending listeners, and clears the static isRunning so a
        // query left pending does not make request return early for the next view.
        isDestroyed = true;
        isRunning = false;
        super.onDestroyView();
    }


    // 日历部分

    private static final int CALENDAR_PAGE_COUNT = 12;
    /**
     * Twelve month pages created by initViewPager; their months are set by getSystemTime.
     */
    private ArrayList<CalendarFragment> fragments;
    private Calendar calendar;
    private NoScrollViewPager vp;
    /**
     * Index of the page holding the selected day; -1 until the first selection, and getSystemTime
     * sets it to 5.
     */
    private int currentPage = -1;

    /**
     * Builds the month pages, wires day selection to request and attaches them to the pager
     * through the child fragment manager. The months are not laid out here; getSystemTime, called
     * last, does that once the server time is known.
     */
    public void initViewPager() {
        calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        fragments = new ArrayList<>();
        for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
            // pageIndex captures i so each listener knows which page it belongs to.
            final CalendarFragment fragment = CalendarFragment.newInstance(i);
            fragment.setImage(-1, null);
            final int pageIndex = i;
            fragment.setOnDateSelectedListener(new CalendarFragment.OnDateSelectedListener() {
                @Override
                public boolean isDestroyed() {
                    return HealthCenterDataFragment.this.isDestroyed;
                }

                @Override
                public void onTodaySelected(boolean isToday) {
                    // do nothing
                }

                @Override
                public void onDateSelected(int currentYear, int currentMonth, int day, String selectDateStr, int index) {
                    // Clears the day drawn as selected on the previously selected page, so only
                    // one page shows a selection.
                    if (currentPage != -1 && currentPage != index) {
                        fragments.get(currentPage).resetAdapter();
                    }
                    currentPage = pageIndex;
                    HealthCenterDataFragment.this.selectDateStr = selectDateStr;
                    // The chosen date also becomes the save date, since saveOrEdit sends
                    // selectDateStr as checkTime and builds the bedtime from it.
                    request(selectDateStr);
                }
            });
            fragments.add(fragment);
        }
        vp = (NoScrollViewPager) view.findViewById(R.id.vp_calendar_view);
        vp.setNoScroll(false);
        vp.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Until the server time arrives the header follows scrolling; getSystemTime later
                // replaces this listener with one that updates on page selection.
                changeTab(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        getSystemTime();
    }

    private void changeTab(int position) {
        CalendarFragment f = fragments.get(position);
        // Writes the page's month as yyyy-MM; getMonth is zero-based, so a value of 8 shows as -09
        // and a value of 10 as -11.
        String dateStr = f.getYear() + "-" + (f.getMonth() + 1 >= 10 ? f.getMonth() + 1 : "0" + (f.getMonth() + 1));
        tvDateStr.setText(dateStr);
    }

    private void getSystemTime() {
        // Controls stay disabled and request stays blocked from here until the callback arrives.
        isGetSystemTime = true;
        setEnabled(false);
        HttpUtils.getSystemTime(new HttpUtils.OnSystemTimeGetListener() {
            @Override
            public void onSystemTimeGet(long timestamp) {
                // Cleared before request is called below; otherwise that call would return at
                // once.
                isGetSystemTime = false;
                // -1 means the fetch failed. The device clock then supplies the date for the
                // calendar pages and the query.
                if (timestamp == -1) {
                    date = new Date();
                    TsUtils.showNetworkErr();
                } else {
                    date = new Date(timestamp);
                }
                    setEnabled(true);
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
                        // Pages run from five months before the current month to six after it. For
                        // month index 2 in year y: page 0 is -3, wrapping to 9 of y-1; page 5 is 2
                        // of y; page 11 is 8 of y. For month 10, page 11 is 16, wrapping to 4 of
                        // y+1.
                        int monthTemp = month - 5 + i;
                        int yearTemp;
                        if (monthTemp < 0) {
                            monthTemp += 12;
                            yearTemp = year - 1;
                        } else if (monthTemp >= 12) {
                            monthTemp -= 12;
                            yearTemp = year + 1;
                        } else {
                            yearTemp = year;
                        }
                        CalendarFragment f = fragments.get(i);
                        f.setDate(yearTemp, monthTemp);
                    }
                    // 第 5 页为当前月
                    currentPage = 5;
                    // Page 5 holds the current month by the layout above, so today is marked
                    // there.
                    fragments.get(currentPage).setCurrentDaySelect();
                    vp.setNoScroll(false);
                    // Replaces the scroll-based listener from initViewPager so the header now
                    // changes only when a page is selected.
                    vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            changeTab(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Brings the current month into view so the pager, header and selected day
                    // agree.
                    vp.setCurrentItem(currentPage);

                    // The first query uses the fetched date, or the device date when the fetch
                    // failed.
                    selectDateStr = sdf.format(date);
                    Log.e("lmd", "getSystemTime.selectDateStr------------------------------------" + selectDateStr);
                    request(selectDateStr);
            }

            @Override
            public boolean isDestroyed() {
                return HealthCenterDataFragment.this.isDestroyed;
            }
        });
    }

    /**
     * Builds a JSON-style array with single-quoted keys from the checked sports in row order: rows
     * 0 and 3 checked with labels A and D give [{'name':'A'},{'name':'D'}], and none checked gives
     * [].
     */
    private String getSportString() {
        String sportsString = "[";
        boolean firstEle = true;
        for (int i = 0; i < yunDong.length; i++) {
            if (yunDong[i]) {
                // The comma goes before every element except the first, so there is none after the
                // last.
                if (!firstEle) {
                    sportsString += ",";
                }
                String sport = tvsYunDong.get(i).getText().toString().trim();
                sportsString += ("{'name':'" + sport + "'}");
                firstEle = false;
            }
        }
        sportsString += "]";
        Log.e("lmd", "sportsString--------------------------------" + sportsString);
        return sportsString;
    }

    /**
     * Same format as getSportString for the checked emotions, e.g. only the last row checked gives
     * a one-element array with its label.
     */
    private String getEmotionString() {
        String emotionString = "[";
        boolean firstEle = true;
        for (int i = 0; i < qingXu.length; i++) {
            if (qingXu[i]) {
                if (!firstEle) {
                    emotionString += ",";
                }
                String emotion = tvsQingXu.get(i).getText().toString().trim();
                emotionString += ("{'name':'" + emotion + "'}");
                firstEle = false;
            }
        }
        emotionString += "]";
        Log.e("lmd", "emotionString--------------------------------" + emotionString);
        return emotionString;
    }

    /**
     * 保存或编辑健康状态
     */
    public void saveOrEdit() {
        // The four checks below accept an empty field but stop at text that isNumber rejects; the
        // first failing field shows its message and nothing is sent.
        String tiWen = etTiWen.getText().toString();
        if (!StringUtil.isEmptyData(tiWen) && !StringUtil.isNumber(tiWen)) {
            showTipsDialog("体温格式错误，请重新填写");
            return;
        }
        String xueTang = etXueTang.getText().toString();
        if (!StringUtil.isEmptyData(xueTang) && !StringUtil.isNumber(xueTang)) {
            showTipsDialog("血糖格式错误，请重新填写");
            return;
        }
        String yunDongShiJian = etYunDongShiJian.getText().toString();
        if (!StringUtil.isEmptyData(yunDongShiJian) && !StringUtil.isNumber(yunDongShiJian)) {
            showTipsDialog("运动时间格式错误，请重新填写");
            return;
        }
        String shuiMianShiChang = etShuiMianShiChang.getText().toString();
        if (!StringUtil.isEmptyData(shuiMianShiChang) && !StringUtil.isNumber(shuiMianShiChang)) {
            showTipsDialog("睡眠时间格式错误，请重新填写");
            return;
        }
        String shuZhangYa = etShuZhangYa.getText().toString();
        String shouSuoYa = etShouSuoYa.getText().toString();
        // Blood pressure must be filled in both fields or in neither; heart rate and water intake
        // are sent without a number check.
        if ((shuZhangYa.equals("") && !shouSuoYa.equals(""))
                || (!shuZhangYa.equals("") && shouSuoYa.equals(""))) {
            showTipsDialog("收缩压和舒张压必须全部全部填写或者全部不填");
            return;
        }

        // The dialog is created once and also reused by GotoSecondActivity, so its text is
        // whichever message the first of the two passed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "正在保存");
        }
        loadingDialog.show();

        RequestParams params = new RequestParams();
        String url = "users/";
        // dataId decides add or edit: "-1" posts addDynamic with the account id, any other value
        // posts editDynamicData with that id.
        if (dataId.equals("-1")) {
            // 添加
            url += "addDynamic";
            params.put("accountId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
        } else {
            // 编辑
            url += "editDynamicData";
            params.put("id", dataId);
        }
        // 1 when the first defecation row is selected, otherwise 0, which includes neither row
        // selected.
        params.put("defecate", paiBian[0] ? 1 : 0);
        params.put("temperature", tiWen);
        params.put("systolicPressure", etShouSuoYa.getText().toString());
        params.put("diastolicPressure", etShuZhangYa.getText().toString());
        params.put("bloodGlucose", xueTang);
        params.put("heartRate", etXinLv.getText().toString());
        // 睡眠数据也要加入
        // 如果存在，则置id
        if (resultEntity != null && resultEntity.getSleep() != null) {
            params.put("sleep.id", resultEntity.getSleep().getId());
        }
        // 食欲
        int appetite = -1;
        for (int i = 0; i < shiYu.length; i++) {
            if (shiYu[i]) {
                appetite = i;
                break;
            }
        }
        if (appetite >= 0) {
            params.put("appetite", appetite);
        }
        Log.e("lmd", "apptite........................" + appetite);

        // 饮水量
        params.put("waterIntake", etYinShuiliang.getText().toString());
        // 运动时间
        params.put("runDuration", yunDongShiJian);
        // 入睡时间
        String sleepTime = selectDateStr + " " + tvRuShuiShiJian.getText().toString() + ":00";
        params.put("sleep.hypnagogicTime", sleepTime.trim());
        Log.e("hypnagogicTime", "hypnagogicTime------------------->" + sleepTime.trim());
        // 睡眠时长
        params.put("sleep.sleepTime", shuiMianShiChang);

        // At most one quality flag is true, set by the radio listener or initData, so the last
        // match is that row's index; with none selected the field is left out.
        int sleepQuality = -1;
        for (int i = 0; i < shuiMianZhiLiang.length; i++) {
            if (shuiMianZhiLiang[i]) {
                sleepQuality = i;
            }
        }
        if (sleepQuality >= 0) {
            params.put("sleep.sleepQuality", sleepQuality);
        }

        // Nap is 1 only when the first nap row is selected.
        params.put("sleep.afternoonNap", wuShui[0] ? 1 : 0);

        String sportString = getSportString();
        if (!StringUtil.isEmptyData(sportString)) {
            params.put("sport", sportString);
        }
        //情绪
        String emotionString = getEmotionString();
        if (!StringUtil.isEmptyData(emotionString)) {
            params.put("emotions", emotionString);
        }
        //检查日期
        params.put("checkTime", selectDateStr);
        Log.e("lmd", "checkTime---------------------------------" + selectDateStr);

        HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // The loading dialog closes on every response, before the body is checked.
                loadingDialog.dismiss();
                if (json == null) {
                    TsUtils.showNetworkErr();
                    return;
                }
                try {
                    int status = json.getInt("status");
                    String msg = json.getString("message");
                    String result = json.getString("result");
                    // On status 200 a non-empty result is taken as the record id, so saving this
                    // date again edits it instead of adding another. The server message is shown
                    // for any status; missing keys throw and are only printed.
                    if (status == 200) {
                        if (!StringUtil.isEmptyData(result)) {
                            dataId = result;
                        }
                    }
                    showTipsDialog(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isDestroyed() {
                return HealthCenterDataFragment.this.isDestroyed;
            }
        });
    }

    private void initSwipeListView(View view) {
        // Sets up the matter list: the adapter reads matterLists directly, and a long press asks
        // to delete an entry.
        lv = (SwipeMenuListView) view.findViewById(R.id.lv);
        lv.setFocusable(false);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Zero rows until initLvData has set matterLists.
                return matterLists == null ? 0 : matterLists.size();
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
                ViewHolder holder;
                // Recycled rows carry their ViewHolder as a tag, so the text views are looked up
                // only when a row is first inflated.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_list_item_health_center_matter, null);
                    holder = new ViewHolder(convertView);
                }
                MatterList.Matter matter = matterLists.get(position);
                if (matter != null) {
                    String matterName = matter.getMatterName();
                    String date = matter.getDate();
                    String time = matter.getTime();
                    if (matterName != null) {
                        holder.tvMatterName.setText(matterName);
                    }
                    if (date != null) {
                        holder.tvDate.setText(date);
                    }
                    if (time != null) {
                        holder.tvTime.setText(time);
                    }
                }

                return convertView;
            }
        };

        lv.setAdapter(adapter);

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                ChooseDialog dg = new ChooseDialog(getActivity(), new ChooseDialog.OnCustomDialogListener() {
                    @Override
                    public void submit() {
                        // position was captured at the long press; the entry is removed, the
                        // remaining list is saved back to preferences as JSON and the list height
                        // is recomputed.
                        matterLists.remove(position);
                        MatterList matterList = new MatterList();
                        matterList.setMatters(matterLists);
                        String matterlistStr = gson.toJson(matterList);
                        SpUtil.write(getActivity(), "com.example.yangletang.matter", "com.example.yangletang.matter_key", matterlistStr);
                        // Sized to show every row: 51 dp per row times the count, so three rows
                        // give 153 dp converted to pixels, the same rule as initLvData.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(getActivity(), 51f) * matterLists.size());
                        lv.setLayoutParams(params);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                }, "确定要删除吗?", false);
                dg.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * Holds a row's three text views; the constructor tags the row with itself so getView can
     * reuse it.
     */
    class ViewHolder {
        TextView tvMatterName, tvDate, tvTime;

        ViewHolder(View convertView) {
            convertView.setTag(this);
            init(convertView);
        }

        private void init(View convertView) {
            tvMatterName = (TextView) convertView.findViewById(R.id.tv_matter_name);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 记录添加事项
     */
    public void initLvData() {
        // Reads the stored matter JSON; null means nothing was stored and gives an empty list.
        String matterStrs = SpUtil.read(getActivity(), "com.example.yangletang.matter", "com.example.yangletang.matter_key");
        Log.e("matterStrs", "matterStrs-----------------------------------" + matterStrs);
        if (matterStrs == null) {
            matterLists = new ArrayList<>();
        } else {
            matterLists = gson.fromJson(matterStrs, MatterList.class).getMatters();
            Log.e("lmd", "matterLists.size-----------------------------------" + matterLists.size());
        }
        // Sized to the number of rows, so with zero rows the list has no height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(getActivity(), 51f) * matterLists.size());
        lv.setLayoutParams(params);
        // adapter is set by initSwipeListView, which onViewCreated runs before this.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void initRecord() {
        // Reads which sections to show; when nothing is stored every section keeps the visibility
        // its layout declares.
        String recordListStr = SpUtil.read(getActivity(), "com.example.yangletang.display_records", "com.example.yangletang.display_record_key");
        if (recordListStr != null) {
            // This default list, one hidden entry per recordName, is replaced by the parsed list
            // on the next step whenever this branch runs.
            if (healthRecordList == null) {
                healthRecordList = new CustomRecordActivity.HealthRecordList(new ArrayList<CustomRecordActivity.HealthRecord>());
                for (int i = 0; i < CustomRecordActivity.recordName.length; i++) {
                    CustomRecordActivity.HealthRecord record = new CustomRecordActivity.HealthRecord(CustomRecordActivity.recordName[i], false);
                    healthRecordList.getRecords().add(record);
                }
            }
            healthRecordList = gson.fromJson(recordListStr, CustomRecordActivity.HealthRecordList.class);
            ArrayList<CustomRecordActivity.HealthRecord> records = healthRecordList.getRecords();
            // Record i sets section i of rls, so the stored list may hold at most the eleven
            // sections added in initView, or get throws.
            for (int i = 0; i < records.size(); i++) {
                rls.get(i).setVisibility(records.get(i).isDisplayed() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Callback for GotoSecondActivity, given the response JSON as text when it is non-empty.
     */
    private interface SuccessListener {
        void onHasData(String result);
    }

    /**
     * Fetches statistics of the given type behind the shared loading dialog. An empty response
     * shows a short "no data" toast rather than a network error; anything else goes to the
     * listener.
     */
    private void GotoSecondActivity(String type, final SuccessListener sl) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "获取数据...");
        }
        loadingDialog.show();

        HttpUtils.checkStatisticData(type, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // The dialog is dismissed before the result is checked, so it closes for empty and
                // non-empty responses alike.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (StringUtil.isEmptyJson(json)) {
                    TsUtils.TsShort("暂无数据，请补充数据后重试！");
                } else {
                    sl.onHasData(json.toString());
                }
            }

            @Override
            public boolean isDestroyed() {
                return HealthCenterDataFragment.this.isDestroyed;
            }
        });
    }


    public void showTipsDialog(String tips) {
        // Shows a message in a ChooseDialog with no listener; used for validation errors and the
        // save response.
        ChooseDialog dialog = new ChooseDialog(getActivity(), null, tips, true);
        dialog.show();
    }

    /**
     * Record last loaded by request; null when the selected date has no record. saveOrEdit reads
     * its sleep id.
     */
    private DynamicData.ResultEntity resultEntity;

    /**
     * Serves the calendar pages from the list it is given, keeping that same list, so the page
     * count is its size, twelve here.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<CalendarFragment> fragments;

        public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<CalendarFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
