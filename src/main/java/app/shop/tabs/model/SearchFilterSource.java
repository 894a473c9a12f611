/*
 * Marker interface for search filter sources; declares no methods.
 */
package app.shop.tabs.model;

public interface SearchFilterSource {
}
