/*
 * Draws one or more polylines over a labelled grid. It draws horizontal lines for the vCoordinate
 * values, then the current year and the hCoordinate labels along the bottom. For each series it
 * marks every non-negative point with a dot, a vertical guide line and its value, and joins the
 * points with a path in the series color. reset() validates and installs colors, value range,
 * labels and series, then schedules a redraw. onDraw() maps each value linearly from
 * minValue..maxValue onto rows sized from the view height.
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
import android.view.View;

import com.example.yangletang.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自定义折线图绘制类
 */
@SuppressLint("DrawAllocation")
public class CustomLineChartView extends View {
    private Paint textPaint;
    private Paint hLinePaint;
    private Paint pointPaint;
    private Paint polylinePaint;
    private Paint dashLinePaint;
    private float maxValue = 37.45f;
    private float minValue = 36.53f;
    /**
     * Read once at construction and drawn as the bottom-left label.
     */
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int[] colors = {Color.RED, Color.BLUE};
    private ArrayList<String> hCoordinate = new ArrayList<String>();
    private ArrayList<Float> vCoordinate = new ArrayList<Float>();
    /**
     * Two empty series by default, so before reset only the grid and the year are drawn.
     */
    private ArrayList<ArrayList<Float>> datas = new ArrayList<ArrayList<Float>>();

    public CustomLineChartView(Context context) {
        super(context);
        ArrayList<Float> data1 = new ArrayList<Float>();
        datas.add(data1);
        ArrayList<Float> data2 = new ArrayList<Float>();
        datas.add(data2);
        init();
    }

    public CustomLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ArrayList<Float> data1 = new ArrayList<Float>();
        datas.add(data1);
        ArrayList<Float> data2 = new ArrayList<Float>();
        datas.add(data2);

