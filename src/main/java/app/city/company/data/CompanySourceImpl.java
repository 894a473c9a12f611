/*
 * Fetches a WithdrawSummary for the signed-in user from the remote API.
 */
package app.city.company.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.WithdrawSummary;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class CompanySourceImpl implements CompanySource {

    @Override
    public Observable<WithdrawSummary> loadCompanies() {
        // The user id is read each time loadCompanies runs, so it follows whoever is signed in at
        // that moment. It also needs getAccount to return an account.
        String user_id = AccountRouter.getService().getAccount().getUserId();
        // The fixed "3" is passed as is, and each raw response is mapped through
        // ApiResponseTransformer into a WithdrawSummary.
        return ApiHolder.INSTANCE.getApi().getRedbagReceiveList(user_id, "3")
                .map(new ApiResponseTransformer<>());
    }
}
