/*
 * View contract for the tabs screen, adding nothing to BaseView.
 */
package app.tabs;

import app.mvp.BaseView;

public interface TabsView extends BaseView {
}
