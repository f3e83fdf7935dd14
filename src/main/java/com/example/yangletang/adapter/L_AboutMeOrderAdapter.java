/*
 * Shows one order row whose buttons and texts depend on a status code fixed when the adapter is
 * built. getView inflates the row once, keeps its child views in a tagged holder, and then applies
 * the layout for status 1 to 4. For statuses 3 and 4, two buttons get click listeners that start
 * the goods-manager and logistics-manager activities with the adapter's context.
 */
package com.example.yangletang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.L_AboutMeAllOrderDetailLogisticsManager;
import com.example.yangletang.activity.L_AboutMeAllOrdersDetailsGoodManager;

public class L_AboutMeOrderAdapter extends BaseAdapter{
    private Context context;
    /**
     * Set only in the constructor. Every row of this adapter therefore uses the same status
     * branch.
     */
    private int Status;
    public  L_AboutMeOrderAdapter(Context OrderContext,int OrderStatus){
        context = OrderContext;
        Status = OrderStatus;
    }
    @Override
    public int getCount() {
        // The list always shows exactly one row.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No backing items exist, so getItem returns null and the item id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        L_AboutMeOrderHolder l_aboutMeOrderHolder;
        // A null convertView means a new row must be inflated and its holder filled. Otherwise the
        // holder comes back from the tag.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.l_aboutme_orderitems,null);
            l_aboutMeOrderHolder = new L_AboutMeOrderHolder();
            l_aboutMeOrderHolder.llOrderStatus = (LinearLayout)convertView.findViewById(R.id.ll_OrderStatus);
            l_aboutMeOrderHolder.ivOrderStatusPic = (ImageView)convertView.findViewById(R.id.iv_OrderStatusPic);
            l_aboutMeOrderHolder.tvOrderStatusTitle = (TextView)convertView.findViewById(R.id.tv_OrderStatusTitle);
            l_aboutMeOrderHolder.tvOrderStatusText = (TextView)convertView.findViewById(R.id.tv_OrderStatusText);
            l_aboutMeOrderHolder.tvOrderStatusMoney = (TextView)convertView.findViewById(R.id.tv_OrderStatusMoney);
            l_aboutMeOrderHolder.tvOrderStatusNum = (TextView)convertView.findViewById(R.id.tv_OrderStatusNum);
            l_aboutMeOrderHolder.tvOrderStatusTotal = (TextView) convertView.findViewById(R.id.tv_OrderStatusTotal) ;
            l_aboutMeOrderHolder.tvOrderStatusExPu = (TextView)convertView.findViewById(R.id.tv_OrderStatusExPu);
            l_aboutMeOrderHolder.tvOrderStatusLogistics = (TextView)convertView.findViewById(R.id.tv_OrderStatusLogistics);
            l_aboutMeOrderHolder.tvOrderStatusDetail = (TextView)convertView.findViewById(R.id.tv_OrderStatusDetail);
            l_aboutMeOrderHolder.tvOrderStatusSubmit = (TextView)convertView.findViewById(R.id.tv_OrderStatusSubmit);
            convertView.setTag(l_aboutMeOrderHolder);
        }else
            l_aboutMeOrderHolder = (L_AboutMeOrderHolder) convertView.getTag();
        // Each branch sets visibility explicitly for the views it uses. A status outside 1 to 4
        // leaves the row exactly as the layout defines it.
        if(Status == 1){
            // Status 1 hides three buttons but leaves llOrderStatus as laid out, and it labels the
            // submit button as comment.
            l_aboutMeOrderHolder.tvOrderStatusExPu.setVisibility(View.INVISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusLogistics.setVisibility(View.INVISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusDetail.setVisibility(View.INVISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusSubmit.setText("评论");
        }else if (Status == 2){
            // Status 2 hides the status bar, turns the first button into delete and labels the
            // submit button as pay.
            l_aboutMeOrderHolder.llOrderStatus.setVisibility(View.GONE);
            l_aboutMeOrderHolder.tvOrderStatusExPu.setVisibility(View.VISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusExPu.setText("删除");
            l_aboutMeOrderHolder.tvOrderStatusLogistics.setVisibility(View.INVISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusDetail.setVisibility(View.INVISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusSubmit.setVisibility(View.VISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusSubmit.setText("付款");
        }else if (Status == 3){
            // Status 3 shows the first and logistics buttons and wires them to their managers. The
            // submit button keeps the text from the layout.
            l_aboutMeOrderHolder.llOrderStatus.setVisibility(View.GONE);
            l_aboutMeOrderHolder.tvOrderStatusExPu.setVisibility(View.VISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusLogistics.setVisibility(View.VISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusDetail.setVisibility(View.INVISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusSubmit.setVisibility(View.VISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusExPu.setOnClickListener(new GotoGoodManager());
            l_aboutMeOrderHolder.tvOrderStatusLogistics.setOnClickListener(new GoToLogisticsmanager());
        }else if (Status == 4){
            // Status 4 matches status 3 except that the submit button is labelled as review.
            l_aboutMeOrderHolder.llOrderStatus.setVisibility(View.GONE);
            l_aboutMeOrderHolder.tvOrderStatusExPu.setVisibility(View.VISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusLogistics.setVisibility(View.VISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusDetail.setVisibility(View.INVISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusSubmit.setVisibility(View.VISIBLE);
            l_aboutMeOrderHolder.tvOrderStatusSubmit.setText("评价");
            l_aboutMeOrderHolder.tvOrderStatusExPu.setOnClickListener(new GotoGoodManager());
            l_aboutMeOrderHolder.tvOrderStatusLogistics.setOnClickListener(new GoToLogisticsmanager());
        }
        return convertView;
    }
    /**
     * Builds its Intent when the listener is created, so every click starts the same goods-manager
     * activity. Calling startActivity without FLAG_ACTIVITY_NEW_TASK needs an Activity as the
     * context.
     */
    private class GotoGoodManager implements View.OnClickListener{
        Intent GoodManagerIntent = new Intent(context,L_AboutMeAllOrdersDetailsGoodManager.class);
        @Override
        public void onClick(View view) {
            context.startActivity(GoodManagerIntent);
        }
    }
    /**
     * Same pattern as GotoGoodManager, but for the logistics-manager activity.
     */
    private class GoToLogisticsmanager implements View.OnClickListener{
        Intent LogisticsmanagerIntent = new Intent(context, L_AboutMeAllOrderDetailLogisticsManager.class);
        @Override
        public void onClick(View view) {
            context.startActivity(LogisticsmanagerIntent);
        }
    }

    /**
     * Caches the child views of the single row so that findViewById runs only when the row is
     * first inflated.
     */
    private class L_AboutMeOrderHolder{
        private LinearLayout llOrderStatus;
        private ImageView ivOrderStatusPic;
        private TextView tvOrderStatusTitle,tvOrderStatusText,tvOrderStatusMoney,tvOrderStatusNum,tvOrderStatusTotal,tvOrderStatusSubmit,tvOrderStatusDetail
                ,tvOrderStatusLogistics,tvOrderStatusExPu;
    }
}
