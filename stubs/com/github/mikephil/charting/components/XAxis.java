// Stand-in for MPAndroidChart's XAxis (not served): what the chart reads to lay out its x labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public boolean drawGridLines = true;
    /**
     * This stays zero until it is set, whereas MPAndroidChart takes the minimum from the data.
     */
    public float axisMinimum;
    public float axisMaximum;
    public float granularity = 1f;
    public XAxisPosition position = XAxisPosition.TOP;
    public ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
