/*
 * Lists the callbacks CompanyListPresenterImpl makes on its screen: showing rows, opening details,
 * returning a pick, refusing access.
 */
package app.company.list;

import app.mvp.BaseView;
import app.data.model.StoreInfo2;

import java.util.List;

public interface CompanyListView extends BaseView {

    void showNotAllowedToast();
    void openCompanyDetails(int position);

    void openStoreDetails(int position);

    void returnSelection(int selectType,int position);

    void showItems(List<StoreInfo2> data,int type);

}
