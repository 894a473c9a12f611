/*
 * Empty marker interface with no methods; it only tags the types that implement it.
 */
package app.reward.model;

public interface Marker2 {

}
