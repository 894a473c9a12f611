/*
 * Presenter for the tabs screen; its empty constructor keeps neither argument, and the class adds
 * no behaviour.
 */
package app.notification.tabs;

import app.mvp.BasePresenter2;
import app.notification.tabs.model.TabsModel;

public class TabsPresenter extends BasePresenter2 implements TabsPresenterContract {

    public TabsPresenter(TabsView tabsView, TabsModel tabsModel) {

    }

}
