// Stand-in for MPAndroidChart's ChartData (shortened name; not served): its data sets;
// u = setDrawValues.
package g.j.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class l_2<T> {

    public final List<T> dataSets = new ArrayList<>();
    public boolean drawValues = true;

    public void u(boolean draw) {
        drawValues = draw;
    }
}
