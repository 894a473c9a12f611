/*
 * Tabs model contract; it declares no methods.
 */
package app.tabs.model;

public interface TabsModel {

}
