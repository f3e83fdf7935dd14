/*
 * Feeds a grid of activity cards from a list of result entries that the adapter holds itself.
 * Callers fill it with ResetData to replace everything and with AddData to append a page, and both
 * redraw through notifyDataSetChanged. getView binds one entry per cell, reusing a holder kept in
 * the view's tag. A tap on a card opens the detail screen for that entry's id.
 */
package com.example.yangletang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.L_ActivitisDetails;
import com.example.yangletang.module.bean.L_ActivitisListBean;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class L_ActivitisPagerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Both loaders copy entries into this list, so later changes to a caller's list (not to its
     * entries) do not reach the grid.
     */
    private List<L_ActivitisListBean.ResultEntity.ResultListEntity> resultListEntities = new ArrayList<>();



    public L_ActivitisPagerAdapter(Context context) {
        this.context = context;
    }

    //追加分页数据
    public void AddData(List<L_ActivitisListBean.ResultEntity.ResultListEntity> resultListEntities, int pagerSize) {

        // Size of the trailing partial page, whose entries are dropped before the new ones are
        // appended. Example: 23 entries with pagerSize 10 gives 3, leaving 20 before the append.
        // pagerSize must not be 0, or the modulo throws ArithmeticException.
        int num = this.resultListEntities.size() % pagerSize;
        //移除末尾不满一页的数据
        for (int i = 0; i < num; i++) {
            this.resultListEntities.remove(this.resultListEntities.size() - 1);
        }
        //添加数据
        for (int j = 0; j < resultListEntities.size(); j++) {
            this.resultListEntities.add(resultListEntities.get(j));
        }

        notifyDataSetChanged();

    }

    //重置数据
    public void ResetData(List<L_ActivitisListBean.ResultEntity.ResultListEntity> AddList) {
        resultListEntities.clear();
        resultListEntities.addAll(AddList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultListEntities.size();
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
        ActivitisPagerHolder activitisPagerHolder;
        // Views are recycled: a new one is inflated and its children looked up once, and later
        // binds take the holder back from the tag.
        if (mView == null) {

            mView = View.inflate(context, R.layout.l_gridview_item_activitis, null);
            activitisPagerHolder = new ActivitisPagerHolder();
            activitisPagerHolder.ll_All = (LinearLayout) mView.findViewById(R.id.ll_all);
            activitisPagerHolder.iv_GriviewPic = (ImageView) mView.findViewById(R.id.iv_GriviewPic);
            activitisPagerHolder.tv_GridviewTitle = (TextView) mView.findViewById(R.id.tv_GridviewTitle);

            activitisPagerHolder.tv_GridviewTimeAdaress = (TextView) mView.findViewById(R.id.tv_GridviewTimeAdaress);

            activitisPagerHolder.tv_GridviewMoney = (TextView) mView.findViewById(R.id.tv_GridviewMoney);

            mView.setTag(activitisPagerHolder);

        } else {
            activitisPagerHolder = (ActivitisPagerHolder) mView.getTag();
        }

        // Every field is set on each bind, with empty values for nulls, so a recycled cell never
        // keeps text from the entry it showed before.
        if (!(resultListEntities.get(position).getActTopic() == null)) {
            activitisPagerHolder.tv_GridviewTitle.setText(resultListEntities.get(position).getActTopic());
        } else {
            activitisPagerHolder.tv_GridviewTitle.setText("");
        }
        // The date is shown only together with an address; with a null address the whole line is
        // blank. Example: an address plus a begin time gives "address  yyyy-MM-dd", with two
        // spaces between.
        if (!(resultListEntities.get(position).getAddress() == null)) {
            activitisPagerHolder.tv_GridviewTimeAdaress.setText(resultListEntities.get(position).getAddress() + "  "
                    + TimeUtils.getFormattedDateTime("yyyy-MM-dd", resultListEntities.get(position).getBeginTime()));        //时间和地址
         } else {
            activitisPagerHolder.tv_GridviewTimeAdaress.setText("");
        }


        if (!(resultListEntities.get(position).getActPhotoName() == null)) {
            ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(resultListEntities.get(position).getActPhotoName()), activitisPagerHolder.iv_GriviewPic);
        } else {
            // Cancelling the pending load stops an image requested for this cell's previous entry
            // from arriving after the drawable is cleared.
            ImageLoader.getInstance().cancelDisplayTask(activitisPagerHolder.iv_GriviewPic);
            activitisPagerHolder.iv_GriviewPic.setImageDrawable(null);
        }
        activitisPagerHolder.tv_GridviewMoney.setText("￥" + resultListEntities.get(position).getEnrollPrice());


        // The listener is replaced on every bind so it captures the position now shown; the id is
        // passed on as a string.
        activitisPagerHolder.ll_All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                L_ActivitisDetails.SeeDetail(context, resultListEntities.get(position).getActId() + "");

            }
        });

        return mView;

    }


    /**
     * Keeps the child views of one inflated cell so findViewById runs only once per view.
     */
    private class ActivitisPagerHolder {

        private LinearLayout ll_All; //整布局
        private ImageView iv_GriviewPic;
        private TextView tv_GridviewTitle;
        private TextView tv_GridviewTimeAdaress;
        private TextView tv_GridviewMoney;

    }


}
