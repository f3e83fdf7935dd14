/*
 * Draws a grouped bar chart. It draws horizontal grid lines labelled with the vCoordinate values,
 * then the current year and the hCoordinate labels along the bottom, then one bar per data point
 * for every series, each series in its own color. reset() swaps in the colors, value range, labels
 * and series, then schedules a redraw. onDraw() maps each value linearly from minValue..maxValue
 * onto the grid and snaps to a grid line when the value equals one of its labels. dp2px and sp2px
 * turn every margin and text size into pixels.
 */
package com.example.yangletang.custom_commonent.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.example.yangletang.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The suppression covers the Rect and Path objects that onDraw creates on every pass.
 */
@SuppressLint("DrawAllocation")
public class CustomHistogramView extends View {
    private Paint textPaint;
    private Paint hLinePaint;
    private Paint pointPaint;
    private Paint dashLinePaint;
    private Paint histogramPaint;
    private float maxValue = 37.45f;
    private float minValue = 36.53f;
    /**
     * Read once when the view is constructed and drawn as the bottom-left label.
     */
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Default palette for the two series the constructors create.
     */
    private int[] colors = {Color.RED, Color.BLUE};
    private ArrayList<String> hCoordinate = new ArrayList<String>();
    private ArrayList<Float> vCoordinate = new ArrayList<Float>();
    /**
     * Starts with two empty series, so a new view draws only the grid and the year until reset
     * supplies data.
     */
    private ArrayList<ArrayList<Float>> datas = new ArrayList<ArrayList<Float>>();

    public CustomHistogramView(Context context) {
        super(context);
        ArrayList<Float> data1 = new ArrayList<Float>();
        datas.add(data1);
        ArrayList<Float> data2 = new ArrayList<Float>();
        datas.add(data2);
        init();
    }

