// Stand-in for MPAndroidChart's CombinedData (shortened name; not served): D/E = setData(BarData /
// LineData).
package g.j.a.a.e;

public class m_2 {

    public a barData;
    public p_2 lineData;

    public void D(a data) {
        barData = data;
    }

    public void E(p_2 data) {
        lineData = data;
    }
}
