/*
 * Loads the amount summary for the current account: the user id is read from AccountRouter as soon
 * as loadCustomers is called, not on subscription, and the API reply is mapped through
 * ApiResponseTransformer.
 */
package app.customer.repo;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AmountSummary;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class CustomerSourceImpl implements CustomerSource {

    @Override
    public Observable<AmountSummary> loadCustomers() {
        String userId = AccountRouter.getService()
                .getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getAmountSummary(userId).map(new ApiResponseTransformer<>());
    }

}
