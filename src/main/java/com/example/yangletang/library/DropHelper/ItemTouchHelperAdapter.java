/*
 * Contract for moving an item between two positions or dismissing one.
 */
package com.example.yangletang.library.DropHelper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
