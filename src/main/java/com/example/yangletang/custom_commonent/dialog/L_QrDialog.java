/*
 * Shows a QR code image in an inner AlertDialog. The one-argument constructor inflates the layout
 * and starts a background thread that renders a fixed text into a square JPEG, 4/7 of the screen
 * width on each side, saved under a timestamped name in app storage. On success the thread posts
 * the file path to a Handler, which decodes the file onto the ImageView on the handler's thread.
 * The other two constructors skip this setup and leave dialog and layout null, so ShowDialog needs
 * the one-argument form.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.qr_code.utils.QRCodeUtil;

import java.io.File;

import org.xutils.common.util.LogUtil;

public class L_QrDialog extends Dialog {

	private Context context;

	private Dialog dialog;

	private LinearLayout layout;

	private ImageView IvQrCode;


	public L_QrDialog(Context context) {
		super(context);
		this.context = context;
		InitView();
	}

	private void InitView() {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.l_aboutme_qrdialog, null);
		dialog = new AlertDialog.Builder(context).create();
		IvQrCode = (ImageView) layout.findViewById(R.id.iv_qrcode);
		initQRcode();

	}

	/**
	 * 展示Dialog
	 */
	public void ShowDialog() {
		dialog.show();
		dialog.getWindow().setContentView(layout);
		dialog.setCancelable(true);

	}

	/**
	 * The null check covers instances built with the other constructors, whose inner dialog is
	 * never created.
	 */
	public void DissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	public L_QrDialog(Context context, int theme) {
		super(context, theme);
	}

	public L_QrDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}


	/**
	 * A Handler made without a Looper binds to the constructing thread's looper, so this dialog
	 * must be built on a thread that has one, normally the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 1 is the only code posted, and it carries the image path in obj.
			switch (msg.arg1) {
				case 1:
					IvQrCode.setImageBitmap(BitmapFactory
							.decodeFile(((String) msg.obj)));
					break;

				default:
					break;
			}
		};
	};

	/**
	 * 生成二维码
	 */
	public void initQRcode() {
		// The name looks like "qr_" plus the current milliseconds plus ".jpg", so each call writes
		// a new file.
		final String filePath = getFileRoot(context) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Example: for a screen width of 1080, 1080*4/7 = 4320/7, which integer division
				// rounds down to 617 pixels per side.
				boolean success = QRCodeUtil.createQRImage("示例应用", MyApplication.getInstance().getScreenWidth()*4/7,
						MyApplication.getInstance().getScreenWidth()*4/7, null, filePath);
				// On failure nothing is posted, and the ImageView keeps whatever the layout shows.
				if (success) {
					LogUtil.e("文件路径" + filePath);
					Message msg = Message.obtain();
					msg.arg1 = 1;
					msg.obj = filePath;
					handler.sendMessage(msg);
				}
			}
		});
		thread.start();
	}

	private String getFileRoot(Context context) {
		// Falls back to internal storage when external storage is not mounted or
		// getExternalFilesDir returns null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}
}
