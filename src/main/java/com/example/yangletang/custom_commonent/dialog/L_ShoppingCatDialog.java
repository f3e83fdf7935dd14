/*
 * Builds a product-option popup. The one-argument constructor inflates a FrameLayout, looks up its
 * price, quantity, close and picture views, fills the size and color grids from fixed lists, and
 * creates a separate AlertDialog. ShowDialog and DissDialog act on that inner AlertDialog, not on
 * this Dialog's own window. The two grid adapters read the outer lists directly, so the lists must
 * be filled before the adapters are set.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yangletang.R;

import java.util.ArrayList;

public class L_ShoppingCatDialog extends Dialog {
    private FrameLayout layout;
    /**
     * This inner AlertDialog is the window that actually appears. Only the one-argument
     * constructor creates it, through InitView, so it stays null for the other constructors.
     */
    private Dialog dialog;
    private Context context;
    private TextView tvShoppingCatMoney;// 商品价格
    private TextView tvShoppingCatNum;// 商品已选数量
    private ImageView ivShoppingCatClose;// 关闭按钮
    private GridView gvShoppingCatSize;// 尺寸选择
    private GridView gvShoppingCatColor;// 颜色选择
    private ImageView ivShoppingCatNumSubSide;// 数量减按钮
    private EditText etShoppingCatNum;// 数量输入框
    private ImageView ivShoppingCatNumAdd;// 数量加按钮
    private ImageView ivShoppingCatPic;// 已选定的物品图片

    private ArrayList<String> SizeList;// 尺寸列表

    private ArrayList<String> ColorList;// 颜色列表

    public L_ShoppingCatDialog(Context context) {
        super(context);
        this.context = context;
        InitView();
    }

    /**
     * Passes its arguments to the superclass only and does not call InitView, so no views, lists
     * or inner dialog are built.
     */
    public L_ShoppingCatDialog(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener, Context context2) {
        super(context, cancelable, cancelListener);
    }

    public L_ShoppingCatDialog(Context context, int theme, Context context2) {
        super(context, theme);
    }

    private void InitView() {
        // The layout is inflated with a null parent, so it takes no layout params from a
        // container. It becomes the inner dialog's content only in ShowDialog.
        layout = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.l_aboutme_shoppingcatdialog, null);
        dialog = new AlertDialog.Builder(context).create();
        tvShoppingCatMoney = (TextView) layout.findViewById(R.id.tv_ShoppingCatMoney);
        tvShoppingCatNum = (TextView) layout.findViewById(R.id.tv_ShoppingCatNum);
        ivShoppingCatClose = (ImageView) layout.findViewById(R.id.iv_ShoppingCatClose);
        gvShoppingCatSize = (GridView) layout
                .findViewById(R.id.gv_ShoppingCatSize);
        gvShoppingCatColor = (GridView) layout
                .findViewById(R.id.gv_ShoppingCatColor);
        ivShoppingCatNumSubSide = (ImageView) layout.findViewById(R.id.iv_ShoppingCatNumSubSide);
        etShoppingCatNum = (EditText) layout.findViewById(R.id.et_ShoppingCatNum);
        ivShoppingCatNumAdd = (ImageView) layout.findViewById(R.id.iv_ShoppingCatNumAdd);
        ivShoppingCatPic = (ImageView) layout.findViewById(R.id.iv_ShoppingCatPic);

        // These are fixed sizes, and their order here is the grid order. SizeAdapter.getCount
        // reads the size of this list.
        SizeList = new ArrayList<String>();
        SizeList.add("X");
        SizeList.add("XL");
        SizeList.add("XX");
        SizeList.add("XXX");

        ColorList = new ArrayList<String>();
        ColorList.add("红色");
        ColorList.add("蓝色");
        ColorList.add("绿色");

        // The adapters are set after both lists exist, because their getCount and getView read
        // SizeList and ColorList from the outer instance.
        gvShoppingCatSize.setAdapter(new SizeAdapter());
        gvShoppingCatColor.setAdapter(new ColorAdapter());

    }

    /**
     * @Description: Dialog的展示
     */
    public void ShowDialog() {
        // show() must come before setContentView, because the AlertDialog installs its own content
        // when first shown. Replacing the content earlier would be overwritten.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // This flag is cleared on the inner dialog shown above, so its input field can use the soft keyboard.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * @Description: Dialog的消失
     */
    public void DissDialog() {
        // This guards against a null inner dialog, which is the case when the instance came from a
        // constructor that skips InitView.
        if (dialog != null)
            dialog.dismiss();
    }

    private class ColorHolder {
        private TextView tv_gvitem;
    }

    /**
     * Backs the color grid with ColorList. getItem returns null and getItemId returns 0, so the
     * adapter provides no item object or distinct id.
     */
    private class ColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ColorList.size();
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
            // When the grid passes a recycled cell, it is reused and its holder is taken from the
            // tag instead of looking the TextView up again.
            View mView = convertView;
            ColorHolder holder;
            if (mView == null) {
                mView = View.inflate(context, R.layout.l_aboutme_gvcolor_item,
                        null);
                holder = new ColorHolder();
                holder.tv_gvitem = (TextView) mView.findViewById(R.id.tv_gvitem);
                mView.setTag(holder);
            } else {
                holder = (ColorHolder) mView.getTag();
            }

            // Only position 0, the first entry in ColorList, is given the red rounded background
            // and white text.
            if (position == 0) {
                holder.tv_gvitem
                        .setBackgroundResource(R.drawable.l_round_shopcatred_bg);
                holder.tv_gvitem.setTextColor(Color.WHITE);
            }
            holder.tv_gvitem.setText(ColorList.get(position));
            return mView;
        }
    }

    private class SizeHolder {
        private TextView tv_gvitem;
    }

    /**
     * Uses the same cell-recycling pattern as ColorAdapter, but reads SizeList and gives no
     * position any special styling.
     */
    private class SizeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return SizeList.size();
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
            View mView = convertView;
            SizeHolder holder;
            if (mView == null) {
                mView = View.inflate(context, R.layout.l_aboutme_gvsize_item,
                        null);
                holder = new SizeHolder();
                holder.tv_gvitem = (TextView) mView.findViewById(R.id.tv_gvitem);
                mView.setTag(holder);
            } else {
                holder = (SizeHolder) mView.getTag();
            }

            holder.tv_gvitem.setText(SizeList.get(position));
            return mView;
        }
    }
}
