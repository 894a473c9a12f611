// Stand-in for MPAndroidChart's XAxis (shortened name; not served): G = setDrawGridLines,
// F/E = setAxisMinimum/Maximum, H = setGranularity, P = setPosition, L = setValueFormatter.
package g.j.a.a.d;

import com.github.mikephil.charting.components.ComponentBase;

public class h_2 extends ComponentBase {

    public enum a {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public boolean drawGridLines = true;
    public float axisMinimum;
    public float axisMaximum;
    public float granularity = 1f;
    public a position = a.TOP;
    public com.github.mikephil.charting.formatter.ValueFormatter valueFormatter;

    public void G(boolean draw) {
        drawGridLines = draw;
    }

    public void F(float min) {
        axisMinimum = min;
    }

    public void E(float max) {
        axisMaximum = max;
    }

    public void H(float granularity) {
        this.granularity = granularity;
    }

    public void P(a position) {
        this.position = position;
    }

    public void L(com.github.mikephil.charting.formatter.ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
