// Stand-in for MPAndroidChart's BarData (not served).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart's BarData, this stub does not extend ChartData.
 */
public class BarData {

    public final List<DataSet<BarEntry>> dataSets = new ArrayList<>();
    public float barWidth = 0.85f;

    public void addDataSet(DataSet<BarEntry> set) {
        dataSets.add(set);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }
}
