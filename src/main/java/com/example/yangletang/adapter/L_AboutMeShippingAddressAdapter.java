/*
 * Feeds a list with three fixed address rows inflated from an item layout, with child views cached
 * in a holder kept as the view's tag. The only behavior wired up is that tapping the
 * default-address area toggles that row's checkbox. The click listener is set again on every
 * getView call, so a recycled row's listener always targets the holder of the row being shown.
 */
package com.example.yangletang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;

public class L_AboutMeShippingAddressAdapter extends BaseAdapter{
    private Context context;
    public L_AboutMeShippingAddressAdapter(Context context){
        this.context = context;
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
        L_AboutMeShippingAddressHolder l_aboutMeShippingAddressHolder = null;
        // A null convertView means a new row must be inflated and its holder filled. Otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.l_aboutme_addresslistview_item, null);
            l_aboutMeShippingAddressHolder = new L_AboutMeShippingAddressHolder();
            l_aboutMeShippingAddressHolder.tvShoppingAddressTitle = (TextView) convertView.findViewById(R.id.tv_ShoppingAddressTitle);
            l_aboutMeShippingAddressHolder.tvShoppingAddressText = (TextView) convertView.findViewById(R.id.tv_ShoppingAddressText);
            l_aboutMeShippingAddressHolder.tvShoppingAddressIsDefault = (LinearLayout) convertView.findViewById(R.id.tv_ShoppingAddressIsDefault);
            l_aboutMeShippingAddressHolder.cb_ShoppingAddressIsDefault = (CheckBox) convertView.findViewById(R.id.cb_ShoppingAddressIsDefault);
            l_aboutMeShippingAddressHolder.tvShoppingAddressEdit = (TextView) convertView.findViewById(R.id.tv_ShoppingAddressEdit);
            l_aboutMeShippingAddressHolder.tvShoppingAddressDelete = (TextView) convertView.findViewById(R.id.tv_ShoppingAddressDelete);
            convertView.setTag(l_aboutMeShippingAddressHolder);
        } else {
            l_aboutMeShippingAddressHolder = (L_AboutMeShippingAddressHolder) convertView.getTag();
        }
        // The anonymous listener below needs a final variable, so the holder is copied into one.
        final L_AboutMeShippingAddressHolder holder = l_aboutMeShippingAddressHolder;

        // The tap target is the surrounding LinearLayout, so taps anywhere on the default area
        // flip the checkbox.
        l_aboutMeShippingAddressHolder.tvShoppingAddressIsDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cb_ShoppingAddressIsDefault.toggle();
            }
        });

        return convertView;
    }
    /**
     * Caches the child views of one row so that findViewById runs only when the row is first
     * inflated.
     */
    private class L_AboutMeShippingAddressHolder{
        private TextView tvShoppingAddressTitle,tvShoppingAddressText,tvShoppingAddressEdit,tvShoppingAddressDelete;
        private CheckBox cb_ShoppingAddressIsDefault;
        private LinearLayout tvShoppingAddressIsDefault;
    }

}
