package app.broker.data;

import app.data.model.MoneySummary;
import app.data.model.PagedResult;
import app.data.model.StoreAgent;

import io.reactivex.Observable;

import java.util.Map;

public interface BrokerApi {
    Observable<String> requestBrokerInfo(String brokerageCashMin, String brokerageCashMax, String brokerageCommissionMin, String brokerageCommissionMax);

    Observable<MoneySummary> requestBrokerStats(String brokerId);

    /**
     * The implementation uses the third argument as a community id and sends it only for roles
     * other than 1 and 2.
     */
    Observable<PagedResult<StoreAgent>> requestBrokerList(String searchKey, Map<String, String> params, String payType, String orderType, int pageNo, int pageSize);
}
