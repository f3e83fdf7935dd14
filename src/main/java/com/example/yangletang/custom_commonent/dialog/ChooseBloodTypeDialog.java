/*
 * Shows a five-row single-choice dialog where each row, a LinearLayout, is paired by list position
 * with an ImageView indicator. The constructor rejects a default outside 0 to 4, and onCreate
 * fills both lists in the order of the constants A to SPECIAL before marking the default row.
 * Clicking a row marks its indicator, passes its list index to the listener and dismisses the
 * dialog. The reported value is a list position, so the constants, the lls order and the ivs order
 * must stay aligned.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseDialog;

import java.util.ArrayList;

public class ChooseBloodTypeDialog extends BaseDialog implements View.OnClickListener {
	private LinearLayout	llA   , llB   , llAB, llO,
			llSpecial;
	public static final int A           = 0;
	public static final int B           = 1;
	public static final int AB          = 2;
	public static final int O           = 3;
	public static final int SPECIAL     = 4;
	public              int defaultType;
	
	private	ImageView ivTypeA		,ivTypeB		,ivTypeAB,ivTypeO		,ivTypeSpecial;

	public interface OnSexSelectListener {
		void onSexSelect(int type);
	}
	
	/**
	 * Only the size of this list is used, as the upper bound for a valid defaultType, so adding an
	 * entry widens the accepted range.
	 */
	private static final ArrayList<Integer> BLOOD_TYPES= new ArrayList<Integer>();
	static {
		BLOOD_TYPES.add(A);
		BLOOD_TYPES.add(B);
		BLOOD_TYPES.add(AB);
		BLOOD_TYPES.add(O);
		BLOOD_TYPES.add(SPECIAL);
	}

	private OnSexSelectListener	l;
	public ChooseBloodTypeDialog(Context context ,int	defaultType,OnSexSelectListener l) throws Exception {
		super(context);
		// Example: a defaultType of 5 fails because 5 >= size 5, and -1 fails the lower check.
		// Both throw before any view exists.
		if(defaultType>=BLOOD_TYPES.size()||defaultType<0)
		throw	new	IllegalStateException("defaultType的有效范围是0-4");
		this.defaultType	=	defaultType;
		this.l	=	l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_dialog_choose_blood_type);
		llA = (LinearLayout) findViewById(R.id.ll_a);
		llA.setOnClickListener(this);
		llB = (LinearLayout) findViewById(R.id.ll_b);
		llB.setOnClickListener(this);
		llAB = (LinearLayout) findViewById(R.id.ll_ab);
		llAB.setOnClickListener(this);
		llO = (LinearLayout) findViewById(R.id.ll_o);
		llO.setOnClickListener(this);
		llSpecial = (LinearLayout) findViewById(R.id.ll_special);
		llSpecial.setOnClickListener(this);
		// The order of these adds decides the index reported on click: llAB sits at position 2,
		// which matches AB = 2.
		lls.add(llA);
		lls.add(llB);
		lls.add(llAB);
		lls.add(llO);
		lls.add(llSpecial);
		ivTypeA=(ImageView)findViewById(R.id.iv_a);
		ivTypeB=(ImageView)findViewById(R.id.iv_b);
		ivTypeAB=(ImageView)findViewById(R.id.iv_ab);
		ivTypeO=(ImageView)findViewById(R.id.iv_o);
		ivTypeSpecial=(ImageView)findViewById(R.id.iv_special);

		ivs.add(ivTypeA);
		ivs.add(ivTypeB);
		ivs.add(ivTypeAB);
		ivs.add(ivTypeO);
		ivs.add(ivTypeSpecial);

		// Exactly one indicator, the one at defaultType, gets the selected drawable, and every
		// other one is reset to default.
		for(int	index=0;index<ivs.size();index++)
		{
			if(index==defaultType)
			{
				ivs.get(index).setImageResource(R.drawable.m_radio_button_select);
			}else
			{
				ivs.get(index).setImageResource(R.drawable.m_radio_button_default);
			}
		}
	}

	/**
	 * These field initializers run during construction, before onCreate, so the lists already
	 * exist when onCreate adds to them.
	 */
	private ArrayList<LinearLayout> lls=new ArrayList<>();
	private ArrayList<ImageView>ivs=new ArrayList<>();


	@Override
	public void onClick(View v) {
		// Example: a click on llAB matches index 2, so ivs[2] is marked, onSexSelect(2) is called,
		// and the other four indicators are reset.
		for(int index=0;index<lls.size();index++){
			if(v==lls.get(index))
			{
				ivs.get(index).setImageResource(R.drawable.m_radio_button_select);
				l.onSexSelect(index);
			}else
			{
				ivs.get(index).setImageResource(R.drawable.m_radio_button_default);
			}
		}
		// Every click closes the dialog, including one that matches no row.
		this.dismiss();
	}


}
