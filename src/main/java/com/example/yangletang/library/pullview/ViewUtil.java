package com.example.yangletang.library.pullview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Sizes of the pull views, given for a 1080 x 1920 design and scaled to the screen.
 */
public class ViewUtil {

	/** A design value scaled by the smaller of the screen's width and height ratios. */
	public static int scaleValue(Context context, float value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float scale = Math.min(dm.widthPixels / 1080f, dm.heightPixels / 1920f);
		return Math.round(value * scale);
	}

	/** Text size in pixels. */
	public static void setTextSize(TextView textView, float sizePixels) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixels);
	}

	/** Padding given in design values. */
	public static void setPadding(View view, int left, int top, int right, int bottom) {
		Context context = view.getContext();
		view.setPadding(scaleValue(context, left), scaleValue(context, top),
				scaleValue(context, right), scaleValue(context, bottom));
	}

	/** Measures a view that is not laid out yet, at its wrapped size. */
	public static void measureView(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
	}
}
