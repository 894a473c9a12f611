/*
 * Contract for requesting a verification code for a phone and for binding that phone with the code
 * received.
 */
package g.i.a.b.q.bindphone.model;

import app.data.model.BaseResponse;
import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

public interface PhoneDataSource {

    Observable<ApiStatusResult> fetchCode(String phone);

    Observable<BaseResponse> bindPhone(String phone, String code);
}
