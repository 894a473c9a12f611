/*
 * Marker interface with no methods, so implementers have nothing to provide.
 */
package app.commission.model;

public interface Payload {
}
