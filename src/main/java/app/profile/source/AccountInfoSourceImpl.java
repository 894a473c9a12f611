/*
 * Fetches pending counts for the signed-in account's user id, passing a fixed "1" as the second
 * argument. The raw response is mapped through ApiResponseTransformer.
 */
package app.profile.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PendingCounts;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class AccountInfoSourceImpl implements AccountInfoSource {
    @Override
    public Observable<PendingCounts> getProfile() {
        String id = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getPendingCounts(id, "1")
                .map(new ApiResponseTransformer<>());
    }
}
