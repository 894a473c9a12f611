// Stand-in for MPAndroidChart's CombinedChart (com.github.PhilJay:MPAndroidChart is not served): draws
// the bar and line series of its data over the x range, each bar with its value when the set asks
// for values, and the x labels from the axis formatter; with no data it shows the no-data text.
// Touch and zoom settings are only kept. g = animate (drawn at once here; which of animateX and
// animateY it is, is not known).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public class CombinedChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;
    private String noDataText = "";
    private boolean drawBorders;
    private boolean pinchZoom;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerTap = true;
    private float visibleFrom;
    private float visibleTo;
    private float visibleMax;
    private float visibleMin;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float max) {
        visibleMax = max;
    }

    public void setVisibleXRangeMinimum(float min) {
        visibleMin = min;
    }

    public void setVisibleXRange(float from, float to) {
        visibleFrom = from;
        visibleTo = to;
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** animate */
    public void g(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        if (data == null) {
            paint.setColor(0xFF999999);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float max = 0;
        if (data.barData != null) {
            for (DataSet<BarEntry> set : data.barData.dataSets) {
                for (Entry e : set.entries) max = Math.max(max, e.y);
            }
        }
        if (data.lineData != null) {
            for (LineDataSet set : data.lineData.dataSets) {
                for (Entry e : set.entries) max = Math.max(max, e.y);
            }
        }
        // Bars and lines are scaled from zero up to the largest y over all sets, or 1 when none is
        // positive. The y axes' settings are not read, and no axes, grid, border, legend or
        // description is drawn, unlike MPAndroidChart.
        if (max <= 0) max = 1;
        float left = 8 * density;
        float bottom = getHeight() - 20 * density;
        float top = 16 * density;
        float span = Math.max(1f, xAxis.axisMaximum - xAxis.axisMinimum);
        float unit = (getWidth() - 2 * left) / span;
        float height = bottom - top;
        paint.setTextAlign(Paint.Align.CENTER);
        if (data.barData != null) {
            for (DataSet<BarEntry> set : data.barData.dataSets) {
                // Each bar here is 4 × barWidth x-units wide, so barWidth 0.85 with a unit of 40
                // px gives 136 px. MPAndroidChart makes each bar barWidth units wide, centred on
                // x.
                float half = Math.max(2 * density, data.barData.barWidth * unit * 2);
                for (Entry e : set.entries) {
                    float cx = left + (e.x - xAxis.axisMinimum) * unit;
                    float y = bottom - e.y / max * height;
                    paint.setColor(set.color);
                    canvas.drawRect(cx - half, y, cx + half, bottom, paint);
                    if (set.drawValues) {
                        paint.setColor(set.valueTextColor);
                        String value = set.valueFormatter != null ? set.valueFormatter.getFormattedValue(e.y) : String.valueOf(e.y);
                        // Values use the chart's 11 dp text size rather than the set's
                        // valueTextSize, which the library uses.
                        canvas.drawText(value, cx, y - 2 * density, paint);
                    }
                }
            }
        }
        if (data.lineData != null) {
            paint.setStyle(Paint.Style.STROKE);
            for (LineDataSet set : data.lineData.dataSets) {
                paint.setColor(set.color);
                paint.setStrokeWidth(set.lineWidth * density);
                Path path = new Path();
                for (int i = 0; i < set.entries.size(); i++) {
                    Entry e = set.entries.get(i);
                    float x = left + (e.x - xAxis.axisMinimum) * unit;
                    float y = bottom - e.y / max * height;
                    // Points are joined by straight segments with no circles, whatever the set's
                    // mode and circle settings.
                    if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
                }
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(xAxis.textColor);
        for (float x = xAxis.axisMinimum + 0.5f; x <= xAxis.axisMaximum; x += xAxis.granularity) {
            String label = xAxis.valueFormatter != null ? xAxis.valueFormatter.getFormattedValue(x) : String.valueOf((int) x);
            canvas.drawText(label, left + (x - xAxis.axisMinimum) * unit, getHeight() - 6 * density, paint);
        }
    }
}