    public CustomHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ArrayList<Float> data1 = new ArrayList<Float>();
        datas.add(data1);
        ArrayList<Float> data2 = new ArrayList<Float>();
        datas.add(data2);
        init();
    }

    public void reset(int[] colors, float maxValue, float minValue,
                      ArrayList<Float> vCoordinate, ArrayList<String> hCoordinate,
                      ArrayList<ArrayList<Float>> datas) throws Exception {
        // With no colors given, the two default colors must cover every series. With colors given,
        // their count must reach the series count. The exception is thrown before any field
        // changes, so a rejected call leaves the old chart in place.
        if (((colors == null) && (datas.size() > 2))
                || (colors != null && colors.length < datas.size()))
            throw new Exception("颜色集为null的时候折线数量不能超过2，颜色集的长度不能小于折线的数量");
        if (colors != null)
            this.colors = colors;
        // maxValue must differ from minValue, since onDraw divides by their difference.
        this.maxValue = maxValue;
        this.minValue = minValue;
        // The lists are kept by reference, so later changes by the caller show up on the next
        // redraw.
        this.vCoordinate = vCoordinate;
        for (int i = 0; i < vCoordinate.size(); i++) {
            Log.e("lmd","vCoordinate----------------------------"+vCoordinate.get(i));
        }
        this.hCoordinate = hCoordinate;
        this.datas = datas;
        // postInvalidate queues a redraw and, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    public void init() {
        // 设置圆点画笔
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);
        // 设置横线画笔
        hLinePaint = new Paint();
        hLinePaint.setAntiAlias(true);
        hLinePaint.setColor(Color.rgb(152, 152, 152));
        hLinePaint.setTextAlign(Paint.Align.CENTER);
        // 设置虚线画笔
        dashLinePaint = new Paint();
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setColor(Color.rgb(152, 152, 152));
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setStrokeWidth(1);
        // 设置直方图画笔
        histogramPaint = new Paint();
        histogramPaint.setAntiAlias(true);
        histogramPaint.setColor(Color.RED);
        histogramPaint.setStyle(Paint.Style.FILL);
        // 设置文字画笔
        textPaint = new Paint();
        textPaint.setTextSize(sp2px(14));
        textPaint.setColor(Color.rgb(152, 152, 152));
    }

    // 重写onDraw()方法
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);// 先调用父控件的onDraw方法
        Rect bounds = new Rect();
        Rect bounds2 = new Rect();
        // The width is split into six slots, one per data point; x1 is half a slot and centres a
        // point in it.
        int width = getWidth() / 6;
        // Gives one row per vCoordinate value plus a bottom row for the year and the horizontal
        // labels. For example, a 600 px view with 5 values gives height 100, y1 50 and grid lines
        // at y 50, 150, 250, 350 and 450.
        int height = getHeight() / (vCoordinate.size() + 1);
        int y1 = height / 2;
        int x1 = width / 2;

        int hleftMargin = dp2px(35);//单位：dp
        textPaint.setTextSize(sp2px(14));
        // 画垂直的坐标尺度
        for (int i = 0; i < vCoordinate.size(); i++) {
            int startY = ((i * height) + y1);
            int stopX = (getWidth() - dp2px(10));
            canvas.drawLine(hleftMargin + dp2px(5), startY, stopX, startY, hLinePaint);
            String yText = "" + vCoordinate.get(i);
            textPaint.getTextBounds(yText, 0, yText.length(), bounds);
            Log.e("lmd",yText);
            // Adding a third of the text height sets the label roughly centred on its grid line.
            canvas.drawText(yText, dp2px(5), startY + bounds.height() / 3, textPaint);
        }
        // 画年份
        Rect bounds3 = new Rect();
        // Shared baseline for the year and every horizontal label, half a row above the bottom
        // edge.
        int startY = getHeight() - y1;
        String xText = year + "";
        textPaint.getTextBounds(xText, 0, xText.length(), bounds3);
        canvas.drawText(xText, dp2px(5), startY, textPaint);
        // 每组数据循环
        for (int i = 0; i < datas.size(); i++) {
            Path curPath = new Path();
            float curData = 0;
            Rect textRect = new Rect();
            // 对单独的直方图画笔设置颜色
            if (i < colors.length) {
                // Skipped when the palette is shorter than the series list, so such a series keeps
                // the previous series' color.
                histogramPaint.setColor(colors[i]);
                pointPaint.setColor(colors[i]);
            }
            int startX = 0;
            // 画直方图
            for (int j = 0; j < datas.get(i).size(); j++) {
                textPaint.setColor(Color.rgb(152, 152, 152));
                textPaint
                        .setTextSize(sp2px(14));
                curData = datas.get(i).get(j);
                Log.e("lmd","data------------------------"+curData);
                startX = j * width + x1;
                // hCoordinate.get(j) needs hCoordinate to have at least as many entries as the
                // longest series.
                textPaint.getTextBounds(hCoordinate.get(j), 0, hCoordinate
                        .get(j).length(), bounds2);
                // 画横坐标文字
                int x = startX + hleftMargin;//单位：dp
                String xText1 = hCoordinate.get(j);
                canvas.drawText(StringUtil.getDefaultString(xText1), dp2px(24) + startX, startY, textPaint);
                // 画每条直方图
                int orig_y = height * (vCoordinate.size() - 1);
                // Maps maxValue to the top grid line and minValue to the bottom one. In the 600 px
                // example with min 36.53 and max 37.45, the value 36.99 lies half way, so stopY =
                // 400 - 200 + 50 = 250.
                float stopY = (orig_y - (float) (((orig_y * (curData - minValue)) / (maxValue - minValue))))
                        + y1;

                // An exact match with a label overrides the interpolation and puts the bar top on
                // that label's line, which assumes labels are listed from the top line downward.
                for (int k = 0; k < vCoordinate.size(); k++) {
                    if (curData == vCoordinate.get(k)) {
                        stopY = (k * height) + y1;
                        break;
                    }
                }
                int histogramWidth = dp2px(10);
                Rect histogram = new Rect();
                // Series i is shifted right by i bar widths, so the bars of one data point stand
                // side by side.
                histogram.left = dp2px(30) + startX + i * histogramWidth;//dp
                histogram.right = histogram.left + histogramWidth;
                histogram.top = (int) stopY;
                // Every bar reaches down to the bottom grid line, whatever its top.
                histogram.bottom = height * (vCoordinate.size() - 1) + y1;
                canvas.drawRect(histogram, histogramPaint);

                // 画数据
                textPaint.setColor(Color.rgb(101, 101, 101));
                textPaint
                        .setTextSize(sp2px(12));
                // The offsets below use the measured width of the horizontal label at 12 sp, not
                // the width of the value text.
                textPaint.getTextBounds(hCoordinate.get(j), 0, hCoordinate
                        .get(j).length(), bounds2);
                String dataText = (curData + "");
                // The first series' value goes left of the bar position and every other series'
                // value goes right, which keeps the labels of the two bars apart.
                if (i == 0)
                    canvas.drawText(dataText, x- bounds2.width()/2-dp2px(5)-histogramWidth,
                            stopY - dp2px(2), textPaint);
                else
                    canvas.drawText(dataText, x- bounds2.width()/2+dp2px(5)+histogramWidth,
                            stopY - dp2px(2), textPaint);
            }
        }
    }

    /**
     * dp转px
     */
    private int dp2px(int dpVal) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpVal * density + 0.5f);
    }

    /**
     * sp转px
     */
    private int sp2px(int spVal) {
        // Uses scaledDensity, so text follows the user's font scale as well as screen density.
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spVal * scaledDensity + 0.5f);
    }
}
