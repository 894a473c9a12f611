// Stand-in for MPAndroidChart's PieDataSet (shortened name; not served): e1 = setSliceSpace,
// T0 = setColors.
package g.j.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class u extends f_2<v> implements g.j.a.a.h.b.i_2 {

    public float sliceSpace;
    public List<Integer> colors = new ArrayList<>();

    public u(List<v> entries, String label) {
        super(entries, label);
    }

    public void e1(float space) {
        sliceSpace = space;
    }

    public void T0(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public List<v> slices() {
        return entries;
    }

    @Override
    public List<Integer> colors() {
        return colors;
    }
}
