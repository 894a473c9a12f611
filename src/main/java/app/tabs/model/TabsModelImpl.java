/*
 * Implements TabsModel, which declares nothing, so it adds no behaviour.
 */
package app.tabs.model;

public class TabsModelImpl implements TabsModel {
}
