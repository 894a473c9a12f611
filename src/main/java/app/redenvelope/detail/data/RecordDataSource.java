/*
 * Supplies the assist records for one id as a paged result wrapped in an Observable.
 */
package app.redenvelope.detail.data;

import app.data.model.AssistListResult;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public interface RecordDataSource {

    Observable<PagedResult<AssistListResult.AssistRecord>> queryRecords(String id);

}
