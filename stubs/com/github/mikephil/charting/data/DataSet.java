// Stand-in for MPAndroidChart's DataSet (not served): the entries of one series and how they are
// drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class DataSet<T extends Entry> {

    public final List<T> entries;
    public final String label;
    public int color = 0xFF6596BA;
    public int valueTextColor = 0xFF666666;
    public float valueTextSize = 10f;
    public boolean drawValues = true;
    public boolean highlightEnabled = true;
    public ValueFormatter valueFormatter;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /**
     * MPAndroidChart ignores a null formatter here, but this stub stores null.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
