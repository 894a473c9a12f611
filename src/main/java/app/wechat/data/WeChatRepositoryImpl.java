/*
 * Fetches class schedules for the current account through the shared API. It passes the account id
 * with a fixed second argument of "1" and maps the reply through ApiResponseTransformer.
 */
package app.wechat.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.ClassSchedule;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class WeChatRepositoryImpl implements WeChatRepository {

    @Override
    public Observable<List<ClassSchedule>> fetchChatList() {

        String accountId = AccountRouter.getService().getAccount().getAccountId();

        return ApiHolder.INSTANCE.getApi()
                .getClassSchedules(accountId,"1")
                .map(new ApiResponseTransformer<>());
    }
}
