/*
 * Presenter contract for requesting a verification code and then binding a phone with it.
 */
package g.i.a.b.q.bindphone;

import app.mvp.BasePresenter;

public interface PhonePresenter extends BasePresenter {

    void sendCode(String phone);

    void bindPhone(String phone, String code);

}
