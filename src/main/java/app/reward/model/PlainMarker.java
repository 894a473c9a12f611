/*
 * Empty class implementing Marker2, with no state or behaviour of its own.
 */
package app.reward.model;

public class PlainMarker implements Marker2 {

}
