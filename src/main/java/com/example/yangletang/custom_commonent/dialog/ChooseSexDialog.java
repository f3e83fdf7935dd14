/*
 * The constructor keeps the starting value and the listener. onCreate wires the two rows and ticks
 * the matching icon. A tap stores the choice, re-ticks the icons, calls the listener, then
 * dismisses the dialog.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseDialog;

/**
 * 选择性别：男为"M"，女为"F"。选中后回调并关闭；再次打开时显示上次的选择
 */
public class ChooseSexDialog extends BaseDialog implements View.OnClickListener {
    private String sex;
    private OnSexSelectedListener l;
    private View llMale, llFemale;
    private ImageView ivMale, ivFemale;

    public interface OnSexSelectedListener {
        void onSexSelected(String sex);
    }

    /**
     * sex is "M", "F" or anything else for no selection.
     */
    public ChooseSexDialog(Context context, String sex, OnSexSelectedListener l) {
        super(context);
        this.sex = sex;
        this.l = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_dialog_choose_sex);
        llMale = findViewById(R.id.ll_male);
        llMale.setOnClickListener(this);
        llFemale = findViewById(R.id.ll_female);
        llFemale.setOnClickListener(this);
        ivMale = (ImageView) findViewById(R.id.iv_male);
        ivFemale = (ImageView) findViewById(R.id.iv_female);
        showSelection();
    }

    private void showSelection() {
        // The literal goes first in each equals check, so a null sex leaves both icons unticked
        // without throwing.
        ivMale.setImageResource("M".equals(sex) ? R.drawable.m_radio_button_select : R.drawable.m_radio_button_default);
        ivFemale.setImageResource("F".equals(sex) ? R.drawable.m_radio_button_select : R.drawable.m_radio_button_default);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows have this listener, so any view other than llMale counts as female.
        sex = v == llMale ? "M" : "F";
        showSelection();
        // The listener is called before dismiss and is not null-checked.
        l.onSexSelected(sex);
        dismiss();
    }
}
