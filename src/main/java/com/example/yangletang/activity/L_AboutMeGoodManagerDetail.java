/*
 * Shows a refund detail screen: a fixed four-row list styled as alternating left and right speech
 * bubbles, plus a title-bar button that opens L_AboutMeWhereMoney. InitView inflates the layout,
 * sets the title texts, makes the right-hand title area visible and attaches the inner adapter.
 * InitListener then wires both title-bar areas to onClick, which tells them apart by view id. No
 * data is loaded, and getView sets only images, backgrounds and text colours, not any text.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

public class L_AboutMeGoodManagerDetail extends BaseActivity implements View.OnClickListener {

    private ListView lv_AboutMeGoodManagerDetailCotent;

    //返回那个点击了就finish()掉自己
    private RelativeLayout rlBacktitlebarBack;
    //中间的
    private TextView tvBacktitlebarMessage;
    //右边的view
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitView();
        InitListener();
    }


    private void InitView() {
        setContentView(R.layout.l_aboutme_goodmanagerdetails);
        lv_AboutMeGoodManagerDetailCotent=(ListView)
                findViewById(R.id.lv_AboutMeGoodManagerDetailCotent);

        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("退款");
        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        // Made visible explicitly so the 查看钱款 button shows whatever visibility the shared
        // title-bar layout gives it by default.
        rlBacktitlebarTwoMessage.setVisibility(View.VISIBLE);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage.setText("查看钱款");
        lv_AboutMeGoodManagerDetailCotent.setAdapter(new GoodManagerDetailAdapter());

    }

    private void InitListener() {
        rlBacktitlebarBack.setOnClickListener(this);
        rlBacktitlebarTwoMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                finish();
                break;
            case R.id.rl_backtitlebar_TwoMessage:
                // Opens the money screen with no extras, so it is not told which refund was being
                // viewed.
                Intent L_AboutMeWhereMoneyIntent=new Intent(this,L_AboutMeWhereMoney.class);
                startActivity(L_AboutMeWhereMoneyIntent);
                break;
            default:
                break;
        }
    }

    private class GoodManagerDetailAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The row count is fixed at 4. getItem returns null and getItemId returns 0 for every
            // row, so callers cannot use them to tell rows apart.
            return 4;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list offers one, and inflates and looks up child views
            // only for new rows. The holder is stored in the view's tag, so recycled rows skip
            // findViewById.
            View mView = convertView;
            GoodManagerDetailHolder holder = null;
            if (mView == null) {
                mView = View.inflate(L_AboutMeGoodManagerDetail.this, R.layout.l_aboutme_goodmanagerdetailsitems, null);
                holder = new GoodManagerDetailHolder();
                holder.tvGoodManageDetailTimeLine = (TextView) mView.findViewById(R.id.tv_GoodManageDetailTimeLine);
                holder.tvGoodManageDetailTitle = (TextView) mView.findViewById(R.id.tv_GoodManageDetailTitle);
                holder.tvGoodManageDetailText = (TextView) mView.findViewById(R.id.tv_GoodManageDetailText);

                holder.tvGoodManageDetailRight=(ImageView)mView.findViewById(R.id.tv_GoodManageDetailRight);
                holder.tvGoodManageDetailLeft=(ImageView)mView.findViewById(R.id.tv_GoodManageDetailLeft);
                holder.llTest=(LinearLayout)mView.findViewById(R.id.ll_test);
                mView.setTag(holder);
            } else {
                holder = (GoodManagerDetailHolder) mView.getTag();
            }

            // Even positions get the left arrow, the blue bubble and white text. Odd positions get
            // the right arrow, the plain bubble and OrderItemStatusTextColor. Rows 0 and 2
            // therefore sit on the left and rows 1 and 3 on the right. Both branches set every one
            // of these properties, because a recycled view may still carry the other branch's
            // look.
            if (position%2==0){
                holder.tvGoodManageDetailRight.setVisibility(View.GONE);
                holder.tvGoodManageDetailLeft.setVisibility(View.VISIBLE);
                holder.llTest.setBackgroundResource(R.drawable.l_round_dialog_bluebg);
                // 0xffffffff is opaque white in ARGB.
                holder.tvGoodManageDetailText.setTextColor(0xffffffff);
                holder.tvGoodManageDetailTitle.setTextColor(0xffffffff);
            }else{
                holder.tvGoodManageDetailRight.setVisibility(View.VISIBLE);
                holder.tvGoodManageDetailLeft.setVisibility(View.GONE);
                holder.llTest.setBackgroundResource(R.drawable.l_round_dialog_bg);
                holder.tvGoodManageDetailText.setTextColor(getResources().getColor(R.color.OrderItemStatusTextColor));
                holder.tvGoodManageDetailTitle.setTextColor(getResources().getColor(R.color.OrderItemStatusTextColor));
            }
            return mView;
        }

        //第一个用来存放时间
        private class GoodManagerDetailHolder {
            private TextView tvGoodManageDetailTimeLine;
            private TextView tvGoodManageDetailTitle;
            private TextView tvGoodManageDetailText;

            private ImageView tvGoodManageDetailRight;
            private ImageView tvGoodManageDetailLeft;

            /**
             * The bubble container whose background getView switches for each row.
             */
            private LinearLayout llTest;
        }
    }


}
