/*
 * Loads partner companies for a CompanyListView and picks between the list and the empty state.
 * subscribe runs the base subscribe, notifies the account service of logout, then requests
 * companies from the repository. The request passes through LoadingTransformer and into a
 * ResponseConsumer and an ErrorConsumer, both bound to the same view.
 */
package app.city.company.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.city.company.ui.data.CompanyListRepository;
import app.data.model.PartnerCompany;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import java.util.List;

public class CompanyListPresenterImpl extends BasePresenter2 implements CompanyListPresenter {

    public final CompanyListView view;
    public final CompanyListRepository repository;

    public CompanyListPresenterImpl(@NonNull CompanyListView view,
                                    @NonNull CompanyListRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Static accessor that lets the anonymous consumer below reach the view.
     */
    public static CompanyListView getView(CompanyListPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void subscribe() {
        super.subscribe();

        // The logout notice is sent before the company request starts.
        AccountRouter.getService().notifyLogout();

        // The view must also be a Fragment, or the cast passed to g_2.a throws ClassCastException.
        repository.loadCompanies()
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<PartnerCompany>>(view) {
                    @Override
                    public void accept(List<PartnerCompany> companies) throws Exception {
                        super.accept(companies);
                        // A list of 3 companies goes to showCompanies; an empty list calls
                        // showEmpty.
                        if (companies.size() > 0) {
                            getView(CompanyListPresenterImpl.this).showCompanies(companies);
                        } else {
                            getView(CompanyListPresenterImpl.this).showEmpty();
                        }
                    }
                }, new ErrorConsumer(view));
    }
}
