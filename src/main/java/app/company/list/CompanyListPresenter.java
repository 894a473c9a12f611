/*
 * Declares the calls CompanyListFragment makes on its presenter: one-time setup, filter changes,
 * row taps and reloads.
 */
package app.company.list;

import app.mvp.BasePresenter;
import app.shop.tabs.model.SearchFilter;

public interface CompanyListPresenter extends BasePresenter {

    void setup(boolean nationalLogo, int index,int selectType,String companyId);

    void onAuthChanged(SearchFilter filter);

    void onItemClick(int position);

    void refresh();

}
