/*
 * Reads the current account's id from AccountRouter's service, requests that account's phone
 * hidden setting, and maps each API response with ApiResponseTransformer.
 */
package app.account.source2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PhoneVisibility;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class AccountSourceImpl implements AccountSource {

    @Override
    public Observable<PhoneVisibility> fetchAccount(){
        String id = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getPhoneHiddenSetting(id)
                .map(new ApiResponseTransformer<>());
    }

}
