package app.intention.data;

import com.brinoza.business.city.api.CustomerDict;

import app.data.model.BaseResponse;
import app.data.model.CustomerResponse;

import h.a.f_2;

import java.util.Map;

public interface IntentionRepository {
    f_2<CustomerResponse> fetchDetail(String id);

    f_2<CustomerDict> fetchDictionary();

    /**
     * params carries extra form fields sent alongside the contact name, phone and sex.
     */
    f_2<BaseResponse> submitIntention(String contactName, String contactPhone, String s, Map<String, String> params);
}
