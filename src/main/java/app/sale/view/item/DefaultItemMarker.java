/*
 * Implements ItemMarker with no members; SaleListFragment passes one to the presenter.
 */
package app.sale.view.item;

public class DefaultItemMarker implements ItemMarker {
}
