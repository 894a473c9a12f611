// Stand-in for MPAndroidChart's IPieDataSet (not served): a pie's slices.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public interface IPieDataSet {

    /** the slices' values, in order */
    List<PieEntry> slices();

    /** the slices' colours, used in turn */
    List<Integer> colors();
}
