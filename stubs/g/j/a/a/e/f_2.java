// Stand-in for MPAndroidChart's DataSet (shortened name; not served): the entries of one series and
// how they are drawn. S0 = setColor, V0 = setValueTextColor, W0 = setValueTextSize,
// F0 = setDrawValues, U0 = setHighlightEnabled, d0 = setValueFormatter.
package g.j.a.a.e;

import java.util.List;

public abstract class f_2<T extends o_2> {

    public final List<T> entries;
    public final String label;
    public int color = 0xFF6596BA;
    public int valueTextColor = 0xFF666666;
    public float valueTextSize = 10f;
    public boolean drawValues = true;
    public boolean highlightEnabled = true;
    public com.github.mikephil.charting.formatter.ValueFormatter valueFormatter;

    protected f_2(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void S0(int color) {
        this.color = color;
    }

    public void V0(int color) {
        valueTextColor = color;
    }

    public void W0(float size) {
        valueTextSize = size;
    }

    public void F0(boolean draw) {
        drawValues = draw;
    }

    public void U0(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void d0(com.github.mikephil.charting.formatter.ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
