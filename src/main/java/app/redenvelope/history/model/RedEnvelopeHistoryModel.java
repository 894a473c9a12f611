/*
 * Contract for querying one tab of red-envelope usage records with date-type, keyword and size
 * arguments.
 */
package app.redenvelope.history.model;

import app.data.model.PagedResult;
import app.data.model.RedBagUseRecord;

import io.reactivex.Observable;

public interface RedEnvelopeHistoryModel {
    Observable<PagedResult<RedBagUseRecord>> queryHistory(
            int pageNumber, int dateType, String filterKeyword, int pageSize, int maxPages);
}
