/*
 * Remote implementation that reads the signed-in account's id on each call. Every API response is
 * mapped through ApiResponseTransformer before the presenter sees it.
 */
package com.syreto.app.main.ui.redbag.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.RedbagList;
import app.service.ServiceLocator;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RemoteRecordRepository implements RecordRepository {

    @Override
    public Observable<RedbagList> fetchRecordList() {
        String id = AccountRouter.getService().getAccount().getId();
        String city = ServiceLocator.getService().getCurrentCity().getId();
        // The list request also sends the id of the currently selected city and the fixed value
        // "new".
        return ApiHolder.INSTANCE.getApi().getRedbagList(id, city, "new").map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchActivityDetail(String redBagId) {
        String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().activityCash(id, redBagId).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchLotteryDetail(String redBagId) {
        String id = AccountRouter.getService().getAccount().getId();
        // Lottery rewards go through the addCash endpoint, while activity rewards use activityCash
        // and teamRed or actRed rewards use redbagCash.
        return ApiHolder.INSTANCE.getApi().addCash(id, redBagId).map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchRedDetail(String redBagId) {
        String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().redbagCash(id, redBagId).map(new ApiResponseTransformer<>());
    }

}
