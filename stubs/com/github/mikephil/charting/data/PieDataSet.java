// Stand-in for MPAndroidChart's PieDataSet (not served).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public float sliceSpace;
    public List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Kept raw here; MPAndroidChart clamps it to 0-20 dp and converts it to pixels.
     */
    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public List<PieEntry> slices() {
        return entries;
    }

    @Override
    public List<Integer> colors() {
        return colors;
    }
}
