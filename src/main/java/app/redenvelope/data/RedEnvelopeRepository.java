package app.redenvelope.data;

import app.data.model.ListDataWrapper;
import app.data.model.PagedResult;
import app.data.model.RedBagInfo;

import io.reactivex.Observable;

/**
 * Data source for the red envelope screen: fetchSummary yields the totals, and fetchPage yields
 * the page numbered page, holding up to count envelopes.
 */
public interface RedEnvelopeRepository {

    Observable<ListDataWrapper> fetchSummary();

    Observable<PagedResult<RedBagInfo>> fetchPage(int page, int count);
}
