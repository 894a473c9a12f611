/*
 * Reads the signed-in account's user id from the account service and calls the API's findLanguage
 * with that id and the flag "1". The response is mapped through ApiResponseTransformer into
 * CommonLanguages.
 */
package app.broker.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CommonLanguages;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class BrokerSourceImpl implements BrokerSource {

    @Override
    public Observable<CommonLanguages> loadBrokers() {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().findLanguage(userId, "1").map(new ApiResponseTransformer<>());
    }
}
