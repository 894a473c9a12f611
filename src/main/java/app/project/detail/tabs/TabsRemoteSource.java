/*
 * Loads a project's tabs from the remote API for the current account. It reads the account id on
 * every call and maps the response through ApiResponseTransformer.
 */
package app.project.detail.tabs;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.TypeItem;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class TabsRemoteSource implements TabsDataSource {
    @Override
    public Observable<List<TypeItem>> loadTabs(String projectId) {
        final String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().fetchTabs(accountId, projectId)
                .map(new ApiResponseTransformer<>());
    }
}
