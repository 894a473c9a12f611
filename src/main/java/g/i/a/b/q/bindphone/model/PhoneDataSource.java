package g.i.a.b.q.bindphone.model;

import app.data.model.BaseResponse;
import app.net.convert.ApiStatusResult;

import h.a.f_2;

/**
 * Network access for sending a code and binding a phone.
 */
public interface PhoneDataSource {

    f_2<ApiStatusResult> fetchCode(String phone);

    f_2<BaseResponse> bindPhone(String phone, String code);
}
