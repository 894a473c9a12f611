// Stand-in for MPAndroidChart's BarData (shortened name; not served): a = addDataSet, w = setBarWidth.
package g.j.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class a {

    public final List<f_2<c_2>> dataSets = new ArrayList<>();
    public float barWidth = 0.85f;

    public void a(f_2<c_2> set) {
        dataSets.add(set);
    }

    public void w(float width) {
        barWidth = width;
    }
}
