/*
 * Draws the drawable as a circle. onDraw converts it to a bitmap once per new drawable and wraps
 * it in a clamped BitmapShader. Each draw recomputes the shader matrix to centre-crop that bitmap
 * into the largest square inside the padding, then fills the circle and strokes the ring.
 * super.onDraw is never called, so ImageView's scale type has no effect.
 */
package com.example.yangletang.custom_commonent.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.yangletang.R;

/**
 * An ImageView that shows its image centre-cropped to a circle, with an optional ring around it
 * (attributes border_width and border_color).
 */
public class CircleImageView extends ImageView {
    private int borderWidth;
    private int borderColor;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private Drawable shaderDrawable;// the drawable the shader was made from
    /**
     * The bitmap behind the current shader; it is replaced only when the drawable object changes.
     */
    private Bitmap bitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable or room inside the padding, nothing is drawn.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // Compares by identity: a new drawable rebuilds the shader, but changes drawn inside the
        // same drawable object are not picked up.
        if (drawable != shaderDrawable) {
            bitmap = toBitmap(drawable);
            bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            shaderDrawable = drawable;
        }
        // size is the diameter of the largest circle that fits inside the padding, centred at (cx,
        // cy).
        float size = Math.min(width, height);
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // centre crop: scale the bitmap so its shorter side fills the circle's square
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For example, a 200x100 content area and a 400x300 bitmap give size 100 and scale 1/3, so
        // the bitmap is drawn at about 133x100 with its centre at (cx, cy) and its sides cut off.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
        // With size 100 and a border of 4, the image radius is 46 and the ring's stroke is centred
        // at 48, so its 4-pixel width spans 46 to 50 and meets the image without overlap.
        canvas.drawCircle(cx, cy, size / 2f - borderWidth, bitmapPaint);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(cx, cy, (size - borderWidth) / 2f, borderPaint);
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {// a colour or shape has no size of its own
            // Falls back to a square as wide as the view.
            w = h = getWidth();
        }
        // Draws the drawable once at that size into a new ARGB_8888 bitmap.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return result;
    }
}
