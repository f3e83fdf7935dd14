package com.example.yangletang.library.DropHelper;

/**
 * Implemented by row view holders; the two calls bracket one drag.
 */
public interface ItemTouchHelperViewHolder {
//    在 ItemTouchHelperViewHolder 接口中
//    定义 onItemSelected 方法，在该方法中实现改变拖动行背景颜色的操作。
//    定义 onItemClear 方法，在该方法中实现恢复拖动行背景颜色的操作
    void onItemSelected();
    void onItemClear();
}
