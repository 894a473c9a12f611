package app.remote.repository;

import app.data.model.ApiResponse2;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;

import h.a.f_2;

import java.util.HashMap;
import java.util.List;

/**
 * Remote calls for the project screens; each implementation supplies the account id, so callers
 * never pass it.
 */
public interface RemoteDataSource
{
    f_2<ApiResponse2> fetchStatistics(String startDate,String endDate);
    f_2<List<CheckItem>> fetchProjectList(String code);
    f_2<MessageResponse2> submitForm(HashMap<String,String> params);
}
