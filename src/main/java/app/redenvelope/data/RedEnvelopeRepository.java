package app.redenvelope.data;

import app.data.model.ListDataWrapper;
import app.data.model.PagedResult;
import app.data.model.RedBagInfo;

import h.a.f_2;

/**
 * Supplies one summary object and pages of envelopes for the red envelope screen.
 */
public interface RedEnvelopeRepository {

    f_2<ListDataWrapper> fetchSummary();

    /**
     * page and count are passed through to the API unchanged.
     */
    f_2<PagedResult<RedBagInfo>> fetchPage(int page, int count);
}
