package com.syreto.app.main.ui.redbag.data;

import app.data.model.BaseResponse;
import app.data.model.RedbagList;

import h.a.f_2;

/**
 * Each call returns a stream; ids are passed through unchanged.
 */
public interface RecordRepository {

    f_2<RedbagList> fetchRecordList();

    f_2<BaseResponse> fetchActivityDetail(String redBagId);

    f_2<BaseResponse> fetchLotteryDetail(String redBagId);

    f_2<BaseResponse> fetchRedDetail(String redBagId);

}
