/*
 * Actions the bind fragment calls on its presenter, on top of the inherited start and destroy
 * calls.
 */
package app.redenvelope.bind;

import app.mvp.BasePresenter;

public interface RedEnvelopeBindView extends BasePresenter {

    void submitBind(String code);

    void setBindInfo(String bindData, boolean isBind);

    void sendVerifyCode();

}
