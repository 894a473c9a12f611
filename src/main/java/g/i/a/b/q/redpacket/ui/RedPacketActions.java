/*
 * Calls the red packet screen makes on its presenter: tab position, list loading, and the three
 * tap handlers.
 */
package g.i.a.b.q.redpacket.ui;

import app.mvp.BasePresenter;
import app.data.model.WithdrawSummary;

public interface RedPacketActions extends BasePresenter {
    void onRedClick(WithdrawSummary.RedbagItem data);

    void setPosition(int position);

    void onOpenNewRed(WithdrawSummary.RedbagItem data);

    void selectProject(String id);
}
