/*
 * Shows a message with a submit button and, unless built as a tips dialog, a cancel button. In
 * confirmation mode each button dismisses the dialog and then calls its own listener method. In
 * tips mode the cancel button is hidden, and submit is reported through a dismiss listener rather
 * than the click. Any close that fires dismiss, including the submit button, therefore calls
 * submit exactly once.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.yangletang.R;

public class ChooseDialog extends Dialog {
    

	private Context context;

	private Dialog dialog;

	private TextView tv_submit, tv_cancal,tv_tips;

	private boolean isTipsDialog;

	private String Tips;
    private OnCustomDialogListener ocdl;


    public ChooseDialog(Context context, OnCustomDialogListener ocdl,String tips,boolean isTipsDialog) {

        super(context);

        this.context = context;

        this.ocdl = ocdl;

		Tips=tips;

		this.isTipsDialog=isTipsDialog;

    }

    /**
     * This listener is installed only in tips mode, from onCreate, and runs on every dismiss of
     * this dialog.
     */
    protected DialogInterface.OnDismissListener dml=new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if(ocdl!=null){
				ocdl.submit();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// A window feature must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 

		super.onCreate(savedInstanceState);

		dialog = new AlertDialog.Builder(context).create();

        setContentView(R.layout.l_choose_dialog);

        tv_submit = (TextView) findViewById(R.id.tv_submit);

        tv_cancal = (TextView) findViewById(R.id.tv_cancal);

		tv_submit.setOnClickListener(ol);

		tv_cancal.setOnClickListener(ol);

		tv_tips = (TextView) findViewById(R.id.tv_tips);

		tv_tips.setText(Tips);

		if(isTipsDialog){

			tv_cancal.setVisibility(View.GONE);

			this.setOnDismissListener(dml);

		}else {

			tv_cancal.setVisibility(View.VISIBLE);

		}

    }

	private View.OnClickListener ol = new View.OnClickListener() {

		@Override

		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.tv_cancal:

				// The dialog is dismissed before the callback runs, so the listener sees it
				// already closing.
				dismiss();

				if(ocdl!=null)

					ocdl.cancel();

				break;

           case R.id.tv_submit:

				dismiss();

			   // In tips mode this call is skipped because dismiss() above has already triggered
			   // dml, which calls submit. Without the skip, submit would run twice.
			   if(ocdl!=null && !isTipsDialog)

				    ocdl.submit();

				break;

           default:

                break;

            }

        }    
    };
    public interface OnCustomDialogListener {

        public void cancel();

		public void submit();
    }

}
