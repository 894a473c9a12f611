/*
 * Implements each repository query by reading the current account id at call time, passing it
 * first to the matching ApiHolder endpoint, and mapping the response through
 * ApiResponseTransformer. No fields are kept, so a change of account affects the next call. The
 * locals named phone hold the account id.
 */
package app.main.module.business.ui.redpacket.repository;

import app.net.convert.ApiResponseTransformer;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.RedbagResponse;
import app.data.model.WithdrawSummary;

import io.reactivex.Observable;

public class RecordRepositoryImpl implements RecordRepository {

    @Override
    public Observable<BaseResponse> getRecords(String projectId) {
        final String phone = AccountRouter.getService().getAccount().getId();

        return ApiHolder.INSTANCE.getApi().activityCash(phone, projectId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> getSummary(String filter) {
        final String phone = AccountRouter.getService().getAccount().getId();

        // filter is forwarded unchanged after the account id; getLatest's endpoint takes the
        // account id alone.
        return ApiHolder.INSTANCE.getApi().addCash(phone, filter)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> getDetails(String projectId) {
        final String phone = AccountRouter.getService().getAccount().getId();

        return ApiHolder.INSTANCE.getApi().redbagCash(phone, projectId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<WithdrawSummary> getStats(String projectId) {
        final String phone = AccountRouter.getService().getAccount().getId();

        return ApiHolder.INSTANCE.getApi().getRedbagReceiveList(phone, projectId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> getLatest() {
        final String phone = AccountRouter.getService().getAccount().getId();

        return ApiHolder.INSTANCE.getApi().isWeChat(phone)
                .map(new ApiResponseTransformer<>());
    }

    /**
     * The parameter named phone goes to newRedbagCash as the second argument, after the account id
     * held in phone1.
     */
    @Override
    public Observable<RedbagResponse> getTotal(String phone) {
        final String phone1 = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().newRedbagCash(phone1, phone)
                .map(new ApiResponseTransformer<>());
    }
}
