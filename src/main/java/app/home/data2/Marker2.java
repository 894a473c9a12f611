/*
 * Empty class with no members or behaviour.
 */
package app.home.data2;

public class Marker2 {
}
