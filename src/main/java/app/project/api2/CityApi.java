package app.project.api2;

import app.data.model.DisplayRecord;
import app.data.model.PagedResult;

import h.a.f_2;

/**
 * Implementations add the signed-in account's id themselves, so callers pass only the form fields.
 */
public interface CityApi {
    f_2<String> submitPublish(String nickName, String contactName, String contactPhone, String formId);

    f_2<PagedResult<DisplayRecord>> fetchPageList(int pageIndex, int pageSize);
}
