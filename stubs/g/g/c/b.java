// Stand-in for Android-WheelView's OnItemSelectedListener (shortened name; not served): the wheel
// stopped at index.
package g.g.c;

public interface b {

    void a(int index);
}
