// Stand-in for MPAndroidChart's ChartData (not served): its data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T> {

    public final List<T> dataSets = new ArrayList<>();
    public boolean drawValues = true;

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }
}
