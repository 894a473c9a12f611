/*
 * Declares an empty interface with no methods.
 */
package g.i.a.b.q.marker;

public interface Marker2 {
}
