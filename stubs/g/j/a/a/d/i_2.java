// Stand-in for MPAndroidChart's YAxis (shortened name; not served): F = setAxisMinimum,
// D = setGridColor, I = setAxisLineColor.
package g.j.a.a.d;

import com.github.mikephil.charting.components.ComponentBase;

public class i_2 extends ComponentBase {

    public float axisMinimum;
    public int gridColor = 0xFFEEEEEE;
    public int axisLineColor = 0xFFCCCCCC;

    public void F(float min) {
        axisMinimum = min;
    }

    public void D(int color) {
        gridColor = color;
    }

    public void I(int color) {
        axisLineColor = color;
    }
}
