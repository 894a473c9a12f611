package app.broker.data;

import app.api.ApiHolder;
import app.service.ServiceLocator;
import app.data.model.MoneySummary;
import app.data.model.MoneyWrapper;
import app.data.model.PagedResult;
import app.data.model.StoreAgent;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Every call reads the current account, and the account's role decides which endpoint is used.
 */
public class BrokerApiImpl implements BrokerApi {
    @Override
    public Observable<String> requestBrokerInfo(String brokerageCashMin, String brokerageCashMax, String brokerageCommissionMin, String brokerageCommissionMax) {
        // Unlike the other methods, this one sends the raw role string without normalizing it.
        String userId = AccountRouter.getService().getAccount().getId();
        String role = AccountRouter.getService().getAccount().getRole();
        return ApiHolder.INSTANCE.getApi().submitPublish(userId, role, brokerageCashMin, brokerageCashMax, brokerageCommissionMin, brokerageCommissionMax)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<MoneySummary> requestBrokerStats(String brokerId) {
        String userId = AccountRouter.getService().getAccount().getId();
        // The role string must be numeric, or parseInt throws NumberFormatException before any
        // request is built.
        int role = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        Observable<MoneySummary> observable;
        // Role 1 gets the summary for the currently selected city, and brokerId is not sent.
        if (role == 1) {
            observable = ApiHolder.INSTANCE.getApi().requestCityMoneySummary(userId, cityId)
                    .map(new ApiResponseTransformer<>());
        } else if (role == 2) {
            // This response wraps the summary, so it is unwrapped through getMoneyData.
            observable = ApiHolder.INSTANCE.getApi().getReceivableMoneyCount(userId, brokerId)
                    .map(new ApiResponseTransformer<>())
                    .map(MoneyWrapper::getMoneyData);
        } else {
            // The params map is sent empty, so the summary is requested with no extra parameters.
            Map<String, String> params = new HashMap<>();
            observable = ApiHolder.INSTANCE.getApi().submit(userId, params)
                    .map(new ApiResponseTransformer<>())
                    .map(amount -> {
                        MoneySummary ms = new MoneySummary();
                        ms.setSumCount(amount.getTotalAmount());
                        ms.setAlreadyAmount(amount.getAlreadyAmount());
                        ms.setNotAmount(amount.getNotAmount());
                        return ms;
                    });
        }
        return observable;
    }

    @Override
    public Observable<PagedResult<StoreAgent>> requestBrokerList(String keywords, Map<String, String> params, String communityId, String orderType, int pageNo, int pageSize) {
        final String userId = AccountRouter.getService().getAccount().getId();
        final int role = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        final String cityId = ServiceLocator.getService().getCurrentCity().getId();
        if (role == 1) {
            return ApiHolder.INSTANCE.getApi().getAmountList(userId, cityId, "1", orderType, pageNo, pageSize)
                    .map(new ApiResponseTransformer<>());
        } else if (role == 2) {
            return ApiHolder.INSTANCE.getApi().getReceivableMoneyList(userId, "1", orderType, pageNo, pageSize, keywords, params)
                    .map(new ApiResponseTransformer<>());
        } else {
            return ApiHolder.INSTANCE.getApi().getCommissionerAmountList(userId, "1", orderType, pageNo, pageSize, communityId)
                    .map(new ApiResponseTransformer<>());
        }
    }
}
