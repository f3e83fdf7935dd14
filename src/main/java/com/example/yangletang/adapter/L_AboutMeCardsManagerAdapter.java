/*
 * Feeds a list with three fixed rows inflated from a card-binding item layout. Each row's child
 * views are looked up once and cached in a holder stored as the view's tag. A recycled row reuses
 * that holder and only has its default-marker visibility set again.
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

public class L_AboutMeCardsManagerAdapter extends BaseAdapter{
    private Context context;
    public L_AboutMeCardsManagerAdapter(Context CardsManagerContext){
        context = CardsManagerContext;
    }
    @Override
    public int getCount() {
        // The row count is fixed at 3 and does not depend on any data.
        return 3;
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
        L_AboutMeCardsManagerHolder l_aboutMeCardsManagerHolder;

        // A null convertView means no row can be recycled, so a new one is inflated and its holder
        // is built. Otherwise the holder comes back from the tag set when the row was first
        // inflated.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.l_aboutme_cardbinditem,null);
            l_aboutMeCardsManagerHolder = new L_AboutMeCardsManagerHolder();
            l_aboutMeCardsManagerHolder.tvCardsName = (TextView)convertView.findViewById(R.id.tv_CardsName);
            l_aboutMeCardsManagerHolder.llCardsDefault = (LinearLayout) convertView.findViewById(R.id.ll_CardsDefault);
            l_aboutMeCardsManagerHolder.ivCardsDefault = (ImageView) convertView.findViewById(R.id.iv_CardsDefault);
            convertView.setTag(l_aboutMeCardsManagerHolder);
        }else {
            l_aboutMeCardsManagerHolder = (L_AboutMeCardsManagerHolder) convertView.getTag();
        }
        // Only position 0 sets the default marker visible. Other positions hide it.
        if (position == 0)
            l_aboutMeCardsManagerHolder.llCardsDefault.setVisibility(View.VISIBLE);
        else
            l_aboutMeCardsManagerHolder.llCardsDefault.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the child views of one row so that findViewById runs only when the row is first
     * inflated.
     */
    private class L_AboutMeCardsManagerHolder{
        private TextView tvCardsName;
        private LinearLayout llCardsDefault;
        private ImageView ivCardsDefault;
    }
}
