// Stand-in for MPAndroidChart's LineData (shortened name; not served): a = addDataSet.
package g.j.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class p_2 {

    public final List<q> dataSets = new ArrayList<>();

    public void a(q set) {
        dataSets.add(set);
    }
}
