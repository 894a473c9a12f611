/*
 * View contract for the tabs screen; declares nothing beyond BaseView.
 */
package app.notification.tabs;

import app.mvp.BaseView;

public interface TabsView extends BaseView {
}
