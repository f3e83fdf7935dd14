/*
 * Drives a four-row timeline list in which each row has a top connector, a marker image, a bottom
 * connector and two text views. The first inflation of a row caches those views in a holder stored
 * as the row's tag, so recycled rows skip the lookups. Row 0 hides its top connector and swaps in
 * a larger marker. The last row hides its bottom connector, and every other row restores the
 * marker image the layout was inflated with.
 */
package com.example.yangletang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yangletang.R;

/**
 * 时间轴
 *
 */
public class L_TimeLineAdapter extends BaseAdapter {


    private Context context;

    public L_TimeLineAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // The row count is fixed at 4, so the last-row check in getView always refers to position
        // 3.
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
        L_TimeLineHolder mViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.l_aboutme_logisticsmanageritem, null);
            mViewHolder = new L_TimeLineHolder();
            mViewHolder.ViewTimeLineTop = convertView.findViewById(R.id.View_TimeLineTop);
            mViewHolder.ViewTimeLineBox = (ImageView) convertView.findViewById(R.id.View_TimeLineBox);
            // Saves the marker drawable that comes from the layout before any row changes it, so a
            // view recycled from row 0 can get the normal marker back instead of keeping the big
            // one.
            mViewHolder.defaultBox = mViewHolder.ViewTimeLineBox.getDrawable();
            mViewHolder.ViewTimeLineBottom = convertView.findViewById(R.id.View_TimeLineBottom);
            mViewHolder.tvTimeLineText = (TextView) convertView.findViewById(R.id.tv_TimeLineText);
            mViewHolder.tvTimeLineDate = (TextView) convertView.findViewById(R.id.tv_TimeLineDate);
            //tag与holder绑定一起
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (L_TimeLineHolder) convertView.getTag();
        }
        Log.e(getClass().getSimpleName(), "the position is " + position);
        // Both branches set visibility explicitly, because a recycled convertView keeps whatever
        // state the previous row left on it.
        if (position == 0) {
            mViewHolder.ViewTimeLineTop.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.ViewTimeLineTop.setVisibility(View.VISIBLE);
        }
        // The top connector was just made visible for every position except 0, so this hides the
        // bottom connector only on position 3; with a count of 1, row 0 would keep its bottom
        // connector visible.
        if ((position == getCount() - 1) && (mViewHolder.ViewTimeLineTop.getVisibility()) == View.VISIBLE) {
            mViewHolder.ViewTimeLineBottom.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.ViewTimeLineBottom.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            mViewHolder.ViewTimeLineBox.setImageResource(R.drawable.l_timeline_bigbox);
        } else {
            mViewHolder.ViewTimeLineBox.setImageDrawable(mViewHolder.defaultBox);
        }

        return convertView;
    }

    private class L_TimeLineHolder {
        private View ViewTimeLineTop;

        private ImageView ViewTimeLineBox;

        private Drawable defaultBox;

        private View ViewTimeLineBottom;

        private TextView tvTimeLineText;

        private TextView tvTimeLineDate;
    }

}
