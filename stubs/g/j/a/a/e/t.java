// Stand-in for MPAndroidChart's PieData (shortened name; not served): the one data set of a pie.
package g.j.a.a.e;

public class t extends l_2<g.j.a.a.h.b.i_2> {

    public t(g.j.a.a.h.b.i_2 dataSet) {
        dataSets.add(dataSet);
    }
}
