/*
 * Callback that receives the RecyclerView view holder whose drag should begin.
 */
package com.example.yangletang.library.DropHelper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    //触发拖动
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
