/*
 * Setters a broker screen exposes for phone, address, count, company, title, id and name, plus
 * hiding the loading indicator. It extends the presenter base type rather than a view type.
 */
package app.home.banner;

import app.mvp.BasePresenter;

public interface BrokerView extends BasePresenter {
    void showBrokerPhone(String phone);

    void showBrokerAddress(String address);

    void showBrokerCount(int count);

    void showBrokerCompany(String companyName);

    void showBrokerTitle(String title);

    void showBrokerId(String id);

    void hideLoading();

    void showBrokerName(String name);
}
