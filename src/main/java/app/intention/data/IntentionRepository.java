/*
 * Data source for the intention form: fetch one customer's details by id, fetch the option
 * dictionary, and submit the form with its extra fields.
 */
package app.intention.data;

import com.brinoza.business.city.api.CustomerDict;

import app.data.model.BaseResponse;
import app.data.model.CustomerResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface IntentionRepository {
    Observable<CustomerResponse> fetchDetail(String id);

    Observable<CustomerDict> fetchDictionary();

    Observable<BaseResponse> submitIntention(String contactName, String contactPhone, String sex, Map<String, String> params);
}
