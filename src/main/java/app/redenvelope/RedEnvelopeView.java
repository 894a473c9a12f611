package app.redenvelope;

import app.data.model.RedBagInfo;
import app.mvp.list.BaseListView;

/**
 * List view of RedBagInfo that also shows the three summary strings from the presenter's refresh.
 */
public interface RedEnvelopeView extends BaseListView<RedBagInfo> {
    void showDetail(String amountTotal, String personNumber, String amountUsed);
}
