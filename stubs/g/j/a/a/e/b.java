// Stand-in for MPAndroidChart's BarDataSet (shortened name; not served).
package g.j.a.a.e;

import java.util.List;

public class b extends f_2<c_2> {

    public b(List<c_2> entries, String label) {
        super(entries, label);
    }
}
