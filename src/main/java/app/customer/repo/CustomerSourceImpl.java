package app.customer.repo;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AmountSummary;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class CustomerSourceImpl implements CustomerSource {

    @Override
    public f_2<AmountSummary> loadCustomers() {
        String userId = AccountRouter.getService()
                .getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getAmountSummary(userId).u(new ApiResponseTransformer<>());
    }

}
