/*
 * Fetches the assist records for one id on behalf of the signed-in user and wraps the whole list
 * as a single page of PagedResult.
 */
package app.redenvelope.detail.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AssistListResult;
import app.data.model.PagedResult;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RecordRepository implements RecordDataSource {

    @Override
    public Observable<PagedResult<AssistListResult.AssistRecord>> queryRecords(String id) {
        // The user id is read at call time, before anyone subscribes.
        String userId = AccountRouter.getService().getAccount().getUserId();
        Observable<PagedResult<AssistListResult.AssistRecord>> observable = ApiHolder
                .INSTANCE
                .getApi()
                .getRecords(userId, id)
                .map(new ApiResponseTransformer<AssistListResult>())
                .map(result -> {
                    PagedResult<AssistListResult.AssistRecord> pagedResult
                            = new PagedResult<>();
                    // The whole list arrives at once, so the total equals the list size: for
                    // example, three records give a total of 3 and rows holding those three
                    // records.
                    pagedResult.setTotal(result.getAssistList().size());
                    pagedResult.setRows(result.getAssistList());
                    return pagedResult;
                });
        return observable;
    }

}
