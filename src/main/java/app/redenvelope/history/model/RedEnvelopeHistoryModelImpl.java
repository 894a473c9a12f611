/*
 * Sends the history query to the shared API with the signed-in user's id and the current city id
 * added, and unwraps the response with ApiResponseTransformer.
 */
package app.redenvelope.history.model;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.RedBagUseRecord;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class RedEnvelopeHistoryModelImpl implements RedEnvelopeHistoryModel {

    @Override
    public Observable<PagedResult<RedBagUseRecord>> queryHistory(int pageNumber, int dateType,
                                                          String filterKeyword, int pageSize, int maxPages) {
        final String userId = AccountRouter.getService().getAccount().getUserId();
        final String city = ServiceLocator.getService().getCurrentCity().getId();
        // All five query arguments are forwarded in the same order, after the user and city ids.
        return ApiHolder.INSTANCE.getApi().getRedbagReceiveRecord(userId, city, pageNumber,
                dateType, filterKeyword, pageSize, maxPages).map(new ApiResponseTransformer<>());
    }
}
