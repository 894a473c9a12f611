// Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart is not served): draws the
// slices of its data set as a ring (hole radius in percent of the radius), each in its colour;
// with no data it shows the no-data text. Touch and rotation settings are only kept; animateXY draws
// at once here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private ChartData<IPieDataSet> data;
    private String noDataText = "";
    private float holeRadius = 50f;
    private float transparentCircleRadius;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean touchEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean draw) {
        drawCenterText = draw;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setData(ChartData<IPieDataSet> data) {
        this.data = data;
        invalidate();
    }

    public ChartData<IPieDataSet> getData() {
        return data;
    }

    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (data == null || data.dataSets.isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            // The text is drawn from the left edge, while MPAndroidChart centres its no-data text.
            canvas.drawText(noDataText, 0, getHeight() / 2f, paint);
            return;
        }
        IPieDataSet set = data.dataSets.get(0);
        List<PieEntry> slices = set.slices();
        float total = 0;
        for (PieEntry slice : slices) total += slice.y;
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        for (int i = 0; i < slices.size(); i++) {
            float sweep = total == 0 ? 0 : 360 * slices.get(i).y / total;
            paint.setColor(set.colors().isEmpty() ? Color.GRAY : set.colors().get(i % set.colors().size()));
            // Slices carry no value or label text, and no legend, description or transparent
            // circle is drawn, while MPAndroidChart draws these by default.
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(box.centerX(), box.centerY(), size / 2 * holeRadius / 100, paint);
        }
    }
}
