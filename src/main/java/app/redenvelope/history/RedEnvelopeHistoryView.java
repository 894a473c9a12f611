/*
 * Presenter actions the history fragment uses to set its tab and to change the date and keyword
 * filters.
 */
package app.redenvelope.history;

import app.mvp.list.ListPresenter;
import app.data.model.RedBagUseRecord;

public interface RedEnvelopeHistoryView extends ListPresenter<RedBagUseRecord> {

    void setDateType(int dateType);

    void setSearchKeyword(String keyword);

    void setPageNumber(int pageNumber);
}
