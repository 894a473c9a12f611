/*
 * Each remote call follows the same steps: it reads the current account id from the account
 * service, passes it with its arguments to the matching API method, and maps the reply through an
 * ApiResponseTransformer into the declared result type.
 */
package app.remote.repository;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ApiResponse2;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class RemoteDataSourceImpl implements RemoteDataSource
{
    @Override
    public Observable<ApiResponse2> fetchStatistics(String startDate,String endDate)
    {
        // The account id is looked up on each call rather than cached, so each request uses
        // whichever account is current at that moment.
        String accountId = AccountRouter.getService().getAccount().getAccountId();

        return ApiHolder.INSTANCE.getApi().getPhoneByUser(accountId,startDate,endDate)
        .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<List<CheckItem>> fetchProjectList(String code)
    {
        String accountId = AccountRouter.getService().getAccount().getAccountId();

        return ApiHolder.INSTANCE.getApi().getDictList(accountId,code)
        .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<MessageResponse2> submitForm(HashMap<String, String> params)
    {
        String accountId = AccountRouter.getService().getAccount().getAccountId();

        return ApiHolder.INSTANCE.getApi().oneKeyTrade(accountId,params)
        .map(new ApiResponseTransformer<>());
    }
}
