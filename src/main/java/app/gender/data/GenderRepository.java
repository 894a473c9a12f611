/*
 * Declares the single operation that submits a gender change and emits the server response.
 */
package app.gender.data;

import app.data.model.BaseResponse;

import io.reactivex.Observable;

public interface GenderRepository {
    // 修改性别
    Observable<BaseResponse> fetchGenderInfo(String gender);
}
