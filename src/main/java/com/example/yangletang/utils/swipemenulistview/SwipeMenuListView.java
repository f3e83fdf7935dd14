/*
 * Wraps the adapter so each row view sits in a Row, a ViewGroup that lays the menu buttons just
 * past its right edge and reveals them by scrolling horizontally. onInterceptTouchEvent records
 * the down point, finds the touched Row and closes any other open one. Once a move counts as
 * horizontal, onTouchEvent drags that Row and on release animates it open or shut. The touch
 * methods and Row's click listeners share touchRow, openRow and swiping.
 */
package com.example.yangletang.utils.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows, once a SwipeMenuCreator is set, each carry a menu on their right that a
 * swipe to the left reveals. A tap on a menu item calls the OnMenuItemClickListener and closes
 * the menu; only one menu is open at a time. Without a creator it is a plain ListView.
 */
public class SwipeMenuListView extends ListView {

    /**
     * onSwipeStart fires on a gesture's first horizontal move and onSwipeEnd on its up or cancel,
     * both with the row's adapter position.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * index is the item's place in the order the creator added it.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnSwipeListener onSwipeListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * Scroll offset when the swipe began, so dragging an open row continues from there: a row open
     * at 240, with the finger moving 60 to the right, gives 180.
     */
    private int startOffset;
    private boolean swiping;
    /**
     * touchRow is the Row under the last down, or null; openRow is the one Row open or sliding
     * open, or null.
     */
    private Row touchRow, openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter therefore returns the MenuAdapter; the original is reached through
        // getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at this adapter position, if it is on screen. */
    public void smoothOpenMenu(int position) {
        // Turns an adapter position into a child index: with one header and first visible position
        // 3, position 5 is child 3. An off-screen row gives null, and nothing opens.
        View child = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (child instanceof Row) {
            open((Row) child);
        }
    }

    private void open(Row row) {
        // Keeps at most one menu open; reopening the same row skips the close.
        if (openRow != null && openRow != row) {
            openRow.slideTo(0);
        }
        openRow = row;
        row.slideTo(row.menuWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // With no row under the finger, pointToPosition gives INVALID_POSITION, so the index
            // goes negative and getChildAt returns null.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof Row ? (Row) child : null;
            // A down on the open row keeps it open, so its buttons can be tapped or it can be
            // dragged shut; a down anywhere else closes it.
            if (openRow != null && openRow != touchRow) {
                openRow.slideTo(0);
                openRow = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // The list takes the gesture from the row, and the gesture's remaining events go to
            // onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a slop of 16, dx 20 and dy 10 is a swipe; dx 20 and dy 25 is not, and the list
        // scrolls.
        return touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Also reached without an intercept, when no child took the down and events reach the list
        // directly.
        if (action == MotionEvent.ACTION_MOVE && !swiping && isHorizontalSwipe(ev)) {
            swiping = true;
            startOffset = touchRow.getScrollX();
            getParent().requestDisallowInterceptTouchEvent(true);
            // The cancel makes ListView drop the press, long press or scroll it had begun.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeStart(touchRow.position);
            }
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        // Leftward movement grows the offset, clamped to 0..menuWidth. With width 240, start 0 and
        // the down at 500, a finger at 350 gives 150, a finger at 200 gives 240, and any point
        // right of 500 gives 0.
        int offset = (int) (startOffset + downX - ev.getX());
        offset = Math.max(0, Math.min(offset, touchRow.menuWidth()));
        if (action == MotionEvent.ACTION_MOVE) {
            touchRow.scrollTo(offset, 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // Past half opens, otherwise it closes: with width 240, 130 opens and 120 closes.
            if (offset > touchRow.menuWidth() / 2) {
                open(touchRow);
            } else {
                touchRow.slideTo(0);
                if (openRow == touchRow) {
                    openRow = null;
                }
            }
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeEnd(touchRow.position);
            }
        }
        return true;
    }

    /** A row: the adapter's view, with the menu laid out to its right. */
    private class Row extends ViewGroup {
        /**
         * Built once by the creator and kept when the Row is reused for other positions.
         */
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        /**
         * Adapter position last bound by getView; clicks and swipe callbacks report it.
         */
        int position;

        Row(final SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            // One TextView per item in menu order, as wide as the item's width and as tall as the
            // row.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItem(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        // After reporting, a click closes the menu and clears openRow if it is
                        // this Row.
                        slideTo(0);
                        if (openRow == Row.this) {
                            openRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        void setContent(View view) {
            // Swaps content only for a different view. The view is stretched to the row's width
            // but keeps its own layout height, or wrap_content when it has no params.
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                LayoutParams lp = view.getLayoutParams();
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            }
        }

        int menuWidth() {
            // Valid only after a measure; before that it is 0, so a swipe clamps to 0 and snaps
            // shut.
            return menuView.getMeasuredWidth();
        }

        void slideTo(int x) {
            ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The menu gets unbounded width and exactly the content's height, so its buttons match
            // the row; the row's width is the content's width resolved against the spec.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu sits outside the row's bounds and shows as scrollX grows: width 1080 and
            // menu 240 place it at 1080..1320, fully shown at scrollX 240.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }
    }

    /** Hands the adapter's rows out wrapped in a Row once a creator is set. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (menuCreator == null) {
                return adapter.getView(position, convertView, parent);
            }
            Row row;
            if (convertView instanceof Row) {
                row = (Row) convertView;
                // A recycled Row now shows another position, so it is reset to closed and unset as
                // openRow; its old content goes back to the adapter as convertView.
                row.scrollTo(0, 0);
                if (openRow == row) {
                    openRow = null;
                }
                row.setContent(adapter.getView(position, row.content, parent));
            } else {
                // A new Row gets a fresh menu from the creator; convertView here is null or not a
                // Row.
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                row = new Row(menu);
                row.setContent(adapter.getView(position, convertView, parent));
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
