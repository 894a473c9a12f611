package app.redenvelope.history;

import app.base.mvp.paged.PagedView;
import app.data.model.RedBagUseRecord;

/**
 * Implemented by the presenter. The date type and keyword setters reload, but setPageNumber does
 * not.
 */
public interface RedEnvelopeHistoryView extends PagedView<RedBagUseRecord> {

    void setDateType(int dateType);

    void setSearchKeyword(String keyword);

    void setPageNumber(int pageNumber);
}
