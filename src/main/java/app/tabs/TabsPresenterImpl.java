/*
 * Tabs presenter whose start does only what the base presenter's start does.
 */
package app.tabs;

import app.tabs.di.TabsInteractor;
import app.mvp.BasePresenter2;

public class TabsPresenterImpl extends BasePresenter2 implements TabsPresenter {

    public TabsPresenterImpl(TabsView view, TabsInteractor interactor) {
    }

    @Override
    public void start() {
        super.start();
    }
}
