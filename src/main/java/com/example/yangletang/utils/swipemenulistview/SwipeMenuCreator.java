/*
 * Single-method callback interface that is handed a SwipeMenu through create.
 */
package com.example.yangletang.utils.swipemenulistview;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);

}
