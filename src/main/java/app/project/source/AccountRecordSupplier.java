/*
 * Supplies the message list for the signed-in account by requesting it with the account's username
 * and mapping the response through ApiResponseTransformer.
 */
package app.project.source;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.MessageList;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class AccountRecordSupplier implements RecordSupplier {

    @Override
    public Observable<MessageList> load() {
        // The username is read again on every load call, so each request uses the account current
        // at that moment.
        String username = AccountRouter.getService().getAccount().getUsername();
        return ApiHolder.INSTANCE.getApi()
                .getMessageList(username)
                .map(new ApiResponseTransformer<>());
    }
}
