package app.broker.data;

import app.data.model.MoneySummary;
import app.data.model.PagedResult;
import app.data.model.StoreAgent;

import h.a.f_2;

import java.util.Map;

public interface BrokerApi {
    f_2<String> requestBrokerInfo(String brokerageCashMin, String brokerageCashMax, String brokerageCommissionMin, String brokerageCommissionMax);

    f_2<MoneySummary> requestBrokerStats(String brokerId);

    /**
     * The implementation uses the third argument as a community id and sends it only for roles
     * other than 1 and 2.
     */
    f_2<PagedResult<StoreAgent>> requestBrokerList(String searchKey, Map<String, String> params, String payType, String orderType, int pageNo, int pageSize);
}
