/*
 * Requests invite info for the signed-in account's id from the shared ApiHolder API and maps the
 * response through ApiResponseTransformer into an AddressImage.
 */
package app.invite.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.AddressImage;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class InviteDataSourceImpl implements InviteDataSource {


    @Override
    public Observable<AddressImage> fetchInviteInfo() {
        String userId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getInviteInfo(userId).map(new ApiResponseTransformer<>());
    }
}
