/*
 * Source of the reward record list and of three request kinds, each for one reward id, all
 * returned as observables.
 */
package com.syreto.app.main.ui.redbag.data;

import app.data.model.BaseResponse;
import app.data.model.RedbagList;

import io.reactivex.Observable;

public interface RecordRepository {

    Observable<RedbagList> fetchRecordList();

    Observable<BaseResponse> fetchActivityDetail(String redBagId);

    Observable<BaseResponse> fetchLotteryDetail(String redBagId);

    Observable<BaseResponse> fetchRedDetail(String redBagId);

}
