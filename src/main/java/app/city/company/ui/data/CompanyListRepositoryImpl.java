/*
 * Fetches the signed-in user's partner companies from the remote API as an Observable list.
 */
package app.city.company.ui.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PartnerCompany;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class CompanyListRepositoryImpl implements CompanyListRepository {

    @Override
    public Observable<List<PartnerCompany>> loadCompanies() {
        // The user id is read when loadCompanies runs, not at construction, and getAccount must
        // return an account.
        String user_id = AccountRouter.getService().getAccount().getUserId();
        // Each response from getCompanies is mapped through ApiResponseTransformer into a List of
        // PartnerCompany.
        return ApiHolder.INSTANCE.getApi().getCompanies(user_id)
                .map(new ApiResponseTransformer<>());
    }
}
