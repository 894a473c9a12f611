/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package app.im.api;

public interface ImMarker {
}
