/*
 * Feeds a list with four fixed rows inflated from a goods-manager item layout. Each row's child
 * views are looked up once into a holder kept as the view's tag, and recycled rows fetch the
 * holder back from that tag. Rows are returned as laid out in the XML, because no holder field is
 * written here.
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

public class L_AboutMeGoodManagerAdapter extends BaseAdapter{
    private Context context;
    public L_AboutMeGoodManagerAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // The row count is fixed at 4 and does not depend on any data.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // No backing items exist, so getItem returns null and every item id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        L_AboutMeGoodManagerHolder l_aboutMeGoodManagerHolder;
        // Only a fresh inflate runs the lookups. A recycled row must carry the holder tag set
        // below, or the cast in the else branch fails.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.l_aboutme_goodmanageritems,null);
            l_aboutMeGoodManagerHolder = new L_AboutMeGoodManagerHolder();
            l_aboutMeGoodManagerHolder.llGoodManageStatus = (LinearLayout) convertView.findViewById(R.id.ll_GoodManageStatus);
            l_aboutMeGoodManagerHolder.ivGoodManageStatusPic = (ImageView) convertView.findViewById(R.id.iv_GoodManageStatusPic);
            l_aboutMeGoodManagerHolder.tvGoodManageStatusTitle = (TextView)convertView.findViewById(R.id.tv_GoodManageStatusTitle);
            l_aboutMeGoodManagerHolder.tvGoodManageStatusText = (TextView)convertView.findViewById(R.id.tv_GoodManageStatusText);
            // tvOrderStatusTotal is cast to LinearLayout, so the view with that id in this layout
            // must be a LinearLayout.
            l_aboutMeGoodManagerHolder.tvOrderStatusTotal = (LinearLayout)convertView.findViewById(R.id.tv_OrderStatusTotal);
            l_aboutMeGoodManagerHolder.tvGoodManageStatusCostMoney = (TextView)convertView.findViewById(R.id.tv_GoodManageStatusCostMoney);
            l_aboutMeGoodManagerHolder.tvGoodManageStatusBackMoney = (TextView)convertView.findViewById(R.id.tv_GoodManageStatusBackMoney);
            convertView.setTag(l_aboutMeGoodManagerHolder);
        }else
            l_aboutMeGoodManagerHolder = (L_AboutMeGoodManagerHolder) convertView.getTag();
        return convertView;
    }
    /**
     * Caches the child views of one row so that findViewById runs only when the row is first
     * inflated.
     */
    private class L_AboutMeGoodManagerHolder{
        private LinearLayout llGoodManageStatus,tvOrderStatusTotal;
        private ImageView ivGoodManageStatusPic;
        private TextView tvGoodManageStatusTitle, tvGoodManageStatusText,tvGoodManageStatusCostMoney,tvGoodManageStatusBackMoney;
    }
}
