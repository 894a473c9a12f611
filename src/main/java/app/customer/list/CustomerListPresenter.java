/*
 * Presenter contract: store the screen arguments, then handle picker choices.
 */
package app.customer.list;

import app.mvp.BasePresenter;

public interface CustomerListPresenter extends BasePresenter {

    void initArgs(int position, String type, String start, String end);

    void onActionSelected(int which);

}
