/*
 * Draws a multi-segment ring from the values set through reset. The constructor reads the XML
 * attributes once into fields, and reset and setRoundWidth replace that state and request a
 * redraw. onDraw rebuilds the whole picture from the fields each time with one shared Paint, so
 * each drawing step sets the style, width and colour it needs.
 */
package com.example.yangletang.custom_commonent.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.yangletang.R;

/**
 * A ring chart: a ring in roundColor, over which each progress value (out of max) is drawn as an
 * arc, one after another clockwise from the top, segment i in colors[i] (roundProgressColor where
 * no colour is given). Values below 0 count as 0, and the arcs stop at a full ring. With
 * textIsDisplayable the centre shows the filled share as a percent. Style FILL draws pie slices
 * instead of arcs.
 */
public class RoundProgressBar extends View {
    private static final int STROKE = 0;
    private static final int FILL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private float roundWidth;
    private int textColor;
    private float textSize;
    private int max;
    private boolean textIsDisplayable;
    private int style;
    /**
     * Starts empty, so a bar drawn before reset shows only the background ring and, in STROKE
     * style, 0%.
     */
    private int[] progresses = new int[0];
    private int[] colors;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults apply for attributes the layout leaves out: max 100, STROKE style, a 5dp ring
        // and 15sp text; the array is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyle, 0);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFE5E5E5);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF3FB5A0);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xFF333333);
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        postInvalidate();
    }

    /**
     * Shows these values as consecutive segments; colors may be null, shorter or longer.
     */
    public void reset(int[] progresses, int[] colors) {
        // The arrays are kept by reference, so later changes to their contents show at the next
        // redraw.
        this.progresses = progresses;
        this.colors = colors;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the ring stays inside the view: a 200 x
        // 100 view with roundWidth 10 gives centre (100, 50) and radius 45.
        float radius = Math.min(centreX, centreY) - roundWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centreX, centreY, radius, paint);

        oval.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        paint.setStyle(style == FILL ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        int total = 0;
        float startAngle = -90;
        for (int i = 0; i < progresses.length; i++) {
            // Each value is clamped to what is left of max: with max 100 and progresses {30, 50,
            // 40} the values become 30, 50 and 20, sweeping 108, 180 and 72 degrees, and any later
            // value becomes 0.
            int value = Math.min(Math.max(progresses[i], 0), max - total);
            float sweep = 360f * value / max;
            paint.setColor(colors != null && i < colors.length ? colors[i] : roundProgressColor);
            // useCenter is true only for FILL, which turns each arc into a pie slice.
            canvas.drawArc(oval, startAngle, sweep, style == FILL, paint);
            startAngle += sweep;
            total += value;
        }

        if (textIsDisplayable && style == STROKE) {
            // The percent is truncated: a total of 2 with max 3 shows 66%.
            String text = (int) (100f * total / max) + "%";
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the middle of the text sits on the centre.
            canvas.drawText(text, centreX, centreY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
