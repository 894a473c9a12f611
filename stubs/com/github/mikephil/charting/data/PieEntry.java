// Stand-in for MPAndroidChart's PieEntry (not served): one slice's value and data.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public final Object data;

    public PieEntry(float value, Object data) {
        super(0, value);
        this.data = data;
    }
}
