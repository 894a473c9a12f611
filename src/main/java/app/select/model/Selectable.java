/*
 * Declares no methods, so implementing it requires nothing.
 */
package app.select.model;

public interface Selectable {
}
