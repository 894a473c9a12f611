/*
 * Tabs presenter that adds no behaviour of its own beyond BasePresenter2.
 */
package app.tabs.ui;

import app.mvp.BasePresenter2;
import app.tabs.model.TabsModel;

public class TabsPresenterImpl extends BasePresenter2 implements TabsPresenter {

    public TabsPresenterImpl(TabsView view, TabsModel model) {
    }

}
