/*
 * Shows a 购物车 screen: a swipe list of eight placeholder rows and a submit button that opens
 * L_ShoppingCatSubmitDialog. Each row has a swipe-out 删除 action, its own 编辑/完成 toggle and a text
 * that opens L_ShoppingCatDialog. onCreate inflates the layout and binds the views, then
 * InItListener attaches the back, submit and swipe listeners. The swipe menu comes from the
 * creator field, which is set when the activity object is constructed and so already exists when
 * assignViews hands it to the list. A row's edit state lives only in that row's views and is reset
 * whenever a view is recycled.
 */
package com.example.yangletang.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.L_ShoppingCatDialog;
import com.example.yangletang.custom_commonent.dialog.L_ShoppingCatSubmitDialog;
import com.example.yangletang.utils.swipemenulistview.SwipeMenu;
import com.example.yangletang.utils.swipemenulistview.SwipeMenuCreator;
import com.example.yangletang.utils.swipemenulistview.SwipeMenuItem;
import com.example.yangletang.utils.swipemenulistview.SwipeMenuListView;

public class L_AboutMeShoppingCat extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_backtitlebar_back, rl_backtitlebar_TwoMessage;
    private TextView tv_backtitlebar_message, tv_backtitlebar_TwoMessage;
    private SwipeMenuListView swlvShoppingCatContent;
    private LinearLayout ll_ShoppingCatSelectAll;
    private TextView tv_ShoppingCatAll, tv_ShoppingCatSubmit;
    private ShoppingCatAdapter shoppingCatAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InitView must run first, because InItListener sets listeners on the views it finds.
        InitView();
        InItListener();
    }

    private void InitView() {
        setContentView(R.layout.l_aboutme_shoppingcat);
        assignViews();
    }

    private void assignViews() {
        swlvShoppingCatContent = (SwipeMenuListView) findViewById(R.id.swlv_ShoppingCatContent);
        rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
        rl_backtitlebar_TwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        rl_backtitlebar_TwoMessage.setVisibility(View.VISIBLE);
        tv_backtitlebar_TwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        tv_backtitlebar_TwoMessage.setText("编辑");
        tv_backtitlebar_message.setText("购物车");

        ll_ShoppingCatSelectAll = (LinearLayout) findViewById(R.id.ll_ShoppingCatSelectAll);
        tv_ShoppingCatAll = (TextView)findViewById(R.id.tv_ShoppingCatAll);
        tv_ShoppingCatSubmit = (TextView) findViewById(R.id.tv_ShoppingCatSubmit);
        shoppingCatAdapter = new ShoppingCatAdapter();
        swlvShoppingCatContent.setAdapter(shoppingCatAdapter);
        // Each row's swipe menu is built by creator, giving one 删除 item that is 60dp wide.
        swlvShoppingCatContent.setMenuCreator(creator);
    }

    private void InItListener() {
        rl_backtitlebar_back.setOnClickListener(this);
        tv_ShoppingCatSubmit.setOnClickListener(this);
        swlvShoppingCatContent.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });
        swlvShoppingCatContent.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

            }
        });


    }

    /**
     * 创建者,编辑列表
     */

    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // Builds a row's menu with a single delete item. Its width goes through dp2px, so the
            // item keeps the same physical size on any screen density.
            SwipeMenuItem openItem = new SwipeMenuItem(
                    getApplicationContext());
            openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x6f,
                    0x63)));
            // set item width
            openItem.setWidth(dp2px(60));
            // set item title
            openItem.setTitle("删除");
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);

            // add to menu
            menu.addMenuItem(openItem);

        }
    };

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating. At density 2.0,
     * 60dp gives 120px; at 1.5 it gives 90px; at 1.33 it gives 79.8, which is cut to 79.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Only the submit text and the back area are registered with this listener, so only those
        // two ids arrive here.
        switch (v.getId()) {
            case R.id.tv_ShoppingCatSubmit:
                // A new dialog is created on every tap.
                new L_ShoppingCatSubmitDialog(this).showDialog();
                break;
            case R.id.rl_backtitlebar_back:
                finish();
                break;
        }

    }

    /**
     * Backs the list with no data: a fixed row count, null items and an id of 0 for every row, so
     * rows differ only by their position.
     */
    private class ShoppingCatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The list always has eight rows, and the swipe menus follow this count.
            return 8;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View mView = convertView;
            ShoppingCatHolder shoppingCatHolder;
            // A null convertView means a fresh row. The row is inflated, its children are looked
            // up once, and they are kept in a holder stored as the view's tag.
            if (mView == null) {
                mView = View.inflate(L_AboutMeShoppingCat.this, R.layout.l_aboutme_shoppingcat_item, null);
                shoppingCatHolder = new ShoppingCatHolder();
                shoppingCatHolder.tvShoppingCatStatus = (TextView) mView.findViewById(R.id.tv_ShoppingCatStatus);
                shoppingCatHolder.cbShoppingCatIsSelected = (CheckBox) mView.findViewById(R.id.cb_ShoppingCatIsSelected);
                shoppingCatHolder.ivShoppingCatIsPic = (ImageView) mView.findViewById(R.id.iv_ShoppingCatIsPic);
                shoppingCatHolder.llShoppingCatNumManager = (LinearLayout) mView.findViewById(R.id.ll_ShoppingCatNumManager);
                shoppingCatHolder.ivShoppingCatNumSubSide = (ImageView) mView.findViewById(R.id.iv_ShoppingCatNumSubSide);
                shoppingCatHolder.etShoppingCatNum = (EditText) mView.findViewById(R.id.et_ShoppingCatNum);
                shoppingCatHolder.ivShoppingCatNumAdd = (ImageView) mView.findViewById(R.id.iv_ShoppingCatNumAdd);
                shoppingCatHolder.tvShoppingCatTitle = (TextView) mView.findViewById(R.id.tv_ShoppingCatTitle);
                shoppingCatHolder.tvShoppingCatText = (TextView) mView.findViewById(R.id.tv_ShoppingCatText);
                shoppingCatHolder.tvShoppingCatMoney = (TextView) mView.findViewById(R.id.tv_ShoppingCatMoney);
                mView.setTag(shoppingCatHolder);
            } else {
                // A recycled row may still show the edit state of the row it came from. So it is
                // reset to 编辑, with the quantity controls hidden and the title shown; fresh rows
                // take these settings from the layout.
                shoppingCatHolder = (ShoppingCatHolder) mView.getTag();
                shoppingCatHolder.tvShoppingCatStatus.setText("编辑");
                shoppingCatHolder.llShoppingCatNumManager.setVisibility(View.GONE);
                shoppingCatHolder.tvShoppingCatTitle.setVisibility(View.VISIBLE);
            }

            //商品数量减少
            shoppingCatHolder.ivShoppingCatNumSubSide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            //商品数量添加
            shoppingCatHolder.ivShoppingCatNumAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // This final alias lets the anonymous listener reach this row's holder.
            final ShoppingCatHolder holder = shoppingCatHolder;

            //编辑状态
            shoppingCatHolder.tvShoppingCatStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle keys on the label text. 编辑 enters edit mode: it shows the
                    // quantity controls, hides the title and opens this row's swipe menu. 完成
                    // returns to the normal layout, and any other text leaves the row unchanged.
                    if (holder.tvShoppingCatStatus.getText().equals("编辑")) {
                        holder.tvShoppingCatStatus.setText("完成");
                        holder.llShoppingCatNumManager.setVisibility(View.VISIBLE);
                        holder.tvShoppingCatTitle.setVisibility(View.GONE);
                        // Uses the position captured at the last bind. That matches the row on
                        // screen because the listener is reset on every bind.
                        swlvShoppingCatContent.smoothOpenMenu(position);
                    } else if (holder.tvShoppingCatStatus.getText().equals("完成")) {
                        holder.tvShoppingCatStatus.setText("编辑");
                        holder.llShoppingCatNumManager.setVisibility(View.GONE);
                        holder.tvShoppingCatTitle.setVisibility(View.VISIBLE);
                    }
                }
            });

            shoppingCatHolder.tvShoppingCatText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap opens a fresh dialog tied to this activity.
                    new L_ShoppingCatDialog(L_AboutMeShoppingCat.this).ShowDialog();
                }
            });


            return mView;
        }

        /**
         * Caches one row's child views so recycled rows skip findViewById. The outer adapter reads
         * the private fields directly, which Java permits for nested classes.
         */
        public class ShoppingCatHolder {
            public TextView tvShoppingCatStatus;
            public CheckBox cbShoppingCatIsSelected;
            private ImageView ivShoppingCatIsPic;
            public LinearLayout llShoppingCatNumManager;
            private ImageView ivShoppingCatNumSubSide;
            private ImageView ivShoppingCatNumAdd;
            private TextView tvShoppingCatTitle;
            private TextView tvShoppingCatText;
            private TextView tvShoppingCatMoney;
            private EditText etShoppingCatNum;
        }
    }
}
