/*
 * Implements the empty Marker2 interface and adds nothing of its own.
 */
package g.i.a.b.q.marker;

public class MarkerImpl implements Marker2 {
}
