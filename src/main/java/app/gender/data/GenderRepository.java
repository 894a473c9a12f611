package app.gender.data;

import app.data.model.BaseResponse;

import h.a.f_2;

/**
 * Sends a new gender for the current account; the response carries a message.
 */
public interface GenderRepository {
    // 修改性别
    f_2<BaseResponse> fetchGenderInfo(String gender);
}
