/*
 * Model for the tabs screen, with no fields or methods.
 */
package app.notification.tabs.model;

public class TabsModelImpl implements TabsModel  {
}
