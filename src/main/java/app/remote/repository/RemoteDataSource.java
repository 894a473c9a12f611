/*
 * Declares three remote calls as RxJava Observables: statistics for a date range, a list of check
 * items for a code, and a form submission that returns a message response.
 */
package app.remote.repository;

import app.data.model.ApiResponse2;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface RemoteDataSource
{
    Observable<ApiResponse2> fetchStatistics(String startDate,String endDate);
    Observable<List<CheckItem>> fetchProjectList(String code);
    Observable<MessageResponse2> submitForm(HashMap<String,String> params);
}