        init();
    }

    /**
     * 重置控制信息
     *
     * @param colors      画笔颜色集
     * @param maxValue    y方向的最大值
     * @param minValue    y方向的最小值
     * @param vCoordinate y方向的坐标集
     * @param hCoordinate x方向的坐标集
     * @param datas       线方向的数据集
     * @throws Exception
     */
    public void reset(int[] colors, float maxValue, float minValue,
                      ArrayList<Float> vCoordinate, ArrayList<String> hCoordinate,
                      ArrayList<ArrayList<Float>> datas) throws Exception {
        // Null colors allow at most the two default series; otherwise the palette must be at least
        // as long as the series list. This check runs before any field is touched.
        if (((colors == null) && (datas.size() > 2))
                || (colors != null && colors.length < datas.size()))
            throw new Exception("颜色集为null的时候折线数量不能超过2，颜色集的长度不能小于折线的数量");
        if (colors != null)
            this.colors = colors;
        // The range checks run after the palette may already have been replaced, so a call
        // rejected here still changes colors.
        if (maxValue <= 0) {
            throw new Exception("最大值(maxValue)不能小于或等于0");
        }
        // Rejecting maxValue equal to minValue keeps the divisor in onDraw non-zero.
        if (maxValue <= minValue) {
            throw new Exception("最大值(maxValue)不能小于最小值(minValue)");
        }
        // A minValue of 0 passes; only negative values are rejected.
        if (minValue < 0) {
            throw new Exception("最小值(minValue)不能小于或等于0");
        }
        this.maxValue = maxValue;
        this.minValue = minValue;
        // The lists are kept by reference, so caller changes appear on the next redraw.
        this.vCoordinate = vCoordinate;
        this.hCoordinate = hCoordinate;
        this.datas = datas;
        postInvalidate();
    }

    /**
     * 初始化画笔
     */
    public void init() {
        // 设置圆点画笔
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.RIGHT);
        // 设置横线画笔
        hLinePaint = new Paint();
        hLinePaint.setAntiAlias(true);
        hLinePaint.setColor(Color.rgb(152, 152, 152));
        hLinePaint.setTextAlign(Paint.Align.RIGHT);
        // 设置虚线画笔
        dashLinePaint = new Paint();
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setColor(Color.rgb(152, 152, 152));
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setStrokeWidth(1);
        // 设置折线画笔
        polylinePaint = new Paint();
        polylinePaint.setAntiAlias(true);
        polylinePaint.setColor(Color.RED);
        polylinePaint.setStyle(Paint.Style.STROKE);
        // 设置文字画笔
        textPaint = new Paint();
        textPaint.setTextSize(sp2px(14));
        textPaint.setColor(Color.rgb(152, 152, 152));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        Rect bounds2 = new Rect();
        int width = getWidth() / 6;
        // Gives one row per vCoordinate value plus a bottom row for the year and labels. With a
        // 600 px view and 5 values, height is 100, y1 is 50 and lines fall at 50, 150, 250, 350
        // and 450.
        int height = getHeight() / (vCoordinate.size() + 1);
        int y1 = height / 2;
        int x1 = width / 2;

        int hleftMargin = dp2px(35);
        // 画垂直的坐标尺度
        for (int i = 0; i < vCoordinate.size(); i++) {
            int startY = ((i * height) + y1);
            int stopX = (getWidth() - dp2px(10));
            // Grid lines start at the 35 dp left margin, leaving room for the labels drawn at 5
            // dp.
            canvas.drawLine(hleftMargin, startY, stopX, startY, hLinePaint);
            String yText = "" + vCoordinate.get(i);
            textPaint.getTextBounds(yText, 0, yText.length(), bounds);
            canvas.drawText(yText, dp2px(5), startY + bounds.height() / 3, textPaint);
        }
        // 画年份
        Rect bounds3 = new Rect();
        // Baseline shared by the year and every horizontal label, half a row above the bottom
        // edge.
        int startY = getHeight() - y1;
        String xText = year + "";
        textPaint.getTextBounds(xText, 0, xText.length(), bounds3);
        canvas.drawText(xText, dp2px(5), startY, textPaint);
        // 每条折线循环
        int startX = 0;
        for (int i = 0; i < datas.size(); i++) {
            Path curPath = new Path();
            float curData = 0;
            Rect textRect = new Rect();
            // 对单独的折线画笔设置颜色
            if (i < colors.length) {
                // Skipped when the palette is shorter than the series list, leaving the previous
                // series' color in place.
                polylinePaint.setColor(colors[i]);
                pointPaint.setColor(colors[i]);
            }
            // Reset for each series so each series starts its own path at its first non-negative
            // point.
            boolean isFirstDot = false;//是否已画出第一个点
            // 画折线
            for (int j = 0; j < datas.get(i).size(); j++) {
                textPaint.setColor(Color.rgb(152, 152, 152));
                textPaint
                        .setTextSize(sp2px(14));
                curData = datas.get(i).get(j);
                // Each slot is a sixth of the width and x1 centres the point in it; the point
                // itself is placed 35 dp further right, at x.
                startX = j * width + x1;
                // hCoordinate must have at least as many entries as every series.
                textPaint.getTextBounds(hCoordinate.get(j), 0, hCoordinate
                        .get(j).length(), bounds2);
                // 画横坐标文字
                int x = startX + hleftMargin;
                String xText1 = hCoordinate.get(j);
                canvas.drawText(StringUtil.getDefaultString(xText1), dp2px(24) + startX, startY, textPaint);
                // 画每条折线（负值不画）
                if (curData >= 0) {
                    // The top grid line is maxValue and the bottom one is minValue. With min
                    // 36.53, max 37.45 and the 600 px example, 36.99 is half way, so stopY = 400 -
                    // 200 + 50 = 250.
                    int orig_y = height * (vCoordinate.size() - 1);
                    float stopY = (orig_y - (float) (((orig_y * (curData - minValue)) / (maxValue - minValue))))
                            + y1;

                    // An exact label match puts the point on that label's line, which assumes
                    // labels are listed top to bottom.
                    for (int k = 0; k < vCoordinate.size(); k++) {
                        if (curData == vCoordinate.get(k)) {
                            stopY = (k * height) + y1;
                            break;
                        }
                    }
                    // The first point moves the pen and later ones extend the path. Since negative
                    // points are skipped, their neighbours are joined by one straight segment. The
                    // path is stroked only after the inner loop, so it lies over the dots.
                    if (!isFirstDot) {
                        curPath.moveTo(x, stopY);
                        isFirstDot = true;
                    } else {
                        curPath.lineTo(x, stopY);
                    }

                    // 画点
                    canvas.drawCircle(x, stopY, dp2px(3), pointPaint);
                    // Guide line from just below the 3 dp dot down to half a row under the bottom
                    // grid line.
                    canvas.drawLine(x, stopY + dp2px(3), x,
                            height * (vCoordinate.size() - 1) + y1 * 2,
                            dashLinePaint);
                    // 画数据
                    textPaint.setColor(Color.rgb(101, 101, 101));
                    textPaint
                            .setTextSize(sp2px(12));
                    // Measured on the value text itself, so the label is centred under the dot, 13
                    // dp below it.
                    textPaint.getTextBounds(curData + "", 0, (curData
                            + "").length(), bounds2);
                    canvas.drawText(curData + "", x - bounds2.width() / 2,
                            stopY + dp2px(13), textPaint);
                }
            }
            // 画折线
            canvas.drawPath(curPath, polylinePaint);
        }
    }

    /**
     * dp转px
     */
    private int dp2px(int dpVal) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dpVal * density + 0.5f);
    }

    /**
     * sp转px
     */
    private int sp2px(int spVal) {
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Same rounding, but scaledDensity makes text follow the user's font scale.
        return (int) (spVal * scaledDensity + 0.5f);
    }
}
