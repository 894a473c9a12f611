/*
 * Declares the two remote calls as RxJava Observables: publishing a contact form and fetching one
 * page of display records.
 */
package app.project.api2;

import app.data.model.DisplayRecord;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public interface CityApi {
    Observable<String> submitPublish(String nickName, String contactName, String contactPhone, String formId);

    Observable<PagedResult<DisplayRecord>> fetchPageList(int pageIndex, int pageSize);
}
