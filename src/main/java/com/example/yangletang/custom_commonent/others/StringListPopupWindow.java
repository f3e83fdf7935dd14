/*
 * Wraps a PopupWindow around a ListView of strings. The constructor builds the list, the adapter
 * and the window and sizes it once. setData swaps the contents in place, and the height is only
 * recomputed when resetHeight is called.
 */
package com.example.yangletang.custom_commonent.others;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.yangletang.R;
import com.example.yangletang.utils.ViewUtil;

import java.util.ArrayList;

/**
 * 下拉的文字列表：点选一项后回调其文字和位置
 */
public class StringListPopupWindow {
    private static final int ROW_HEIGHT_DP = 48;
    private Activity activity;
    private ArrayList<String> data;
    private int maxHeight;
    private PopupWindow ppw;
    private ArrayAdapter<String> adapter;

    public interface onSelectedListener {
        boolean isDestroyed();

        void onSelected(String item, int position);
    }

    /**
     * The list grows with its rows up to maxHeight; focusable lets a tap outside close it.
     */
    public StringListPopupWindow(Activity activity, ArrayList<String> data, int width, int maxHeight,
                                 boolean focusable, final onSelectedListener l) {
        this.activity = activity;
        this.data = data;
        this.maxHeight = maxHeight;
        ListView lv = (ListView) LayoutInflater.from(activity).inflate(R.layout.popupwindow_string_list, null);
        // The adapter wraps the given list itself, so the caller's list, this.data and the rows
        // are the same object.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, this.data);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A selection is dropped once the listener reports its owner destroyed.
                if (l != null && !l.isDestroyed()) {
                    l.onSelected(StringListPopupWindow.this.data.get(position), position);
                }
            }
        });
        ppw = new PopupWindow(lv, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // The background is set along with outside touch so that a tap outside the popup closes
        // it.
        ppw.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        ppw.setOutsideTouchable(true);
        resetHeight();
    }

    public PopupWindow getPPW() {
        return ppw;
    }

    public void setData(ArrayList<String> data) {
        // Clears and refills the shared list in place rather than replacing it, so the adapter and
        // the click lookup keep pointing at the same list.
        this.data.clear();
        this.data.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fits the height to the rows, capped at maxHeight.
     */
    public void resetHeight() {
        // For example, if dip2px gives 96 px per row, 6 rows need 576 px: with maxHeight 500 the
        // popup is fixed at 500 and scrolls, otherwise it wraps its rows.
        int height = ViewUtil.dip2px(activity, ROW_HEIGHT_DP) * data.size();
        ppw.setHeight(height > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
