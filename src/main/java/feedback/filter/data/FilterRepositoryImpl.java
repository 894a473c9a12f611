/*
 * Fetches filter data from the shared API client. The account id, and for categories the current
 * city id, are read anew on every call. Each response is mapped into the payload type of the
 * returned Observable.
 */
package feedback.filter.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CheckItem;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import com.brinoza.business.city.api.CustomerDict;

import io.reactivex.Observable;

import java.util.List;

public class FilterRepositoryImpl implements FilterRepository {

    @Override
    public Observable<List<CheckItem>> loadCategories() {
        // The page number and size are fixed strings passed unchanged to getLabels.
        String accountId = AccountRouter.getService().getAccount().getId();
        String cityId = ServiceLocator.getService().getCurrentCity().getId();
        String pageNo = "1";
        String pageSize = "0";
        return ApiHolder.INSTANCE.getApi()
                .getLabels(accountId, cityId, pageNo, pageSize)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<CustomerDict> loadCustomerDict() {
        String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi()
                .getCustomerDict(accountId)
                .map(new ApiResponseTransformer<>());
    }
}
