/*
 * Runs the company lookup and the contact submission for a DetailView. queryInfo stores the code
 * and fetches the company; a result with a non-empty id sets infoLoaded and shows it, otherwise it
 * clears the flag and shows the error state. submitContact does nothing unless infoLoaded is true,
 * and then sends the last stored code.
 */
package app.detail.ui2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.company.remote2.CompanyDataSource;
import app.data.model.CompanyUser;
import app.net.convert.ApiResponse;

import g.t.a.g_2;

public class DetailPresenter extends BasePresenter2 implements DetailInfoView {

    private final DetailView view;
    private final CompanyDataSource repository;

    /**
     * Changed only in queryInfo's success callback; a request that ends in the ErrorConsumer
     * leaves its earlier value.
     */
    private boolean infoLoaded;
    /**
     * Stored before the request is made, so it always holds the most recently searched code.
     */
    private String queryCode;

    public DetailPresenter(DetailView view, CompanyDataSource repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void submitContact() {
        if (infoLoaded) {
            repository.fetchCompanyList(queryCode)
                    .compose(new LoadingTransformer<>(view, false))
                    .as(g_2.a(((Fragment) view)))
                    .b(new ResponseConsumer<ApiResponse<String>>(view) {
                        @Override
                        public void accept(ApiResponse<String> value) throws Exception {
                            super.accept(value);
                            view.showToast(value.getMsg());
                            // Code 1 counts as success: a reply with code 1 shows its message and
                            // finishes the activity, while code 0 only shows the message.
                            if (value.getCode() == 1) {
                                view.closeView();
                            }
                        }
                    }, new ErrorConsumer(view));
        }
    }

    @Override
    public void queryInfo(String code) {
        queryCode = code;
        repository.fetchCompany(code)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a(((Fragment) view)))
                .b(new ResponseConsumer<CompanyUser>(view) {
                    @Override
                    public void accept(CompanyUser information) throws Exception {
                        super.accept(information);
                        // TextUtils.isEmpty treats both null and "" as no match, so either one
                        // routes to showError.
                        if (!TextUtils.isEmpty(information.getId())) {
                            infoLoaded = true;
                            view.showInfo(information);
                        } else {
                            infoLoaded = false;
                            view.showError();
                        }
                    }
                }, new ErrorConsumer(view));
    }
}
