/*
 * Picks the customer list layout from the account role and turns picker choices into add or import
 * navigation on the view.
 */
package app.customer.list;

import app.commission.model.Payload;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.mvp.BasePresenter2;

public class CustomerListPresenterImpl extends BasePresenter2 implements CustomerListPresenter {

    public final CustomerListView view;
    public int position;
    public String type;
    public String start;
    public String end;

    public CustomerListPresenterImpl(CustomerListView view, Payload payload) {
        this.view = view;
    }

    /**
     * Parses the role string, normalizes it and calls one show method: 3 gives progress, 2 gives
     * customer and 1 gives default tabs. Any other value shows no tabs. A role that is not numeric
     * makes parseInt throw NumberFormatException.
     */
    @Override
    public void subscribe() {
        super.subscribe();
        int role = Integer.parseInt(AccountRouter.getService().getAccount().getRole());
        role = Account.normalizeType(role);
        switch (role) {
            case 3:
                view.showProgressTabs(position, type, start, end);
                break;
            case 2:
                view.showCustomerTabs(position, type, start, end);
                break;
            case 1:
                view.showDefaultTabs();
                break;
        }
    }

    @Override
    public void initArgs(int position, String type, String start, String end) {
        this.position = position;
        this.type = type;
        this.start = start;
        this.end = end;
    }

    /**
     * Index 0 opens the add page; every other index opens import.
     */
    @Override
    public void onActionSelected(int which) {
        if (which == 0) {
            view.openAddCustomer();
        } else {
            view.openImportCustomer();
        }
    }
}
