/*
 * Declares an empty interface, implemented by DefaultItemMarker.
 */
package app.sale.view.item;

public interface ItemMarker {
}
