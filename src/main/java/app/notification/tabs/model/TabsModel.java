/*
 * Model contract for the tabs screen, declaring no methods.
 */
package app.notification.tabs.model;

public interface TabsModel {


}
