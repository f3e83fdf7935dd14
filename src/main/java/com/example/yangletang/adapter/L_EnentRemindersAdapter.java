/*
 * Shows exactly one reminder row in a list. The row's view is inflated once and its holder kept in
 * the tag, and each tap on the row flips which of two icons is visible. The chosen state lives
 * only in the views' visibility and not in any data, so a newly inflated row starts from whatever
 * the layout sets.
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

/**
 * 日历
 * 提醒的适配器
 */
public class L_EnentRemindersAdapter extends BaseAdapter {
    private Context context;

    public L_EnentRemindersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at one, so getView is only asked for position 0 and no data list is needed.
        return 1;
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

        View mView = convertView;
        // Final so the click listener below can capture the holder of the view being bound.
        final L_EnentRemindersHolder holder1;
        if (mView == null) {

            mView = View.inflate(context, R.layout.l_listview_eventremindersitem, null);

            holder1 = new L_EnentRemindersHolder();

            holder1.tv_EventTitle = (TextView) mView.findViewById(R.id.tv_EventTitle);
            holder1.tv_EventTime = (TextView) mView.findViewById(R.id.tv_EventTime);
            holder1.iv_EventYes = (ImageView) mView.findViewById(R.id.iv_EventYes);
            holder1.iv_EventNo = (ImageView) mView.findViewById(R.id.iv_EventNo);

            holder1.ll_Event = (LinearLayout) mView.findViewById(R.id.ll_Event);

            mView.setTag(holder1);

        } else {
            holder1 = (L_EnentRemindersHolder) mView.getTag();
        }

        holder1.ll_Event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one of the two icons is visible after each tap; INVISIBLE rather than
                // GONE keeps the hidden icon's space in the layout.
                if (holder1.iv_EventYes.getVisibility() == View.VISIBLE) {
                    holder1.iv_EventYes.setVisibility(View.INVISIBLE);

                    holder1.iv_EventNo.setVisibility(View.VISIBLE);

                } else {
                    holder1.iv_EventYes.setVisibility(View.VISIBLE);

                    holder1.iv_EventNo.setVisibility(View.INVISIBLE);

                }
            }
        });


        return mView;

    }

    private class L_EnentRemindersHolder {

        private TextView tv_EventTitle;
        private TextView tv_EventTime;
        private ImageView iv_EventYes;

        private ImageView iv_EventNo;

        private LinearLayout ll_Event;

    }

}
