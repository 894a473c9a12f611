// Stand-in for MPAndroidChart's ValueFormatter under its real name (not served): the shortened
// g.j.a.a.f.e_2, whose f is getFormattedValue.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter extends g.j.a.a.f.e_2 {

    public abstract String getFormattedValue(float value);

    @Override
    public String f(float value) {
        return getFormattedValue(value);
    }
}
