// Stand-in for MPAndroidChart's IPieDataSet (shortened name; not served): a pie's slices.
package g.j.a.a.h.b;

import java.util.List;

public interface i_2 {

    /** the slices' values, in order */
    List<g.j.a.a.e.v> slices();

    /** the slices' colours, used in turn */
    List<Integer> colors();
}
