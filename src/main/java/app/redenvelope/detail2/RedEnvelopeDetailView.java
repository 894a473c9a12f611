/*
 * Callbacks the red envelope presenter uses to render the header detail and the assisting-customer
 * list.
 */
package app.redenvelope.detail2;

import app.data.model.RedBagUseRecord;
import app.mvp.BaseView;

import java.util.List;

public interface RedEnvelopeDetailView extends BaseView {
    void showList(List<RedBagUseRecord.AssistCustomer> list);
    void showDetail(RedBagUseRecord envelope);
}
