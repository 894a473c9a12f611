/*
 * View contract for the tabs screen, adding nothing to BaseView.
 */
package app.tabs.ui;

import app.mvp.BaseView;

public interface TabsView extends BaseView {

}
