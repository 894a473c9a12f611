// Stand-in for MPAndroidChart's BarDataSet under its real name (not served): the shortened
// g.j.a.a.e.b with the real name of its value formatter setter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet extends g.j.a.a.e.b {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(new ArrayList<>(entries), label);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        d0(formatter);
    }
}
