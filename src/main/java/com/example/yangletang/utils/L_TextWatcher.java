/*
 * Keeps the cursor of one EditText at the end of its text. Before and during each change, the
 * cursor is moved to the position equal to the text's length.
 */
package com.example.yangletang.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 是一个TextWatcher接口的实现类
 */
public class L_TextWatcher implements TextWatcher {
    public L_TextWatcher(EditText editText){
        TargetEditText=editText;
    }
    private EditText TargetEditText;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The selection index is read from the target's own text rather than from s, so the cursor
        // lands after the last character.
        if(TargetEditText.getText()!=null) {
            TargetEditText.setSelection(TargetEditText.getText().length());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(TargetEditText.getText()!=null) {
            TargetEditText.setSelection(TargetEditText.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
