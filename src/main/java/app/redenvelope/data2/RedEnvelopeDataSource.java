/*
 * Contract for fetching one page of project items filtered by a parameter map, and for fetching
 * the list of date-type options.
 */
package app.redenvelope.data2;

import app.data.model.CheckItem;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface RedEnvelopeDataSource {
    Observable<PagedResult<ProjectItem>> fetchHistoryPage(Map<String, String> params, int pageNumber, int pageSize);

    Observable<List<CheckItem>> fetchDateTypes();
}
