/*
 * Builds each record request from the current account's id, calls the API and maps every reply
 * through ApiResponseTransformer. The summary request also sends the current city id and a type
 * derived from the account role.
 */
package app.record.repo;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.api.ApiHolder;
import app.data.model.ActivityList;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

public class RecordRepositoryImpl implements RecordRepository {
    @Override
    public Observable<ActivityList> fetchRecordSummary() {
        String id = AccountRouter.getService().getAccount().getId();
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        // Map the account role to the request type
        String type = "";
        // Example: a role that normalizes to 1 sends type "3", and one that normalizes to 3 sends
        // "1"; any other normalized value keeps the empty type. A non-numeric role makes parseInt
        // throw before any request is built.
        int normalizeType = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        if (normalizeType == 1) {
            type = "3";
        } else if (normalizeType == 2) {
            type = "2";
        } else if (normalizeType == 3) {
            type = "1";
        }
        return ApiHolder.INSTANCE.getApi().getActivityList(id, cityId, type).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchRecordList(String id) {
        // Calls shareActivity with the account id and record id; the presenter issues it when an
        // image has been stored.
        return ApiHolder.INSTANCE.getApi().shareActivity(AccountRouter.getService().getAccount().getId(), id).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchRecordStatus(String id) {
        // Calls checkActivity; the presenter starts the image download only when its code is 1.
        return ApiHolder.INSTANCE.getApi().checkActivity(AccountRouter.getService().getAccount().getId(), id).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchPendingRecord(String id) {
        // Calls activityCash; its response code drives handleResult in the presenter.
        return ApiHolder.INSTANCE.getApi().activityCash(AccountRouter.getService().getAccount().getId(), id).map(new ApiResponseTransformer<>());
    }
}
